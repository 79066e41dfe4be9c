/**
 *  Defines stop events for MSCs
 */


public class stop_event extends msc_event {


    public stop_event(int e, String i) {
        super(e, i);
    }
    
    /**
     * The vertex number is num_evt plus j, for example 3 plus 10 gives 13, named instance_stop.
     */
    public Vertex create_vertex(int j) {
        return new Vertex(num_evt+j,0,instance+"_stop","");
    }
    
    public String label() {
        return new String("stop");
        
    }

}
