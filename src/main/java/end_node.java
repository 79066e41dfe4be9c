/*
 * Writes an HMSC end node as a text line through drop, and as a dot node drawn as an unlabelled
 * triangle, to standard output or a writer.
 */
import java.io.OutputStreamWriter;

/**
 *  The end nodes of an HMSC
 */
public class end_node extends hmsc_node {

    public end_node(int n, String name) {
        super(n, name);
    }

    public void drop() {
        System.out.println("End " + identification);
    }

    public void drop_dot() {
        System.out.println(identification + " [shape=triangle, label =\"\"]");
    }

    public void drop_dot_file(OutputStreamWriter writer) {
        write(writer, identification + " [shape=triangle, label =\"\"]\n");
    }
}
