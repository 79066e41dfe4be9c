import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An object of DiagnosisState defines a global state in the diagnosis function.
 */

public class DiagnosisState {
    
 	String node;     /* the node identifier */
	bmsc effectiveBMSC; /* The BMSC after conjuction with NN specification */
	Vector observationEvents; /* the alarm set*/
	Hashtable processList; /*process state list */
	Vector matchwithobservation; // Given an HyperEdge: MatchThisHMSC

	
	/**
	 * node and observationEvents stay null here; equal and printstate need putid and addevents
	 * called first.
	 */
	public DiagnosisState() {  // initial State
		
		processList = new Hashtable();
		matchwithobservation = new Vector();
	}
	
	
	
	public DiagnosisState (String rootNodeLabel, Vector remainalarm,
			Hashtable procstate) {
		node = rootNodeLabel;
		// The alarm list is copied, but procstate is kept as given and is shared with the caller.
		observationEvents = new Vector(remainalarm);
		processList = procstate;
		matchwithobservation = new Vector();
	}
	

	public Vector getobservationMatch(){
		
		return matchwithobservation;
	}
	
	// putid method
	public void putid(String nodelab) {
		node = nodelab;
	}
	//addevents method
	public void addevents(Vector events) {
		observationEvents = new Vector(events);
	}
	//addprocess method
	public void addprocess(Hashtable procstate) {
		// Entries for a process already present are overwritten.
		processList.putAll(procstate);
	}
	
	//get process list
	public Hashtable getProcessList () {
		return processList;
	}
	
	//equal method
	public boolean equal(DiagnosisState s) {
		// Vector.equals is order-sensitive, so the same remaining alarms in another order give a
		// different state.
		if(node.equals(s.node) && observationEvents.equals(s.observationEvents)
				&& processList.equals(s.processList)){
			
			// Both enumerations walk the same keys in step, so each value here is compared with
			// the value under the same key in s.
			Enumeration f = processList.keys();
			Enumeration g = processList.keys();
			
			while( g.hasMoreElements()) {
			
				Object v = processList.get(g.nextElement());
				Object o = s.processList.get(f.nextElement());
				if(!v.equals(o))
					return false;
			}
			return true;
		} else
			return false;
	} // equal

	// equals and hashCode follow equal, so Vector.contains and Hashtable keys find an equal state
	public boolean equals(Object o) {
		return (o instanceof DiagnosisState) && equal((DiagnosisState)o);
	}
	
	public int hashCode() {
		return node.hashCode();
	}
	

	//printstate method
	public void printstate() {
		
		System.out.println(" node = "+node);
		
		 // Prints the events and their order relation of the remaining Observation;
		 Enumeration e = observationEvents.elements();
		   while (e.hasMoreElements())
			 {
			   ((msc_event) e.nextElement()).drop_z120();
			 }
		
		Enumeration f = processList.keys();
		while(f.hasMoreElements()) { /// For each process
		
			String p= (String)f.nextElement();
			// Each value must be a Vector of msc_event, or the casts below throw.
			Vector procTrace = (Vector)processList.get(p); ///get the future sequence of events 
			                                               ///to be executed by the process p
			System.out.println(" Process = " +p);                                               
			for (int i=0; i<procTrace.size(); i++) {
			
				((msc_event) procTrace.elementAt(i)).drop_z120();
			}
		}
	}
	
}
