import java.util.Vector;

/**
 *  The list of rule numbers applied to produce a vertex
 */
public class derivation {

    public Vector dlist;

    public derivation() {
        dlist = new Vector();
    }

    public derivation(Vector v) {
        dlist = new Vector(v);
    }

    public void add(int i) {
        dlist.addElement(new Integer(i));
    }

    public int size() {
        return dlist.size();
    }

    public Object elementAt(int i) {
        return dlist.elementAt(i);
    }

    public int valueAt(int i) {
        return ((Integer) dlist.elementAt(i)).intValue();
    }

    /** Removes the element at position i. */
    public void remove(int i) {
        dlist.removeElementAt(i);
    }

    public boolean equal(derivation d) {
        return dlist.equals(d.dlist);
    }
}
