import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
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
            Vector inst = instances(b);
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

    /**
     * Merges consecutive connect nodes: for an edge c1 -> c2 between two connect nodes, the edges
     * of c2 are moved to c1 and c2 is dropped, until no such edge is left.
     */
    public void remove_double_conn() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = 0; i < edges_hmsc.size() && !changed; i++) {
                Edge e = (Edge) edges_hmsc.elementAt(i);
                if (e.org != e.goal && find_node(e.org) instanceof connect_node
                        && find_node(e.goal) instanceof connect_node) {
                    int c1 = e.org, c2 = e.goal;
                    Vector kept = new Vector();
                    for (Enumeration en = edges_hmsc.elements(); en.hasMoreElements();) {
                        Edge ed = (Edge) en.nextElement();
                        if (ed.org == c2)
                            ed.org = c1;
                        if (ed.goal == c2)
                            ed.goal = c1;
                        if (!(ed.org == c1 && ed.goal == c1) && !kept.contains(ed))
                            kept.addElement(ed);
                    }
                    edges_hmsc.removeAllElements();
                    edges_hmsc.addAll(kept);
                    for (int j = nodes_hmsc.size() - 1; j >= 0; j--) {
                        hmsc_node n = (hmsc_node) nodes_hmsc.elementAt(j);
                        if (n != null && n.identification == c2)
                            nodes_hmsc.removeElementAt(j);
                    }
                    changed = true;
                }
            }
        }
    }

    /**
     * Gives each reference node with several successors a connect node that takes its edges. A
     * connect node it then leads to is merged into it, so that running both normalisations again
     * changes nothing.
     */
    public void remove_multi_connected_ref() {
        int added = 0;
        Vector done = new Vector();
        for (int i = 0; i < nodes_hmsc.size(); i++) {
            Object o = nodes_hmsc.elementAt(i);
            if (!(o instanceof reference_node) || done.contains(o))
                continue;
            done.addElement(o);
            int id = ((hmsc_node) o).identification;
            if (successors(id).size() < 2)
                continue;
            int con = max_node_number() + 1;
            add_node(new connect_node(con, "con" + id, name));
            for (Enumeration en = edges_hmsc.elements(); en.hasMoreElements();) {
                Edge ed = (Edge) en.nextElement();
                if (ed.org == id)
                    ed.org = con;
            }
            add_edge(new Edge(id, con));
            added++;
        }
        if (added > 0)
            remove_double_conn();
    }

    /**
     * Compiles this (flattened) HMSC into a hypergraph grammar. A rule stands for a compilation
     * context: a node (the start node or a reference to a non-empty bMSC) and, for each instance
     * still in use, the last event so far on it (the frontier). Its right part holds a copy of every
     * bMSC that can come next, ordered after the frontier; the first events of the alternatives
     * are in conflict, and a hyperarc per alternative continues with the context after it. Rules
     * are numbered n+1, n+2, ... in order of creation; the start rule is n+1.
     */
    public Grammar compute_rules(int n, Vector mlist) {
        // the event nodes: identification -> bmsc
        Hashtable ev = new Hashtable();
        hmsc_node start = null;
        for (Enumeration e = nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node x = (hmsc_node) e.nextElement();
            if (x instanceof start_node && start == null)
                start = x;
            if (x instanceof reference_node && !ev.containsKey(new Integer(x.identification))) {
                bmsc b = null;
                for (int i = 0; i < mlist.size() && b == null; i++)
                    if (((bmsc) mlist.elementAt(i)).name.compareTo(((reference_node) x).ref) == 0)
                        b = (bmsc) mlist.elementAt(i);
                if (b == null)
                    System.out.println("compute_rules: bMSC " + ((reference_node) x).ref + " not found, node "
                            + x.identification + " treated as empty");
                else if (b.events.size() > 0)
                    ev.put(new Integer(x.identification), b);
            }
        }
        if (start == null)
            System.out.println("compute_rules: HMSC " + name + " has no start node");
        Vector contexts = new Vector();
        Vector cnodes = new Vector();
        contexts.addElement(new context(new Vector(), new Vector(), new Vector(), new Vector()));
        cnodes.addElement(start);
        Vector rules = new Vector();
        // contexts found while building a rule are appended, so this is first-in first-out
        for (int c = 0; c < contexts.size(); c++)
            rules.addElement(build_rule(n, c, (hmsc_node) cnodes.elementAt(c), (context) contexts.elementAt(c),
                    ev, contexts, cnodes));
        return new Grammar(name, rules.size(), n + 1, rules);
    }

    Rule build_rule(int n, int c, hmsc_node X, context cx, Hashtable ev, Vector contexts, Vector cnodes) {
        int r = n + 1 + c;
        Vector F = cx.act_inst;
        int k = F.size();
        Vector lpv = new Vector();
        for (int i = 0; i < k; i++) {
            Vertex v = ((Vertex) cx.events.elementAt(i)).copy();
            v.number = i + 1;
            lpv.addElement(v);
        }
        Hyperarc lp = new Hyperarc(r, k, lpv);
        Hypergraph rp = new Hypergraph();
        for (int i = 0; i < k; i++)
            rp.evt_list.addElement(((Vertex) lpv.elementAt(i)).copy());
        int nxt = k + 1;
        Vector alt = X == null ? new Vector() : next(X.identification, ev);
        Vector nums = new Vector();
        Vector mins = new Vector();
        for (int j = 0; j < alt.size(); j++) {
            bmsc b = (bmsc) ev.get(alt.elementAt(j));
            Hashtable numj = new Hashtable();
            for (Enumeration e = b.events.elements(); e.hasMoreElements();) {
                msc_event m = (msc_event) e.nextElement();
                Vertex v = m.create_vertex(0);
                v.number = nxt++;
                v.MSC = b.name;
                rp.evt_list.addElement(v);
                if (!numj.containsKey(new Integer(m.num_evt)))
                    numj.put(new Integer(m.num_evt), new Integer(v.number));
            }
            for (Enumeration e = b.order.elements(); e.hasMoreElements();) {
                Edge o = (Edge) e.nextElement();
                if (numj.containsKey(new Integer(o.org)) && numj.containsKey(new Integer(o.goal)))
                    rp.caus.addElement(new Edge(num(numj, o.org), num(numj, o.goal)));
            }
            boolean[][] before = closure(b);
            Vector ins = instances(b);
            for (int p = 0; p < ins.size(); p++) {
                int i = F.indexOf(ins.elementAt(p));
                if (i >= 0)
                    for (int a = 0; a < b.events.size(); a++)
                        if (is_entry(b, before, a, (String) ins.elementAt(p)))
                            rp.caus.addElement(new Edge(i + 1, num(numj, ((msc_event) b.events.elementAt(a)).num_evt)));
            }
            Vector mj = new Vector();
            for (Enumeration e = b.find_minimal_events().elements(); e.hasMoreElements();)
                mj.addElement(numj.get(new Integer(((msc_event) e.nextElement()).num_evt)));
            // an alternative is dropped with any earlier event it follows
            for (int i = 1; i <= k; i++)
                for (int x = 0; x < mj.size(); x++) {
                    Edge ed = new Edge(i, ((Integer) mj.elementAt(x)).intValue());
                    if (!rp.caus.contains(ed))
                        rp.inh.addElement(ed);
                }
            nums.addElement(numj);
            mins.addElement(mj);
        }
        // the choice: minimal events of different alternatives are in conflict
        for (int j = 0; j < alt.size(); j++)
            for (int j2 = j + 1; j2 < alt.size(); j2++) {
                Vector m1 = (Vector) mins.elementAt(j), m2 = (Vector) mins.elementAt(j2);
                for (int a = 0; a < m1.size(); a++)
                    for (int a2 = 0; a2 < m2.size(); a2++)
                        rp.conf.addElement(new Edge(((Integer) m1.elementAt(a)).intValue(),
                                ((Integer) m2.elementAt(a2)).intValue()));
            }
        // the continuations
        for (int j = 0; j < alt.size(); j++) {
            Integer y = (Integer) alt.elementAt(j);
            if (next(y.intValue(), ev).isEmpty())
                continue;
            bmsc b = (bmsc) ev.get(y);
            Vector ins = instances(b);
            Vector F2 = new Vector(ins);
            for (int i = 0; i < k; i++) {
                String p = (String) F.elementAt(i);
                if (!ins.contains(p) && live(y.intValue(), p, ev) && !cyc(y.intValue(), p, ev))
                    F2.addElement(p);
            }
            Collections.sort(F2);
            boolean[][] before = closure(b);
            Vector sigma = new Vector();
            for (int q = 0; q < F2.size(); q++) {
                String p = (String) F2.elementAt(q);
                int v;
                if (ins.contains(p))
                    v = num((Hashtable) nums.elementAt(j), ((msc_event) b.events.elementAt(last(b, before, p))).num_evt);
                else
                    v = F.indexOf(p) + 1;
                sigma.addElement(((Vertex) rp.evt_list.elementAt(v - 1)).copy());
            }
            context c2 = new context(sigma, new Vector(), new Vector(), F2);
            int found = -1;
            for (int i = 0; i < contexts.size() && found < 0; i++)
                if (cnodes.elementAt(i) != null && ((hmsc_node) cnodes.elementAt(i)).identification == y.intValue()
                        && c2.compare((context) contexts.elementAt(i)))
                    found = i;
            if (found < 0) {
                found = contexts.size();
                contexts.addElement(c2);
                cnodes.addElement(find_node(y.intValue()));
            }
            rp.hyperarc_list.addElement(new Hyperarc(n + 1 + found, F2.size(), Vertex.copy_vertex_list(sigma)));
        }
        // start -> end: a hyperarc to itself keeps the start rule
        if (c == 0 && rp.evt_list.isEmpty() && rp.hyperarc_list.isEmpty())
            rp.hyperarc_list.addElement(new Hyperarc(r, 0, new Vector()));
        return new Rule(r, lp, rp);
    }

    static int num(Hashtable numj, int evt) {
        return ((Integer) numj.get(new Integer(evt))).intValue();
    }

    /** Identifications of the goals of the edges leaving id that are nodes */
    Vector succ(int id) {
        Vector result = new Vector();
        for (Enumeration e = successors(id).elements(); e.hasMoreElements();) {
            Integer s = (Integer) e.nextElement();
            if (find_node(s.intValue()) != null)
                result.addElement(s);
        }
        return result;
    }

    /** The event nodes that can come right after id, passing through the other nodes, ascending */
    Vector next(int id, Hashtable ev) {
        Vector result = new Vector();
        Vector seen = new Vector();
        Vector todo = succ(id);
        while (!todo.isEmpty()) {
            Integer s = (Integer) todo.remove(0);
            if (ev.containsKey(s)) {
                if (!result.contains(s))
                    result.addElement(s);
            } else if (!seen.contains(s)) {
                seen.addElement(s);
                todo.addAll(succ(s.intValue()));
            }
        }
        Collections.sort(result);
        return result;
    }

    static boolean uses(Object id, String p, Hashtable ev) {
        return ev.containsKey(id) && instances((bmsc) ev.get(id)).contains(p);
    }

    /** Some node reached from y by at least one edge has an event on p */
    boolean live(int y, String p, Hashtable ev) {
        Vector seen = new Vector();
        Vector todo = succ(y);
        while (!todo.isEmpty()) {
            Integer s = (Integer) todo.remove(0);
            if (uses(s, p, ev))
                return true;
            if (!seen.contains(s)) {
                seen.addElement(s);
                todo.addAll(succ(s.intValue()));
            }
        }
        return false;
    }

    /** y lies on a cycle of nodes that have no event on p */
    boolean cyc(int y, String p, Hashtable ev) {
        Vector seen = new Vector();
        Vector todo = succ(y);
        while (!todo.isEmpty()) {
            Integer s = (Integer) todo.remove(0);
            if (uses(s, p, ev) || seen.contains(s))
                continue;
            if (s.intValue() == y)
                return true;
            seen.addElement(s);
            todo.addAll(succ(s.intValue()));
        }
        return false;
    }

    /** The instances of the events of b, in order of first occurrence */
    static Vector instances(bmsc b) {
        Vector result = new Vector();
        for (Enumeration e = b.events.elements(); e.hasMoreElements();) {
            String p = ((msc_event) e.nextElement()).instance;
            if (!result.contains(p))
                result.addElement(p);
        }
        return result;
    }

    /** before[a][c]: event a comes before event c in b (positions in b.events) */
    static boolean[][] closure(bmsc b) {
        int s = b.events.size();
        boolean[][] m = new boolean[s][s];
        for (Enumeration e = b.order.elements(); e.hasMoreElements();) {
            Edge o = (Edge) e.nextElement();
            int i = position(b, o.org), j = position(b, o.goal);
            if (i < 0 || j < 0)
                System.out.println("compute_rules: order " + o.org + " -> " + o.goal + " of " + b.name + " ignored");
            else
                m[i][j] = true;
        }
        for (int k = 0; k < s; k++)
            for (int i = 0; i < s; i++)
                if (m[i][k])
                    for (int j = 0; j < s; j++)
                        if (m[k][j])
                            m[i][j] = true;
        return m;
    }

    static int position(bmsc b, int evt) {
        for (int i = 0; i < b.events.size(); i++)
            if (((msc_event) b.events.elementAt(i)).num_evt == evt)
                return i;
        return -1;
    }

    /** Event a is on p and no other event on p comes before it */
    static boolean is_entry(bmsc b, boolean[][] before, int a, String p) {
        if (!((msc_event) b.events.elementAt(a)).instance.equals(p))
            return false;
        for (int i = 0; i < b.events.size(); i++)
            if (i != a && before[i][a] && ((msc_event) b.events.elementAt(i)).instance.equals(p))
                return false;
        return true;
    }

    /** Position of the last event on p: none on p after it, latest in the list */
    static int last(bmsc b, boolean[][] before, String p) {
        int result = -1;
        for (int a = 0; a < b.events.size(); a++) {
            if (!((msc_event) b.events.elementAt(a)).instance.equals(p))
                continue;
            boolean maximal = true;
            for (int i = 0; i < b.events.size(); i++)
                if (i != a && before[a][i] && ((msc_event) b.events.elementAt(i)).instance.equals(p))
                    maximal = false;
            if (maximal)
                result = a;
        }
        return result;
    }
}
