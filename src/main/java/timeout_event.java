/**
 *  Defines the "timeout" MSC events 
 */


public class timeout_event extends msc_event {
    /**
     * Name of the timer whose expiry this event records, used in every output form.
     */
    public String timer_name;

    public timeout_event(int e, String i, String n) {
        super(e, i);
        timer_name = n;
    }
    
    /**
     * For num_evt 4, j 10 and timer T the vertex is number 14 named instance_timeout(T).
     */
    public Vertex create_vertex(int j) {
        return new Vertex(num_evt+j,0,instance+"_timeout("+timer_name+")","");
    }

    public String label() {
        return new String("timeout("+timer_name+")");
    }
    
    /**
     * Returns the Z.120 text and also echoes the same line to standard output.
     */
    public String drop_z120() {
        String tmp = new String("timeout "+ timer_name+ ";");
               
        System.out.println("timeout " + timer_name + ";");
        return tmp;
    }
    
    /**
     * The printed label holds only the timer name, while the returned one adds the timeout prefix;
     * for event 5 and timer T it prints label="T" but returns label="timeout T".
     */
    public String drop_dot() {
        System.out.println(num_evt+"[shape=box," + "label=\"" + timer_name +"\"," + "width=.1,height=.1]");
        return (num_evt+"[shape=box," + "label=\"" + "timeout " + timer_name +"\"," + "width=.1,height=.1]");
	
        
    } 
    
}
