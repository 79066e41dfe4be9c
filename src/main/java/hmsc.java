import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  A high level MSC: a graph of nodes (start, references, connect, condition, empty, end)
 *  joined by edges between node identifications
 */
public class hmsc extends msc {

    /** Nodes of the graph (hmsc_node) */
    public Vector nodes_hmsc;
    /** Edges of the graph (Edge between identifications) */
    public Vector edges_hmsc;

    public hmsc(String name) {
        super(name);
        nodes_hmsc = new Vector();
        edges_hmsc = new Vector();
    }

    public void add_node(hmsc_node n) {
        nodes_hmsc.addElement(n);
    }

    public void add_edge(Edge e) {
        edges_hmsc.addElement(e);
    }

    /** The node with that identification, or null. */
    public hmsc_node find_node(int id) {
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node n = (hmsc_node) e.nextElement();
            if (n != null && n.identification == id)
                return n;
        }
        return null;
    }

    /** The identification of the node with that name, or -1. */
    public int find_node(String name) {
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node n = (hmsc_node) e.nextElement();
            if (n != null && name.equals(n.name))
                return n.identification;
        }
        return -1;
    }

    /** The first node referencing ref, or null. */
    public hmsc_node find_node_with_reference(String ref) {
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            Object n = e.nextElement();
            if (n instanceof reference_node && ref.equals(((reference_node) n).ref))
                return (hmsc_node) n;
        }
        return null;
    }

    /** Identifications (Integer) of the goals of the edges leaving id, in edge order. */
    public Vector successors(int id) {
        Vector result = new Vector();
        for (Enumeration e = edges_hmsc.elements(); e.hasMoreElements();) {
            Edge ed = (Edge) e.nextElement();
            if (ed.org == id)
                result.addElement(new Integer(ed.goal));
        }
        return result;
    }

    /** Identifications (Integer) of the origins of the edges reaching id. */
    public Vector predecessor(int id) {
        Vector result = new Vector();
        for (Enumeration e = edges_hmsc.elements(); e.hasMoreElements();) {
            Edge ed = (Edge) e.nextElement();
            if (ed.goal == id)
                result.addElement(new Integer(ed.org));
        }
        return result;
    }

    /**
     * The next reference or end nodes after id (Integer identifications, in discovery order):
     * connect, condition, empty and start nodes are passed through.
     */
    public Vector getSuccessorMsc(int id) {
        Vector result = new Vector();
        Vector passed = new Vector();
        Vector todo = successors(id);
        while (!todo.isEmpty()) {
            Integer s = (Integer) todo.remove(0);
            hmsc_node n = find_node(s.intValue());
            if (n instanceof reference_node || n instanceof end_node) {
                if (!result.contains(s))
                    result.addElement(s);
            } else if (!passed.contains(s)) {
                passed.addElement(s);
                todo.addAll(0, successors(s.intValue()));
            }
        }
        return result;
    }

    /** The largest identification of the nodes, -1 when there is none. */
    public int max_node_number() {
        int max = -1;
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node n = (hmsc_node) e.nextElement();
            if (n != null && n.identification > max)
                max = n.identification;
        }
        return max;
    }

    /** Writes the graph as one dot digraph, replacing the file. */
    public void drop_dot(String filename) {
        try {
            OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(filename));
            drop_dot_file(w);
            w.close();
        } catch (IOException e) {
            System.out.println("Problem writing " + filename + ": " + e.getMessage());
        }
    }

    public void drop_dot_file(OutputStreamWriter w) {
        hmsc_node.write(w, "digraph \"" + name + "\" {\n");
        Vector done = new Vector();
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node n = (hmsc_node) e.nextElement();
            if (n != null && !done.contains(n)) {
                done.addElement(n);
                n.drop_dot_file(w);
                hmsc_node.write(w, "\n");
            }
        }
        for (Enumeration e = edges_hmsc.elements(); e.hasMoreElements();) {
            Edge ed = (Edge) e.nextElement();
            hmsc_node.write(w, ed.org + " -> " + ed.goal + "\n");
        }
        hmsc_node.write(w, "}\n");
    }

    /**
     * The non-local choices: nodes with two or more successors whose alternatives start on two or
     * more instances (the instances owning a minimal event of the first non-empty bMSC of each
     * branch). A choice on another kind of node is reported as a connect node of the same id and
     * name.
     */
    public Vector detect_non_local(hmsc_document hd) {
        Vector result = new Vector();
        Vector done = new Vector();
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node n = (hmsc_node) e.nextElement();
            if (n == null || done.contains(n))
                continue;
            done.addElement(n);
            Vector succ = successors(n.identification);
            Vector first = new Vector();
            Vector branches = new Vector();
            for (Enumeration s = succ.elements(); s.hasMoreElements();) {
                Object b = s.nextElement();
                if (!branches.contains(b)) {
                    branches.addElement(b);
                    first_instances(((Integer) b).intValue(), hd, first, new Vector());
                }
            }
            if (branches.size() < 2 || first.size() < 2)
                continue;
            connect_node c = (n instanceof connect_node) ? (connect_node) n
                    : new connect_node(n.identification, n.name, name);
            if (c.parentHmsc == null)
                c.parentHmsc = name;
            result.addElement(c);
        }
        return result;
    }

    /**
     * Adds to inst the instances that can start the run from node id: the minimal instances of
     * the first non-empty bMSC met, passing through other nodes and empty bMSCs.
     */
    void first_instances(int id, hmsc_document hd, Vector inst, Vector seen) {
        if (seen.contains(new Integer(id)))
            return;
        seen.addElement(new Integer(id));
        hmsc_node n = find_node(id);
        if (n instanceof end_node)
            return;
        if (n instanceof reference_node) {
            bmsc m = hd.find_a_bmsc(((reference_node) n).ref);
            if (m == null)
                return;
            if (!m.is_empty()) {
                for (Enumeration e = m.find_minimal_instances().elements(); e.hasMoreElements();) {
                    Object i = e.nextElement();
                    if (!inst.contains(i))
                        inst.addElement(i);
                }
                return;
            }
        }
        for (Enumeration e = successors(id).elements(); e.hasMoreElements();)
            first_instances(((Integer) e.nextElement()).intValue(), hd, inst, seen);
    }

    /**
     * True when some cycle cannot be simulated with bounded buffers: the weak sequence of its
     * bMSCs has a communication graph that is not strongly connected over the instances with
     * events. Cycles without events are skipped.
     */
    public boolean detect_confluence(Vector cycle_list, hmsc_document hd) {
        for (Enumeration c = cycle_list.elements(); c.hasMoreElements();) {
            bmsc b = hd.path_to_bmsc(this, (Vector) c.nextElement());
            Vector inst = new Vector();
            for (Enumeration e = b.events.elements(); e.hasMoreElements();) {
                String i = ((msc_event) e.nextElement()).instance;
                if (!inst.contains(i))
                    inst.addElement(i);
            }
            if (inst.isEmpty())
                continue;
            Vector graph = b.communicationGraph();
            if (reached(inst.elementAt(0), graph, true).size() < inst.size()
                    || reached(inst.elementAt(0), graph, false).size() < inst.size())
                return true;
        }
        return false;
    }

    /** The instances reached from i along the string edges of graph (backwards if not forward). */
    static Vector reached(Object i, Vector graph, boolean forward) {
        Vector r = new Vector();
        r.addElement(i);
        for (int k = 0; k < r.size(); k++)
            for (Enumeration e = graph.elements(); e.hasMoreElements();) {
                string_edge se = (string_edge) e.nextElement();
                String from = forward ? se.org : se.goal;
                String to = forward ? se.goal : se.org;
                if (from.equals(r.elementAt(k)) && !r.contains(to))
                    r.addElement(to);
            }
        return r;
    }

    public void remove_double_conn() {
        throw new UnsupportedOperationException("hmsc.remove_double_conn: issue [grammar]");
    }

    public void remove_multi_connected_ref() {
        throw new UnsupportedOperationException("hmsc.remove_multi_connected_ref: issue [grammar]");
    }

    public Grammar compute_rules(int n, Vector mlist) {
        throw new UnsupportedOperationException("hmsc.compute_rules: issue [grammar]");
    }
}
