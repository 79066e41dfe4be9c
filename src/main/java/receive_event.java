/**
 * Models receiving message message_name from from_instance, and renders it as a graph vertex, a
 * short label, console text or an SDL z120 "in" statement.
 */
public class receive_event extends msc_event 
{
    public String message_name;
    public String from_instance;
        
    public receive_event(int n,String inst,String message,String from)
    {
        super(n,inst);
        message_name = message;
        from_instance = from;
    }
        
    public String kind()
    {
        return("receive");
    }
        
    public Vertex create_vertex(int step)
    {
        // Numbers the vertex num_evt plus step; instance A, message m and sender B give the name
        // "A_?(m,B)".
        return(new Vertex(num_evt+step,0,instance+"_?"+"("+message_name+","+from_instance+")",""));
    }
    
    public String label()
    {
        return(new String("?"+"("+message_name+","+from_instance+")"));
    }    
    
    public void drop()
    {
        System.out.print("event :"+num_evt+" : "+instance+" : ");
        System.out.println("?"+message_name+" from "+from_instance);
    }
    
    // SDLz120
    public String drop_z120()
    {
        // The statement is both printed and returned.
        String buf = "in "+message_name+" from "+from_instance+";";
        System.out.println("in "+message_name+" from "+from_instance+";");
        return(buf);
    }
}
