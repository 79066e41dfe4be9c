import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  The elementary cycles of an HMSC graph
 */
public class cycles {

    public cycles(int n, Vector edges) {
        throw new UnsupportedOperationException("cycles.cycles: issue [property]");
    }

    public Vector find_cycles() {
        throw new UnsupportedOperationException("cycles.find_cycles: issue [property]");
    }

    public static void output_path(JTextArea area, Vector path) {
        throw new UnsupportedOperationException("cycles.output_path: issue [property]");
    }
}
