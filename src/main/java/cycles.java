import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  The elementary cycles of an HMSC graph
 */
public class cycles {

    /** succ[i]: the distinct goals (Integer) of the edges leaving node i */
    Vector[] succ;

    /**
     * @param n number of node slots (ids 0 to n-1); edges with an end outside are ignored
     * @param edges Edge list of the graph
     */
    public cycles(int n, Vector edges) {
        succ = new Vector[n];
        for (int i = 0; i < n; i++)
            succ[i] = new Vector();
        for (Enumeration e = edges.elements(); e.hasMoreElements();) {
            Edge ed = (Edge) e.nextElement();
            if (ed.org >= 0 && ed.org < n && ed.goal >= 0 && ed.goal < n
                    && !succ[ed.org].contains(new Integer(ed.goal)))
                succ[ed.org].addElement(new Integer(ed.goal));
        }
    }

    /**
     * Every elementary cycle once, as a Vector of node ids (Integer) in edge order, starting at
     * its smallest id, which is not repeated at the end.
     */
    public Vector find_cycles() {
        Vector result = new Vector();
        for (int s = 0; s < succ.length; s++) {
            path p = new path();
            p.add_node(s);
            extend(s, p, result);
        }
        return result;
    }

    /** Extends p (a path from s) by the nodes above s, recording each way back to s. */
    void extend(int s, path p, Vector result) {
        for (Enumeration e = succ[p.last()].elements(); e.hasMoreElements();) {
            int g = ((Integer) e.nextElement()).intValue();
            if (g == s)
                result.addElement(new Vector(p.nodes));
            else if (g > s && !p.contains(g)) {
                path q = p.copy();
                q.add_node(g);
                extend(s, q, result);
            }
        }
    }

    /** Appends the cycle to the log as one line, e.g. "Cycle: 2 -> 5 -> 2". */
    public static void output_path(JTextArea area, Vector path) {
        String line = "Cycle:";
        for (Enumeration e = path.elements(); e.hasMoreElements();)
            line = line + " " + e.nextElement() + " ->";
        if (path.size() > 0)
            line = line + " " + path.elementAt(0);
        area.append(line + System.getProperty("line.separator"));
    }
}
