import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  A directed edge between two numbered events or nodes (org -> goal)
 */
public class Edge {

    public int org, goal;

    public Edge(int org, int goal) {
        this.org = org;
        this.goal = goal;
    }

    public Edge copy() {
        return new Edge(org, goal);
    }

    /** Two edges are equal when they join the same numbers. */
    public boolean equals(Object o) {
        return (o instanceof Edge) && ((Edge) o).org == org && ((Edge) o).goal == goal;
    }

    public int hashCode() {
        return 31 * org + goal;
    }

    public String toString() {
        return org + "->" + goal;
    }

    public void drop() {
        System.out.println(org + " -> " + goal);
    }

    /** Prints the dot line of the edge, type being its attribute list. */
    public void drop_dot(String type) {
        System.out.println(org + " -> " + goal + type);
    }

    public String getDotFormat(String type) {
        return org + " -> " + goal + type + "\n";
    }

    public void drop_dot_file(String type, OutputStreamWriter w) {
        String s = getDotFormat(type);
        for (int i = 0; i < s.length(); i++)
            try {
                w.write(s.charAt(i));
            } catch (IOException e) {
            }
    }

    public static boolean Edge_in_list(Edge e, Vector l) {
        return l.contains(e);
    }

    public static Vector copy_edge_list(Vector l) {
        Vector result = new Vector();
        for (Enumeration e = l.elements(); e.hasMoreElements();)
            result.addElement(((Edge) e.nextElement()).copy());
        return result;
    }

    /**
     * Covering relation of a list of (causal) edges: duplicates are dropped, then each edge whose
     * goal is still reachable from its origin through the other remaining edges is removed, one at
     * a time and in list order. The argument is left unchanged.
     */
    public static Vector coverage(Vector caus) {
        Vector result = new Vector();
        for (Enumeration e = caus.elements(); e.hasMoreElements();) {
            Edge ed = (Edge) e.nextElement();
            if (!result.contains(ed))
                result.addElement(ed.copy());
        }
        int i = 0;
        while (i < result.size()) {
            Edge ed = (Edge) result.elementAt(i);
            if (reachable(result, ed, ed.org, ed.goal))
                result.removeElementAt(i);
            else
                i++;
        }
        return result;
    }

    /** Is b reachable from a in l, without going through the edge skip? */
    private static boolean reachable(Vector l, Edge skip, int a, int b) {
        Vector seen = new Vector();
        Vector todo = new Vector();
        todo.addElement(new Integer(a));
        while (!todo.isEmpty()) {
            Integer x = (Integer) todo.remove(todo.size() - 1);
            for (Enumeration e = l.elements(); e.hasMoreElements();) {
                Edge ed = (Edge) e.nextElement();
                if (ed == skip || ed.org != x.intValue())
                    continue;
                if (ed.goal == b)
                    return true;
                Integer g = new Integer(ed.goal);
                if (!seen.contains(g)) {
                    seen.addElement(g);
                    todo.addElement(g);
                }
            }
        }
        return false;
    }
}
