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

    public Vector check_references() {
        throw new UnsupportedOperationException("hmsc_document.check_references: issue [parser]");
    }

    public Vector check_bmscs() {
        throw new UnsupportedOperationException("hmsc_document.check_bmscs: issue [parser]");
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
