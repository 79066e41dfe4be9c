import java.util.Vector;

/**
 *  Symmetric relation between the events of a hypergraph, used to cut a slice into components.
 *  Rows and columns are positions in the event list; id gives the vertex number at each position.
 */
public class graph {

    boolean[][] m;
    int[] id;

    public graph(int n) {
        m = new boolean[n][n];
        id = new int[n];
    }

    public void build_verticesID(Vector evts) {
        for (int i = 0; i < evts.size() && i < id.length; i++)
            id[i] = ((Vertex) evts.elementAt(i)).number;
    }

    /** Position of vertex number x, or -1 */
    int index(int x) {
        for (int i = 0; i < id.length; i++)
            if (id[i] == x)
                return i;
        return -1;
    }

    /** Both directions are set; an edge with an end that is not a vertex is ignored */
    public void insert_edges(Vector es) {
        for (int k = 0; k < es.size(); k++) {
            Edge e = (Edge) es.elementAt(k);
            int i = index(e.org);
            int j = index(e.goal);
            if (i >= 0 && j >= 0) {
                m[i][j] = true;
                m[j][i] = true;
            }
        }
    }

    /** Transitive closure in place, intermediate vertex outermost */
    public void Roy_Warshall() {
        int n = id.length;
        for (int k = 0; k < n; k++)
            for (int i = 0; i < n; i++)
                if (m[i][k])
                    for (int j = 0; j < n; j++)
                        if (m[k][j])
                            m[i][j] = true;
    }

    /** Components of the closed relation, as Vectors of positions, by smallest position */
    public Vector extract_cc() {
        int n = id.length;
        boolean[] done = new boolean[n];
        Vector clist = new Vector();
        for (int i = 0; i < n; i++) {
            if (done[i])
                continue;
            Vector c = new Vector();
            c.addElement(new Integer(i));
            done[i] = true;
            for (int j = i + 1; j < n; j++)
                if (m[i][j] && !done[j]) {
                    c.addElement(new Integer(j));
                    done[j] = true;
                }
            clist.addElement(c);
        }
        return clist;
    }

    /** Replaces each position by the vertex number at that position */
    public void rename_cc(Vector clist) {
        for (int i = 0; i < clist.size(); i++) {
            Vector c = (Vector) clist.elementAt(i);
            for (int j = 0; j < c.size(); j++)
                c.setElementAt(new Integer(id[((Integer) c.elementAt(j)).intValue()]), j);
        }
    }

    /** Each component cut down to the numbers in vert; empty ones are left out */
    public Vector project_cc(Vector clist, Vector vert) {
        Vector result = new Vector();
        for (int i = 0; i < clist.size(); i++) {
            Vector c = (Vector) clist.elementAt(i);
            Vector p = new Vector();
            for (int j = 0; j < c.size(); j++) {
                int x = ((Integer) c.elementAt(j)).intValue();
                if (Vertex.In_Liste(x, vert))
                    p.addElement(new Integer(x));
            }
            if (p.size() > 0)
                result.addElement(p);
        }
        return result;
    }
}
