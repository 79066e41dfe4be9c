/**
 * Models resetting timer timer_name on an instance, rendered as a graph vertex, a label, an SDL
 * z120 "reset" statement, or a small dot box.
 */
public class reset_timer_event extends msc_event
{
    public String timer_name;

    public reset_timer_event(int n,String inst,String name)
    {
        super(n,inst);
        timer_name = name;
    }

    public Vertex create_vertex(int step)
    {
        return(new Vertex(num_evt+step,0,instance+"_reset("+timer_name+")",""));
    }
    public String label()
    {
        return(new String("reset("+timer_name+")"));
    }
    // SDLz120
    public String drop_z120()
    {
        String buf = "reset "+timer_name+";";
        System.out.println("reset "+timer_name+";");
        return(buf);
    }
    public String drop_dot()
    {
        // The dot node id is num_evt itself, so it must match the id other dot lines use for this
        // event.
        return(new String(num_evt+"[shape=box,"+"label=\""+"reset timer "+timer_name+"\",width=.1,height=.1]"));
    }
}
