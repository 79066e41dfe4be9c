/**
 * Models sending message message_name to to_instance, rendered as a graph vertex, a label, console
 * text or an SDL z120 "out" statement, and tested against receive events for pairing.
 */
public class send_event extends msc_event
{
    public String message_name;
    public String to_instance;
    
    public send_event(int n,String inst,String message,String to)
    {
        super(n,inst);
        message_name = message;
        to_instance= to;
    }
        
    public boolean is_send_event()
    {
        return(true);
    }
    
    public String kind()
    {
      return("send");
    }

    /**
     * y must be a receive_event or the cast throws. It matches when y is on to_instance and
     * carries the same message name; y's from_instance is not compared.
     */
    public boolean matching_receive(msc_event y)
    {
        receive_event re = (receive_event) y;
        if((re.instance.compareTo(to_instance) == 0) && (re.message_name.compareTo(message_name) == 0))
            return(true);
        else
            return(false);
    }

    public Vertex create_vertex(int step)
    {
        // Instance A, message m and target B give the name "A_!(m,B)".
        return(new Vertex(num_evt+step,0,instance+"_!"+"("+message_name+","+to_instance+")",""));
    }
    
    public String label()
    {
        return(new String("!"+"("+message_name+","+to_instance+")"));
    }    

    public void drop()
    {
        System.out.print("event :"+num_evt+" : "+instance+" : ");
        System.out.println("!"+message_name+" to "+to_instance);
    }
    
    // SDLz120
    public String drop_z120()
    {
        // The statement is both printed and returned.
        String buf = "out "+message_name+" to "+to_instance+";";
        System.out.println("out "+message_name+" to "+to_instance+";");
        return(buf);
    }
}
