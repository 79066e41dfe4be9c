import java.util.Enumeration;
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

    public Vector build_reference_graph() {
        throw new UnsupportedOperationException("hmsc_document.build_reference_graph: issue [property]");
    }

    public boolean detect_cfc(Vector refgraph) {
        throw new UnsupportedOperationException("hmsc_document.detect_cfc: issue [property]");
    }

    public boolean splat(Vector refgraph, JTextArea log, sofatGUI1 gui) {
        throw new UnsupportedOperationException("hmsc_document.splat: issue [property]");
    }

    public bmsc path_to_bmsc(hmsc h, Vector cycle) {
        throw new UnsupportedOperationException("hmsc_document.path_to_bmsc: issue [property]");
    }

    public void viewall(String filename) {
        throw new UnsupportedOperationException("hmsc_document.viewall: issue [property]");
    }
}
