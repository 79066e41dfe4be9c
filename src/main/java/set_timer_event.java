/**
 * Models setting timer timer_name to value on an instance, rendered as a graph vertex, a label, an
 * SDL z120 "set" statement, or a dot box.
 */
public class set_timer_event extends msc_event 
{
    public String timer_name;
    public String value;

    public set_timer_event(int n,String inst,String name,String val)
    {
    	super(n,inst);
    	timer_name = name;
    	value = val;
    }

    public Vertex create_vertex(int step)
    {
        return(new Vertex(num_evt+step,0,instance+"_set"+"("+timer_name+","+value+")",""));
    }

    public String label()
    {
        return(new String("set("+timer_name+","+value+")"));
    }
    
    public String drop_z120()
    {
        // The returned statement adds "ms" after the value, while the printed line omits it.
        String buf = "set "+timer_name+","+value+"ms ;";
		System.out.println("set "+timer_name+","+value+" ;");
		return(buf);
    }
    public String drop_dot()
    {
    	// The printed node is labelled with the timer name alone, while the returned one reads
    	// "set name=value".
    	System.out.println(num_evt+"[shape=box,"+"label=\""+timer_name+"\",width=.1,height=.1]");
        return(new String(num_evt+"[shape=box,"+"label=\""+"set "+timer_name+"="+value+"\",width=.1,height=.1]"));
    }
}
