import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *
 * The hmsc nodes of type connect
 *
 *
 */

public class connect_node extends hmsc_node
{

    /**
     *
     *name of the hypergraph to connect
     */

    String parentHmsc;

    /**
     *
     *Creates a new connect node (empty label)
     *@param ident the node identification
     *@param next the associated automaton
     *
     */

    public connect_node(int ident, String next)
    {
	// parentHmsc stays null with this constructor.
	super(ident, next);

    }

    /**
     *
     *Creates a new Connect node (label specifies the HMSC that will be connected)
     *@param ident the node identification
     *@param next the associated automaton
     *@param graphname identify the hypergraph that will be generated
     *
     */

    public connect_node(int ident, String next, String graphname)
    {
	super(ident, next);
	parentHmsc = graphname;

    }

    public void drop()
    {
	System.out.println("Connect "+identification);

    }

    public void drop_dot()
    {
	// Version Graphviz Dot.

	System.out.println(identification+ "[shape = circle, height=0.2,width=0.2,label=\"\"]");
    }

    public void drop_dot_file(OutputStreamWriter o) {

		// Unlabelled small circle. Unlike condition_node, the line ends with a newline.
		String s=new String(identification+ "[shape = circle, height=0.2,width=0.2,label=\"\"]\n");
		// Written one char at a time. An IOException drops that char and writing goes on with the
		// next.
		for(int i=0;i<s.length();i++)
		try {
			o.write(s.charAt(i));
		} catch (IOException e) {
		}
    }
}
