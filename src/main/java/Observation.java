/*
 * Holds an observed run as three vectors (events, process and order, the last holding edges
 * between event numbers) that are filled through the add methods or addOrder, and answers lookups
 * on them. eventMatch scans events for the first one of the same subtype, name and instance as a
 * query and stores it in currentEvent. precedence depends on that stored field: it walks order for
 * the first edge whose goal is that event's number and resolves the edge's org through getEvent.
 * Because the lookups only read shared state, events and order must be filled before they are
 * queried.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Observation {

  /**
   * Set as a side effect of a successful eventMatch and left unchanged when no match is found;
   * precedence reads it right after calling eventMatch.
   */
  msc_event currentEvent;
  /**
   * events holds msc_event objects searched by number and kind, and order holds Edge objects whose
   * org and goal are compared with event numbers.
   */
  Vector events, process, order;
  Hashtable causality;

  public Observation() {

    events = new Vector();
    process = new Vector();
    order = new Vector();
    causality = new Hashtable();
  }

  // Returns the event that directly precedes the observed event matching n, or null if none.
  public msc_event precedence(msc_event n) {

    Edge e;
    Enumeration elem;
    System.out.println("  in event precedence 1");
    // A failed match returns null at once; on success the matched event's num_evt, not n's, is
    // compared against edge goals.
    if (eventMatch(n)) {
      System.out.println("  in event precedence 2");
      elem = order.elements();
      while (elem.hasMoreElements()) {
        e=(Edge)elem.nextElement();
        System.out.println("  in event precedence 3----"+e.goal+"--"+e.org+"---"+n.num_evt+"---"+currentEvent.num_evt);
        // Only the first edge ending at the event counts, so with order [(3,5),(4,5)] as
        // (org,goal) and event 5, event 3 is looked up; null also results if no event has number
        // org.
        if (e.goal == currentEvent.num_evt)
		{
        System.out.println("  in event precedence 4");
		return getEvent(e.org);
		}
	  }
      }
    return null;


  }

  /**
   * Linear search that returns the first event whose num_evt equals x, so later events with the
   * same number are never reached.
   */
  public msc_event getEvent(int x) {

    msc_event current;
      Enumeration elem = events.elements();
      while(elem.hasMoreElements())
      { current = (msc_event)elem.nextElement();
         if (current.num_evt == x)
            return current;
      }
    return null;
  }

  // Looks for an observed event of the same kind, name and instance as n and remembers it as currentEvent.
  public boolean eventMatch(msc_event n) {

    msc_event current;
    Enumeration elem;
      elem = events.elements();
      System.out.println("  in event match 1");
      while(elem.hasMoreElements())
       { current = (msc_event)elem.nextElement();
          // Each branch pairs only events of the same subtype and compares that subtype's name
          // field plus instance with equals, so n's name and instance must be non-null; mixed
          // subtypes fall through and the scan moves on.
          if (n instanceof action_event && current instanceof action_event) {
            if (((action_event) n).action_name.equals(((action_event) current).action_name) && (n.instance.equals(current.instance))){
                currentEvent = current;
                return true;
            }
        } else if (n instanceof send_event && current instanceof send_event) {
            if (((send_event) n).message_name.equals(((send_event) current).message_name) && (n.instance.equals(current.instance))) {
                currentEvent = current;
                return true;
            }
        } else if (n instanceof receive_event && current instanceof receive_event) {
            if (((receive_event) n).message_name.equals(((receive_event)current).message_name) && (n.instance.equals(current.instance))) {
                currentEvent = current;
                return true;
            }
        } else if (n instanceof set_timer_event && current instanceof set_timer_event) {
            if (((set_timer_event) n).timer_name.equals(((set_timer_event) current).timer_name) && (n.instance.equals(current.instance))) {
                currentEvent = current;
                return true;
            }
        } else if (n instanceof reset_timer_event && current instanceof reset_timer_event) {
            if (((reset_timer_event) n).timer_name.equals(((reset_timer_event) current).timer_name) && (n.instance.equals(current.instance))) {
                currentEvent = current;
                return true;
            }
        } else if (n instanceof timeout_event && current instanceof timeout_event) {
            if (((timeout_event) n).timer_name.equals(((timeout_event) current).timer_name) && (n.instance.equals(current.instance))) {
                currentEvent = current;
                return true;
            }

        }
    }
    // On no match currentEvent still holds whatever an earlier match stored.
    return false;
  }


  public void createCausality() {
  }

  /**
   * addAll appends, so repeated calls accumulate and duplicates are kept; the same holds for the
   * process and edge adders.
   */
  public void add_Observation_Vals(Vector x) {
      events.addAll(x);
    }

  public void add_Observation_Process(Vector x) {
    process.addAll(x);
  }

  public void add_Observation_Edges(Vector x) {
      order.addAll(x);
    }
  /**
   * Both strings must parse as integers, otherwise NumberFormatException propagates before
   * anything is added.
   */
  public void addOrder(String n1,String n2){
      Edge e=new Edge(Integer.parseInt(n1),Integer.parseInt(n2));
      order.add(e);
      }
}
