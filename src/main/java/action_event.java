/**
 *
 * The msc events of type action
 *
 *
 */

public class action_event extends msc_event
{
    /**
     *
     *The action name
     */
    
    public String action_name;
    
    /**
     *
     *creates a new event action
     *@param n the event number
     *@param inst the instance on which the event occurs
     *@param name the name of the action
     *
     */
    
    public action_event(int n, String inst, String name)
    {
        super(n, inst);
        action_name=name;
        
    }
    
    
    /**
     * creates a new vertex for the event.
     * Overrides the method proposed by msc_event
     */
    
    public Vertex create_vertex (int offset)
    {
        // The vertex number is num_evt plus offset, e.g. 3+100=103. Its name
        // "<instance>_action(...)" is what Vertex.instance() splits at the first "_".
        return(new Vertex(num_evt+offset,0, instance+ "_action("+action_name+")",""));
        
    }
    
    /**
     *
     *the label used to print the event on the msc
     */
    
    public String label()
    {
        return(new String("action("+action_name+")"));
    }
    
    
     public String drop_z120()
    {
        // Version Z120.
        String z120 = "" ;
        
        // The same Z120 text is printed and returned.
        z120 = "action " + action_name+";" ;
        System.out.println("action "+ action_name+ ";");
        return z120 ;
    }
    
    public String drop_dot()
    {
        // Version Graphviz DOT.
        
        System.out.println(num_evt+ "[shape=ellipse," +"label=\"\",width=.1,height=.1]");
        // The returned box line has no trailing newline.
        return(num_evt+ "[shape=box," +"label=\"" +action_name +"\",width=.1,height=.1]");
    }

}
