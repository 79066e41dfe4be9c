import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  A parsed MSC document: its HMSCs (the first one is the root) and its bMSCs, in text order
 */
public class hmsc_document {

    /** The HMSCs (hmsc); element 0 is the root */
    public Vector hlist;
    /** The basic MSCs (bmsc) */
    public Vector mlist;

    public hmsc_document() {
        hlist = new Vector();
        mlist = new Vector();
    }

    /** The first bMSC with that name, or null. */
    public bmsc find_a_bmsc(String n) {
        for (Enumeration e = mlist.elements(); e.hasMoreElements();) {
            bmsc b = (bmsc) e.nextElement();
            if (b.name.equals(n))
                return b;
        }
        return null;
    }

    /** The first HMSC with that name, or null. */
    public hmsc find_a_hmsc(String n) {
        for (Enumeration e = hlist.elements(); e.hasMoreElements();) {
            hmsc h = (hmsc) e.nextElement();
            if (h.name.equals(n))
                return h;
        }
        return null;
    }

    /** One message per reference (in any HMSC) to an MSC that is neither a bMSC nor an HMSC here. */
    public Vector check_references() {
        Vector res = new Vector();
        for (Enumeration e = hlist.elements(); e.hasMoreElements();) {
            hmsc h = (hmsc) e.nextElement();
            for (Enumeration n = h.nodes_hmsc.elements(); n.hasMoreElements();) {
                Object o = n.nextElement();
                if (o instanceof reference_node) {
                    String ref = ((reference_node) o).ref;
                    if (find_a_bmsc(ref) == null && find_a_hmsc(ref) == null)
                        res.addElement("MSC " + ref + " referenced in " + h.name + " does not exist");
                }
            }
        }
        return res;
    }

    /** The messages of check_instances of every bMSC, in order. */
    public Vector check_bmscs() {
        Vector res = new Vector();
        for (Enumeration e = mlist.elements(); e.hasMoreElements();)
            res.addAll(((bmsc) e.nextElement()).check_instances());
        return res;
    }

    /** The reference graph: one string_edge from each HMSC to each MSC it references. */
    public Vector build_reference_graph() {
        Vector g = new Vector();
        for (Enumeration e = hlist.elements(); e.hasMoreElements();) {
            hmsc h = (hmsc) e.nextElement();
            for (Enumeration n = h.nodes_hmsc.elements(); n.hasMoreElements();) {
                Object o = n.nextElement();
                if (o instanceof reference_node
                        && !string_edge.edge_in_list(g, h.name, ((reference_node) o).ref))
                    g.addElement(new string_edge(h.name, ((reference_node) o).ref));
            }
        }
        return g;
    }

    /** True iff the reference graph has a cycle (an MSC referencing itself, maybe indirectly). */
    public boolean detect_cfc(Vector refgraph) {
        Vector done = new Vector();
        for (Enumeration e = refgraph.elements(); e.hasMoreElements();)
            if (on_cycle(((string_edge) e.nextElement()).org, refgraph, new Vector(), done))
                return true;
        return false;
    }

    /** Depth-first search from n: true when it meets a name on the current path. */
    boolean on_cycle(String n, Vector refgraph, Vector path, Vector done) {
        if (path.contains(n))
            return true;
        if (done.contains(n))
            return false;
        path.addElement(n);
        for (Enumeration e = refgraph.elements(); e.hasMoreElements();) {
            string_edge se = (string_edge) e.nextElement();
            if (se.org.equals(n) && on_cycle(se.goal, refgraph, path, done))
                return true;
        }
        path.removeElement(n);
        done.addElement(n);
        return false;
    }

    /**
     * Logs the root HMSCs (those no HMSC references) and, when the references have no cycle,
     * flattens the first HMSC in place: each reference to an HMSC becomes a connect node leading
     * to a copy of that HMSC, whose end nodes become connect nodes leading on. Copies get fresh ids
     * and names prefixed by the reference's name. The edges are then put in breadth-first order
     * from node 0.
     *@return true when the first HMSC is the only root
     */
    public boolean splat(Vector refgraph, JTextArea log, sofatGUI1 gui) {
        String nl = (gui != null) ? gui.theVar.platformLineSeparator : "\n";
        Vector roots = new Vector();
        for (Enumeration e = hlist.elements(); e.hasMoreElements();) {
            String n = ((hmsc) e.nextElement()).name;
            boolean referenced = false;
            for (Enumeration r = refgraph.elements(); r.hasMoreElements();)
                if (((string_edge) r.nextElement()).goal.equals(n))
                    referenced = true;
            if (!referenced) {
                roots.addElement(n);
                log.append("Root MSC: " + n + nl);
            }
        }
        if (hlist.isEmpty() || detect_cfc(refgraph))
            return false;
        flatten((hmsc) hlist.elementAt(0));
        return roots.size() == 1 && roots.contains(((hmsc) hlist.elementAt(0)).name);
    }

    /** Flattens root in place and puts its edges in breadth-first order from node 0. */
    void flatten(hmsc root) {
        Hashtable owner = new Hashtable();
        for (boolean again = true; again;) {
            again = false;
            for (int i = 0; i < root.nodes_hmsc.size() && !again; i++) {
                Object o = root.nodes_hmsc.elementAt(i);
                if (o instanceof reference_node && find_a_hmsc(((reference_node) o).ref) != null) {
                    reference_node r = (reference_node) o;
                    String in = (String) owner.get(r);
                    inline(root, r, find_a_hmsc(r.ref), in == null ? root.name : in, owner);
                    again = true;
                }
            }
        }
        Vector old = new Vector(root.edges_hmsc);
        root.edges_hmsc.removeAllElements();
        Vector queue = new Vector();
        queue.addElement(new Integer(0));
        for (int k = 0; k < queue.size(); k++)
            for (int j = 0; j < old.size(); j++) {
                Edge ed = (Edge) old.elementAt(j);
                if (ed.org == ((Integer) queue.elementAt(k)).intValue()) {
                    root.edges_hmsc.addElement(ed);
                    old.removeElementAt(j--);
                    if (!queue.contains(new Integer(ed.goal)))
                        queue.addElement(new Integer(ed.goal));
                }
            }
        root.edges_hmsc.addAll(old);
    }

    /**
     * Replaces the reference r of h (an HMSC named in) by a copy of s. owner records the HMSC
     * each copied reference node comes from.
     */
    void inline(hmsc h, reference_node r, hmsc s, String in, Hashtable owner) {
        connect_node c = new connect_node(r.identification, r.name, in);
        for (int i = 0; i < h.nodes_hmsc.size(); i++)
            if (h.nodes_hmsc.elementAt(i) == r)
                h.nodes_hmsc.setElementAt(c, i);
        Vector next = h.successors(r.identification);
        for (Enumeration e = next.elements(); e.hasMoreElements();)
            h.edges_hmsc.removeElement(new Edge(r.identification, ((Integer) e.nextElement()).intValue()));
        Hashtable ids = new Hashtable();
        int id = h.max_node_number();
        for (Enumeration e = s.nodes_hmsc.elements(); e.hasMoreElements();) {
            hmsc_node n = (hmsc_node) e.nextElement();
            if (n == null || ids.containsKey(new Integer(n.identification)))
                continue;
            if (n instanceof start_node) {
                ids.put(new Integer(n.identification), new Integer(r.identification));
                continue;
            }
            String nm = r.name + "." + n.name;
            hmsc_node copy;
            if (n instanceof reference_node) {
                copy = new reference_node(++id, nm, ((reference_node) n).ref);
                owner.put(copy, s.name);
            } else if (n instanceof condition_node)
                copy = new condition_node(++id, nm, ((condition_node) n).guard);
            else if (n instanceof empty_node)
                copy = new empty_node(++id, nm);
            else
                copy = new connect_node(++id, nm, s.name);
            h.add_node(copy);
            ids.put(new Integer(n.identification), new Integer(id));
            if (n instanceof end_node)
                for (Enumeration x = next.elements(); x.hasMoreElements();)
                    h.add_edge(new Edge(id, ((Integer) x.nextElement()).intValue()));
        }
        for (Enumeration e = s.edges_hmsc.elements(); e.hasMoreElements();) {
            Edge ed = (Edge) e.nextElement();
            Integer o = (Integer) ids.get(new Integer(ed.org));
            Integer g = (Integer) ids.get(new Integer(ed.goal));
            if (o != null && g != null)
                h.add_edge(new Edge(o.intValue(), g.intValue()));
        }
    }

    /**
     * The weak sequence of the non-empty bMSCs referenced along the cycle (node ids, Integer or
     * String); empty when the cycle has no event.
     */
    public bmsc path_to_bmsc(hmsc h, Vector cycle) {
        bmsc b = new bmsc("cycle");
        for (Enumeration e = cycle.elements(); e.hasMoreElements();) {
            hmsc_node n = h.find_node(Integer.parseInt("" + e.nextElement()));
            if (n instanceof reference_node) {
                bmsc m = find_a_bmsc(((reference_node) n).ref);
                if (m != null && !m.is_empty())
                    b.weakSequence(m);
            }
        }
        return b;
    }

    /**
     * Writes every HMSC and every bMSC into filename.dot, one digraph each, and waits for dot to
     * draw them into filename.ps (through its standard output: this dot fails to write a
     * PostScript file of several graphs with -o).
     */
    public void viewall(String filename) {
        try {
            File dot = new File(filename + ".dot");
            dot.delete();
            OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(dot));
            for (Enumeration e = hlist.elements(); e.hasMoreElements();)
                ((hmsc) e.nextElement()).drop_dot_file(w);
            w.close();
            for (Enumeration e = mlist.elements(); e.hasMoreElements();)
                ((bmsc) e.nextElement()).drop_dot(dot.getPath());
            new ProcessBuilder(new String[] { "dot", "-Tps", dot.getPath() })
                    .redirectOutput(new File(filename + ".ps")).start().waitFor();
        } catch (Exception e) {
            System.out.println("Problem drawing all MSCs in " + filename + ": " + e.getMessage());
        }
    }
}
