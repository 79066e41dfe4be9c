import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *  A node of an HMSC graph: its identification in the graph and its label
 */
public class hmsc_node {

    public int identification;

    public String name;

    public hmsc_node(int identification, String name) {
        this.identification = identification;
        this.name = name;
    }

    public void drop() {
        System.out.println("Node " + identification + " " + name);
    }

    public void drop_dot() {
        System.out.println(identification + " [label=\"" + name + "\"]");
    }

    public void drop_dot_file(OutputStreamWriter w) {
        write(w, identification + " [label=\"" + name + "\"]\n");
    }

    /** Writes s one character at a time; an IOException on a character is ignored. */
    static void write(OutputStreamWriter w, String s) {
        for (int i = 0; i < s.length(); i++)
            try {
                w.write(s.charAt(i));
            } catch (IOException e) {
            }
    }
}
