/**
 *
 * The msc events of type create
 *
 *
 */

public class create_event extends msc_event
{
    /**
     *
     *the created instance
     */

    public String created_instance_name;

    /**
     *
     *creates a new event create
     *@param n the event number
     *@param inst the instance on which the event occurs
     *@param name the created instance name
     *
     */


    public create_event(int n, String inst, String name)
    {
  	super(n, inst);
  	created_instance_name=name;

    }


    /**
     * creates a new vertex for the event.
     * Overrides the method proposed by msc_event
     */

    public Vertex create_vertex (int offset)
    {
  	// The vertex number is num_evt plus offset. The name "<instance>_create(...)" splits at the
  	// first "_" in Vertex.instance().
  	return(new Vertex(num_evt+offset,0, instance+ "_create("+created_instance_name+")",""));

    }

    /**
     *
     *the label used to print the event on the msc
     */

    public String label()
    {
  			return(new String("create("+created_instance_name+")"));
    }

     public String drop_z120()
     {
  			// Version Z120
  			String z120 = "";
  			// The same Z120 text is printed and returned.
  			z120 = "create " + created_instance_name+";";
  			System.out.println("create "+ created_instance_name+ ";");
  			return z120;
     }


}
