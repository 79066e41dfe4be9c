import java.io.OutputStreamWriter;

/**
 *  The empty nodes of an HMSC: no event, control passes to the successors
 */
public class empty_node extends hmsc_node {

    public empty_node(int n, String name) {
        super(n, name);
    }

    public void drop() {
        System.out.println("Empty " + identification);
    }

    public void drop_dot() {
        System.out.println(identification + " [shape=point]");
    }

    public void drop_dot_file(OutputStreamWriter writer) {
        write(writer, identification + " [shape=point]\n");
    }
}
