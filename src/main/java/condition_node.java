import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *
 * The hmsc nodes of type condition
 *
 *
 */

public class condition_node extends hmsc_node
{
    /**
     *
     *The guard
     */

    String guard;

    /**
     *
     *creates a new node condition
     *@param ident the node identification
     *@param next the associated automaton
     *@param g the string of the guard
     *
     */

    public condition_node(int ident, String next, String g)
    {
  	super(ident, next);
  	guard=g;

    }

    public void drop()
    {
  	System.out.println(" Condition"+identification);

    }

    public void drop_dot()
    {
  			// Version Graphviz Dot.
  			System.out.println(identification+ " [shape = polygon, sides=6, label=\""+guard+"\"]");
    }

    public void drop_dot_file(OutputStreamWriter o) {

		// Hexagon labelled with the guard: ident 4, guard "x>0" gives `4 [shape = polygon,
		// sides=6, label="x>0"]`, with no newline.
		String s=new String(identification+ " [shape = polygon, sides=6, label=\""+guard+"\"]");
		// Written one char at a time. An IOException drops that char and writing goes on with the
		// next.
		for(int i=0;i<s.length();i++)
		try {
			o.write(s.charAt(i));
		} catch (IOException e) {
		}
    }

}
