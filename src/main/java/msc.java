/*
 * Holds an MSC's name and the names of its instances, kept in insertion order with no repeats.
 */
import java.util.Enumeration;
import java.util.Vector;

public class msc {

  public String name;
  public Vector instances;

  public msc(String nm){
    name = nm;
    instances = new Vector();
  }

  public void add_instance(String i){
    boolean present = false;
    for(Enumeration e = instances.elements();
      !present && e.hasMoreElements();){
      // Names match only when exactly equal, case included.
      if((((String) e.nextElement())).compareTo(i) == 0){
        present = true;
      }
    }

    if(!present){
      instances.addElement(i);
    }
  }

  public void drop(){
    System.out.println("Generic Drop msc");
  }

  public void drop_dot(){
  }

}
