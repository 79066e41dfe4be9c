/*
 * Execution path stored as an ordered list of integer node numbers, repeats allowed. contains
 * scans the list linearly. last throws NoSuchElementException when the path is empty. copy builds
 * a new path holding the same numbers, so extending the copy leaves the original unchanged. drop
 * prints each number on its own line.
 */
import java.util.Enumeration;
import java.util.Vector;

//Class for execution paths

public class path {
  Vector nodes;

  public path(){
    nodes = new Vector();
  }

  public void add_node(int n){
    nodes.addElement(new Integer(n));
  }

  public boolean contains(int n){
    boolean found = false;
    Enumeration e = nodes.elements();
    while((!found) && (e.hasMoreElements())){
      int n1 = (((Integer) e.nextElement())).intValue();
      if(n1 == n){
        found = true;
      }
    }
    return found;
  }

  public int last(){
    return ((Integer) nodes.lastElement()).intValue();
  }

  public path copy(){
    Enumeration e = nodes.elements();
    path p = new path();
    while(e.hasMoreElements()){
      p.add_node(((Integer) e.nextElement()).intValue());
    }
    return p;
  }

  public void drop(){
    Enumeration e = nodes.elements();
    while(e.hasMoreElements()){
      Integer a = (Integer) e.nextElement();
      System.out.println(a.intValue()+"  ");
    }
    System.out.println();
  }
}
