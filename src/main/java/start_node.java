/*
 * Represents a start node of an HMSC graph, identified through the parent constructor, which
 * prints itself as text or as a Graphviz dot node drawn as an inverted triangle with an empty
 * label.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *  Defines the start nodes
 */

public class start_node extends hmsc_node {

    public start_node(int n, String inst) {
        super(n, inst);
    }
    
    public void drop() {
        System.out.println("Start" + identification);
    }
    public void drop_dot() {
        System.out.println(identification+" [shape=invtriangle, label =\"\"]");
    }
   
    
    /**
     * Writes one character at a time; a failed write is swallowed and the loop goes on with the
     * next character.
     */
    public void drop_dot_file(OutputStreamWriter writer){
    	String st = new String(identification+" [shape=invtriangle, label =\"\"]\n");
		int len = st.length();
		for (int i = 0; i < len; i++) {
			try {
			writer.write(st.charAt(i));
			}
			catch(IOException ioException){}
		}
    }
}
