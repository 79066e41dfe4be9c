/*
 * Base MSC event: a number and the instance it occurs on. Its default answers treat it as a silent
 * step: not a send, kind generic, matching no receive, labelled Tau. It can become a graph vertex,
 * be looked up by number in lists, and print itself as text or as a DOT node.
 */
import java.util.Enumeration;
import java.util.Vector;

public class msc_event {
    public int num_evt;
    public String instance;  // list of instance(s) where
                             // this event takes place.
    int dist_evt;		     // shortest distance to this event
                             // from a message_out (for messages)
                             // or from the beginning(for instance
                             // creations .
    int rule_evt;
    int num_in_rule; // number of event in list of selection rules.

    Vector path;

    public msc_event(int nb, String i){
        num_evt = nb;
        instance = i;
    }

    public boolean is_send_event(){
        return false;
    }

    public String kind(){
        return "generic";
    }

    public boolean matching_receive(msc_event rcv){
        System.out.println("Generic match");
        return false;
    }

    /**
     * The vertex number is num_evt plus offset; event 3 with offset 10 gives vertex 13, with an
     * empty label.
     */
    public Vertex create_vertex(int offset){
        return new Vertex(num_evt+offset,0,instance,"");
    }

    /**
     * lse holds Integer event numbers; the scan stops at the first match.
     */
    public boolean num_In_List(Vector lse){
        boolean found = false;
        for(Enumeration e = lse.elements(); !found && e.hasMoreElements();){
            Integer x = (Integer) e.nextElement();
            if(x.intValue() == num_evt){
                found = true;
            }
        }
        return found;
    }

    /**
     * Matches by event number, not by object identity, so a different event object with the same
     * number counts as present.
     */
    public boolean evt_In_List(Vector lse){
        boolean found = false;
        for(Enumeration e = lse.elements(); !found && e.hasMoreElements();){
            msc_event x = (msc_event) e.nextElement();
            if(x.num_evt == num_evt){
                found = true;
            }
        }
        return found;
    }

    public String label(){
        return new String("Tau");
    }

    public void drop(){
        System.out.println("event : "+num_evt+":"+instance);
    }

    public String drop_z120(){
        System.out.println("Generic event");
        return "Generic event";
    }

    /**
     * Prints and returns the same Graphviz node, a tiny unlabelled ellipse named by the event
     * number.
     */
    public String drop_dot(){
        System.out.println(num_evt+"[shape=ellipse,"+
                    "label=\"\",width=.1,height=.1]");
        return num_evt+"[shape=ellipse,"+
                    "label=\"\",width=.1,height=.1]";
    }
}
