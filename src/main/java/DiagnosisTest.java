/*
 * Diagnosis runs as a search over states, each pairing an hmsc node with the observed events
 * matched so far. perform starts at the first successor of node 0, asks next_transitions for the
 * transitions out of each newly found state, and stops once a round yields no unseen state. For
 * each candidate transition, createTransition fetches the referenced bmsc and project reduces it
 * to alphabet events. legalTransition then tests those events against the observation through
 * intersection, ifPrefix, computeG and checkOrder. The checks talk through shared fields:
 * matchevents records matched positions in counter and basiccount, and legalTransition leaves
 * updateState, currentevents, eventslist and obcomplete for next_transitions to read, so project
 * must run before legalTransition and perform must set hd first.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Diagnoses an observation against the first hmsc of a document. It explores diagnosis states from
 * that hmsc's initial node until no new state appears, then builds diagnosismsc from the legal
 * transitions that lead to a state that has matched the whole observation.
 */
public class DiagnosisTest {
	/**
	 * Table from instance name to process list entries. legalTransition makes gPrime this very
	 * same table and puts each newly computed entry into it, so entries persist across all
	 * transitions checked in one run.
	 */
	Hashtable gVal = new Hashtable();
	/**
	 * State produced by the last successful legalTransition, carrying its node, matched events and
	 * process list. perform seeds it with the initial state, and getcurrentprocess reads its
	 * process list.
	 */
	DiagnosisState updateState;
	/**
	 * Source state of the transition under check. checkOrder treats an ordered pair as satisfied
	 * when both events are already among this state's observation events.
	 */
	DiagnosisState currentState;
	DiagnosisState previousState;
	Observation observation;
	hmsc_document hd ;
	/**
	 * Events that the last legalTransition found in the observation; next_transitions copies them
	 * into the new target state.
	 */
	Vector currentevents;
	Vector previousEvents;
	Vector previousCausality;
	/**
	 * Alphabet events of the last bmsc passed to project, in that bmsc's declaration order;
	 * ifPrefix and legalTransition read them through getcurrentProjectionEvents.
	 */
	Vector projectionEvents;
	/**
	 * Edges among the kept events computed by project, including edges that bridge over events
	 * outside the alphabet.
	 */
	Vector projectionCausality;
	Hashtable gPrime = new Hashtable();
	/**
	 * Observable events. An event counts as observable when some alphabet event has the same kind,
	 * name and instance, whatever its num_evt, since membership is decided by matchevents.
	 */
	Vector alphabet = new Vector();
	/**
	 * Set by legalTransition when the source state has already matched as many alphabet events as
	 * the observation holds. next_transitions then copies the source state unchanged and clears
	 * the flag.
	 */
	boolean obcomplete;
	/**
	 * Maps a reached state to the bmscs of transitions that left its node, events and process list
	 * unchanged; perform turns these into loops in diagnosismsc.
	 */
	Hashtable samestatemscs ;
	Hashtable sts;
	hmsc underdiagnosis;
	/**
	 * Result graph. perform gives its start node identification 0 and numbers the state and
	 * reference nodes it adds from 2 upward.
	 */
	hmsc diagnosismsc;
	/**
	 * Set by matchevents when the matched element also has the same num_evt, and cleared at the
	 * start of each call.
	 */
	boolean sameeventnumber ;
	/**
	 * Positions already taken by earlier matches. Each slot holds an index into the searched
	 * vector, and -1 marks a free slot. Only 50 positions fit; once every slot is full, a further
	 * match is not recorded.
	 */
	int[] counter ;
	/**
	 * Strings of num_evt values for observation events that the last ifPrefix call newly matched;
	 * next_transitions appends them to the new state's matchwithobservation.
	 */
	Vector eventslist;
	/**
	 * Index of the element that the last successful matchevents call matched.
	 */
	int basiccount;
	
	/**
	 * The counter starts with every slot free. hd stays unset until perform runs, and
	 * createTransition needs it.
	 */
	public DiagnosisTest(Observation observation, Vector alphabet){
		this.alphabet = alphabet;
		this.observation = observation;
		this.sts= new Hashtable(); 
		this.obcomplete = false;
		this.samestatemscs = new Hashtable();
		this.diagnosismsc = new hmsc("Diagnosismsc");
		this.eventslist = new Vector();
		this.counter = new int[50];
		resetcounter();
	}
	
	/**
	 * Frees every slot, so the next type 1 search may use any position again. intersection and
	 * ifPrefix call it before a run of one-to-one matches.
	 */
	public void resetcounter(){
		for(int i=0; i<50; i++)
			this.counter[i] = -1;
	}
	
	/**
	 * Records basiccount in the first free slot. Example: slots [3, 0, -1, ...] with basiccount 5
	 * become [3, 0, 5, -1, ...].
	 */
	public void setcounter(){
		for(int i=0;i<50;i++)
			if(this.counter[i] == -1){
				this.counter[i] = this.basiccount;
				break;
			}
	}
	
	public DiagnosisState updatedState(){
		return this.updateState;
	}
	
	/**
	 * Null until project has run once. ifPrefix and legalTransition call methods on the result, so
	 * project must come first.
	 */
	public Vector getcurrentProjectionEvents(){
		return this.projectionEvents;
	}
	
	public Vector getCausality(){
		return this.projectionCausality;
	}
	
	/**
	 * Searches e from index 0 for the first element of the same event kind, name and instance as
	 * ev; num_evt plays no part in the match and only sets sameeventnumber. With a type other than
	 * -1, positions listed in counter are skipped, which lets a caller pair each element of e with
	 * at most one event. Every success, whatever the type, stores its index in basiccount and in
	 * counter, so type -1 calls made after resetcounter also occupy positions. An empty e, or
	 * kinds that never agree, gives false.
	 */
	public  boolean matchevents(Vector e, msc_event ev, int type){
		this.sameeventnumber = false;
		Enumeration el = e.elements();
		for(int i =0; i<e.size(); i++)
		{
			boolean found = false;
			// Only a type other than -1 consults counter, so a type -1 search may return a
			// position that is already taken.
			if(type!=-1)
				for(int j=0;j<50;j++)
					if(i== this.counter[j])
					{
						found =true;
						break;
					}
			if(!found){
				msc_event e_original = (msc_event)e.elementAt(i);
				
				// Kinds are compared pairwise, so a send never matches a receive of the same
				// message. The compared name is action_name for actions, message_name for messages
				// and timer_name for timer events, and the instance must be equal in every case.
				if((ev instanceof action_event) && (e_original instanceof action_event))
				{
					if(((action_event)ev).action_name.equals(((action_event)e_original).action_name) && ev.instance.equals(e_original.instance))
					{
						this.basiccount = i;
						this.setcounter();
						if(ev.num_evt == e_original.num_evt)
							this.sameeventnumber = true;
						return true;
					}
				}
				else if((ev instanceof send_event) && (e_original instanceof send_event))
				{
					if(((send_event)ev).message_name.equals(((send_event)e_original).message_name) && ev.instance.equals(e_original.instance))
					{
						if(ev.num_evt == e_original.num_evt)
							this.sameeventnumber = true;
						this.basiccount = i;
						this.setcounter();
						return true;
					}
				}
				else if((ev instanceof receive_event) && (e_original instanceof receive_event))
				{
					if(((receive_event)ev).message_name.equals(((receive_event)e_original).message_name) && ev.instance.equals(e_original.instance))
					{
						this.basiccount = i;
						this.setcounter();
						if(ev.num_evt == e_original.num_evt)
							this.sameeventnumber = true;
						return true;
					}
				}
				else if((ev instanceof set_timer_event) && (e_original instanceof set_timer_event))
				{
					if(((set_timer_event)ev).timer_name.equals(((set_timer_event)e_original).timer_name) && ev.instance.equals(e_original.instance))
					{
						this.basiccount = i;
						this.setcounter();
						if(ev.num_evt == e_original.num_evt)
							this.sameeventnumber = true;
						return true;
					}
				}
				else if((ev instanceof reset_timer_event) && (e_original instanceof reset_timer_event))
				{
					if(((reset_timer_event)ev).timer_name.equals(((reset_timer_event)e_original).timer_name) && ev.instance.equals(e_original.instance))
					{
						this.basiccount = i;
						this.setcounter();
						if(ev.num_evt == e_original.num_evt)
							this.sameeventnumber = true;
						return true;
					}
				}
				else if((ev instanceof timeout_event) && (e_original instanceof timeout_event))
				{
					if(((timeout_event)ev).timer_name.equals(((timeout_event)e_original).timer_name) && ev.instance.equals(e_original.instance))
					{
						this.basiccount = i;
						this.setcounter();
						if(ev.num_evt == e_original.num_evt)
							this.sameeventnumber = true;
						return true;
					}
				}
			}
				
		}
		return false;
	}
	
	/**
	 * Keeps the events of v that lie on the given instance, in v's order. ifPrefix relies on that
	 * order to pair the k-th event with the k-th observed one.
	 */
	public Vector eventonprocess(String instance, Vector v){
		Vector returnevents = new Vector();
		Enumeration e = v.elements();
		while(e.hasMoreElements()){
			msc_event ev = (msc_event)e.nextElement();
			if(ev.instance.equals(instance))
				returnevents.add(ev);
		}
		return returnevents;
	}
	
	/**
	 * Decides whether the events in originalprefix can be a prefix of the observation, given the
	 * source state's process list. First, each instance's events must agree position by position
	 * with that instance's observed events. Then each observation edge is checked for a missing
	 * origin, or for causal history that the process list does not cover. As a side effect it
	 * fills eventslist with the num_evt strings of observation events that the current projection
	 * newly matches.
	 */
	public boolean ifPrefix(Vector originalprefix, Observation observe, Hashtable processlist, bmsc sce,Vector tentativeprefix, Vector prefixevents){
		this.eventslist = new Vector();
		boolean checker =  true;
		
		// With an empty projection nothing new is matched, so eventslist stays empty and the
		// transition passes without further checks.
		if(this.getcurrentProjectionEvents().size() == 0){
			checker = true;
			return checker;
		}
		
		boolean orcriteria = true;
		Vector tempinstances = new Vector();
		int numberevents = originalprefix.size() - tentativeprefix.size();
		
		Enumeration en = observe.order.elements();
		Enumeration prefixenum1 = originalprefix.elements();
		// One instance name is added per event, so an instance with several events is checked
		// several times, with the same outcome each time.
		while(prefixenum1.hasMoreElements()){
			String s = ((msc_event)prefixenum1.nextElement()).instance;
			tempinstances.add(s);
		}
		Enumeration prefixenum2 = tempinstances.elements();
		while(prefixenum2.hasMoreElements())
		{
			String instance = (String)prefixenum2.nextElement();
			Vector perinstanceevents = this.eventonprocess(instance, originalprefix);
			Vector perinstanceobserve = this.eventonprocess(instance, observe.events);
			System.out.println(" Size of partial: "+perinstanceevents.size()+ " main: "+ perinstanceobserve.size());
			// Example: two prefix events on P against one observed event on P cannot fit.
			// Otherwise, the prefix's k-th event on P must match the k-th observed event on P.
			if(perinstanceevents.size() > perinstanceobserve.size()){
				checker =  false;
				return checker;
			}
			else
				//each event of the instance has to match the observed event at the same position
				for(int k=0; k<perinstanceevents.size();k++)
				{
					Vector temporg = new Vector();
					temporg.add(perinstanceobserve.elementAt(k));
					if(!this.matchevents(temporg, (msc_event)perinstanceevents.get(k),-1))
					{
						checker = false;
						return checker;
					}
				}
		}
		
		// Each observation edge from org to goal is tested. The first branch handles a goal
		// present in the prefix, and the second a goal absent from it.
		Enumeration enedges = observe.order.elements();
		while(enedges.hasMoreElements()){
			orcriteria = true;
			Edge e = (Edge)enedges.nextElement();
			msc_event event_goal = observe.getEvent(e.goal) ;
			msc_event event_org = observe.getEvent(e.org) ;
			if(this.matchevents(originalprefix, event_goal,-1)){
				// A goal in the prefix whose observed predecessor is missing from the prefix
				// breaks causality.
				if(!this.matchevents(originalprefix, event_org,-1))
				{
					checker = false;
					return checker;
				}
				else{
					// ccprocess is the goal's whole causal past in the observation, found by
					// walking its edges backwards.
					Vector ccprocess = this.getPrecedingEvents(observe, event_goal);
					Vector equalprec = null;
					
					if(processlist.containsKey(event_goal.instance))
							equalprec = (Vector)processlist.get(event_goal.instance);
					
					if(equalprec != null)
					{
						// For a message between different instances, the process list of the
						// goal's instance may not be longer than the goal's observed past.
						// Example: a list of 3 against a past of 2 rejects a new goal. If the goal
						// was already in the source state, the list may be one longer, so 3
						// against 2 passes.
						if(!event_goal.instance.equals(event_org.instance))
						{
							if(!this.matchevents(tentativeprefix, event_goal,-1))
							{
								if(equalprec.size() > ccprocess.size()){
									checker = false;
									return checker;
								}
							}
							else
							{
								if((equalprec.size()-1) > ccprocess.size()){
									checker = false;
									return checker;
								}
							}
						}
					}
					
					if(this.matchevents(tentativeprefix, event_goal,-1))
						orcriteria = true;
					else
					{
						// Here the goal is new to this transition. When its instance's list is no
						// longer than its observed past, each observed predecessor must be found
						// in that list at a distinct position, in the current projection, or in
						// the list computeG builds for the goal's instance.
						orcriteria = true;
						if(this.matchevents(originalprefix, event_goal,-1)){
							
							if(equalprec!= null)
								if(ccprocess != null)
								{
									if(equalprec.size() <= ccprocess.size())
										orcriteria = false;
								}
							if(orcriteria == false)
							{
								// A fresh counter makes the type 1 search pair each predecessor
								// with its own entry of the process list.
								this.resetcounter();
								if(equalprec!= null)
									for(int i=1; i<= ccprocess.size(); i++)
									{
										msc_event temporg = (msc_event)ccprocess.elementAt(i-1);
										if((equalprec!= null) && (!this.matchevents(equalprec, temporg,1)))
										{
											// The lookups below overwrite basiccount; the earlier
											// value is put back afterwards. A predecessor may also
											// reach the goal's instance through another instance
											// of this bmsc, as its process list after sce holds.
											Integer tempinteger = new Integer(this.basiccount);
											if(!this.matchevents(this.getcurrentProjectionEvents(), temporg,-1) && !this.matchevents(this.computeG(sce, this.alphabet, event_goal.instance, processlist), temporg,-1))
											{
												checker = false;
												return checker;
											}
											this.basiccount = tempinteger;
										}
									}
							}
						}
					}
				}
				// A goal on another instance whose instance has no process list yet is accepted
				// only when it is a receive_event.
				if((!event_org.instance.equals(event_goal.instance)) && (!processlist.containsKey(event_goal.instance)))
					if(!(event_goal instanceof receive_event)){
						checker = false;
						return checker;
					}
			}
			else
			{
				// The goal lies outside the prefix, but its origin was matched by the source
				// state. For a message across instances, the goal's list may not be longer than
				// the goal's observed past.
				if(this.matchevents(tentativeprefix, event_org,-1) ){
					Vector ccprocess = this.getPrecedingEvents(observe, event_goal);
					Vector equalprec = null;
					{
						if(processlist.containsKey(event_goal.instance))
							equalprec = (Vector)processlist.get(event_goal.instance);
						if(equalprec != null)
						{
							if(!event_goal.instance.equals(event_org.instance))
								if(equalprec.size() > ccprocess.size()){
									checker = false;
									return checker;
								}
						}
						
						if(!this.matchevents(tentativeprefix, event_goal,-1))
						{
							if(equalprec!= null)
								if(ccprocess != null)
									if(equalprec.size() == ccprocess.size())
									{
										// When the list is exactly as long as the past, every
										// predecessor must be matched in the list at a distinct
										// position, or else found in the current projection.
										this.resetcounter();
										if(equalprec != null)
											for(int i =1; i<=ccprocess.size();i++)
											{
												msc_event temporg = (msc_event)ccprocess.elementAt(i-1);
												if(!this.matchevents(equalprec, temporg,1))
												{
													Integer tempinteger = new Integer(this.basiccount);
													if(!this.matchevents(this.getcurrentProjectionEvents(), temporg,-1))
													{
														checker = false;
														return checker;
													}
													this.basiccount = tempinteger;
												}
											}
										
									}
						}
					}
				}
			}
			//if condition is true goal event has to be included as well.
			boolean included = false;
			// Records the observation events that the projection newly covers. The goal's number
			// is recorded unless prefixevents already holds it, and so is the origin's when the
			// projection matches it and it is not yet recorded. Matching is by kind, name and
			// instance, so the stored number is the observation event's own num_evt.
			if(this.matchevents(this.getcurrentProjectionEvents(), event_goal,-1))
			{
				if(!prefixevents.contains(""+event_goal.num_evt)){
					
					eventslist.add(""+event_goal.num_evt);
					if((this.matchevents(this.getcurrentProjectionEvents(), event_org,-1)) && (!prefixevents.contains(""+event_org.num_evt)))
						eventslist.add(""+event_org.num_evt);
					included = true;
				}
				else{
					if(this.matchevents(this.getcurrentProjectionEvents(), event_org,-1))
						if(!prefixevents.contains(""+event_org.num_evt)){
							eventslist.add(""+event_org.num_evt);
							included = true;
						}
				}
			}
			else{
				if(this.matchevents(this.getcurrentProjectionEvents(), event_org,-1))
					if(!prefixevents.contains(""+event_org.num_evt)){
						eventslist.add(""+event_org.num_evt);
						included = true;
					}
			}
			// The method returns true at the first edge that records a number, so later
			// observation edges are not examined in that call. When no edge records anything, it
			// returns true once all edges pass.
			if(included){
				
				checker = true;
				return checker;
			}
			
			
		}
		return checker;
	}
	
	/**
	 * Follows the mapping one lookup at a time while the reached event is itself a key. The
	 * mapping must contain no cycle, or the recursion does not end.
	 */
	public msc_event getCausalEvent(msc_event e, Hashtable ht){
		msc_event causal = null;
		// e must be a key. A missing key gives null here, and Hashtable.containsKey throws
		// NullPointerException on null; project calls this only after checking the key.
		msc_event ehash = (msc_event)ht.get(e);
		if(ht.containsKey(ehash))
		{
			return this.getCausalEvent(ehash, ht);
		}
		else
			return ehash;
	} 
	
	/**
	 * Reduces scen to its alphabet events and the causality among them, hiding all other events.
	 * Without edges, every alphabet event is kept. With edges, each edge is read in order: an edge
	 * between kept events is kept, an edge into a hidden event records that event's predecessor in
	 * currentfunctions, and an edge from a hidden event into a kept one becomes an edge from the
	 * kept ancestor that getCausalEvent reaches. Example: edges a to x, then x to b, with x
	 * hidden, record x to a and then give the edge a to b.
	 */
	public Vector project(Vector alphabet, bmsc scen){
			Hashtable currentfunctions = new Hashtable();
			Hashtable reversemapping = new Hashtable();
			Vector currentevents = new Vector();
			Vector currentcausality = new Vector();
			
			if(scen.order.size() == 0)
			{
				Enumeration temen = scen.events.elements();
				while(temen.hasMoreElements()){
					msc_event temevent = (msc_event)temen.nextElement();
					if(this.matchevents(alphabet, temevent,-1)){
						currentevents.add(temevent);
					}
				}
			}
			else
			{
				Enumeration temen = scen.order.elements();
				while(temen.hasMoreElements()){
					Edge e = (Edge)temen.nextElement();
					// org holds the edge origin and temevent holds the edge target.
					msc_event org = scen.find_event(e.org);
					msc_event temevent = scen.find_event(e.goal);
					if(this.matchevents(alphabet,  org,-1))
					{
						System.out.println(" in projection 2");
						//org is added
						if(!currentevents.contains(org))
							currentevents.add(org);
						if(this.matchevents(alphabet, temevent,-1))
						{
							System.out.println(" in projection 3");
							//goal is added
							if(!currentevents.contains(temevent))
								currentevents.add(temevent);
							currentcausality.add(e);
								
							
						}
						else
						{
							// A hidden goal keeps the first kept origin recorded for it.
							if(!currentfunctions.containsKey(temevent)){
								currentfunctions.put(temevent, org);
								reversemapping.put(org,temevent);
							}
						}
					}
					else if(this.matchevents(alphabet, temevent,-1))
					{
						msc_event currentgoal  = org;
						// The bridged edge needs an earlier edge into org. A hidden org with no
						// recorded predecessor leaves the goal without an incoming projected edge.
						if(currentfunctions.containsKey(org))
						{
							currentcausality.add(new Edge(this.getCausalEvent(org,currentfunctions).num_evt, temevent.num_evt));
						}
						//goal is added
						if(!currentevents.contains(temevent))
							currentevents.add(temevent);
					}
					else
					{
						//put new goal if not there and change causality 
						currentfunctions.put(temevent, org);
						reversemapping.put(org,temevent);
					}
						
				}
			}
		// The events are kept in the order scen declares them, which is each instance's order.
		Vector ordered = new Vector();
		for(int i = 0; i < scen.events.size(); i++)
			if(currentevents.contains(scen.events.elementAt(i)))
				ordered.add(scen.events.elementAt(i));
		currentevents = ordered;
		this.projectionEvents = currentevents;
		this.projectionCausality = currentcausality;
		return currentevents;
	}
	
	/**
	 * For each event of e, collects every event of scen with the same kind and name. Actions and
	 * timeouts must also share the instance, while messages and timer set or reset events are
	 * taken from any instance. A scen event is added once per matching element of e, so it can
	 * appear more than once.
	 */
	public Vector projection(Vector e, bmsc scen){
		Vector v = new Vector();
		Enumeration eltor = e.elements();
		Enumeration mscenum = null;
		msc_event thermsc = null;
		while(eltor.hasMoreElements()){
			msc_event temp = (msc_event)eltor.nextElement();
			mscenum = scen.events.elements();
			while(mscenum.hasMoreElements()){
				thermsc = (msc_event)mscenum.nextElement(); 
				if((temp instanceof action_event) && (thermsc instanceof action_event))
				{
					if(((action_event)temp).action_name.equals(((action_event)thermsc).action_name))
					{
						if(temp.instance.equals(thermsc.instance))
						{
							v.add(thermsc);
						}
					}
				}
				else if((temp instanceof send_event) && (thermsc instanceof send_event))
				{
					if(((send_event)temp).message_name.equals(((send_event)thermsc).message_name))
					{
						v.add(thermsc);
					}
				}
				else if((temp instanceof receive_event) && (thermsc instanceof receive_event))
				{
					if(((receive_event)temp).message_name.equals(((receive_event)thermsc).message_name))
					{
						v.add(thermsc);
					}
				}
				else if((temp instanceof set_timer_event) && (thermsc instanceof set_timer_event))
				{
					if(((set_timer_event)temp).timer_name.equals(((set_timer_event)thermsc).timer_name))
					{
						v.add(thermsc);
					}
				}
				else if((temp instanceof reset_timer_event) && (thermsc instanceof reset_timer_event))
				{
					if(((reset_timer_event)temp).timer_name.equals(((reset_timer_event)thermsc).timer_name))
					{
						v.add(thermsc);
					}
				}
				else if((temp instanceof timeout_event) && (thermsc instanceof timeout_event))
				{
					if(((timeout_event)temp).timer_name.equals(((timeout_event)thermsc).timer_name))
					{
						if(temp.instance.equals(thermsc.instance))
						{
							v.add(thermsc);
						}
					}
				}
				
			}
				
		}
		return v;
	}
	
	/**
	 * Plain concatenation that keeps duplicates. Example: [a, b] and [b] give [a, b, b].
	 */
	public Vector disjointUnion(Vector v1, Vector v2){
		Vector resultVector = new Vector();
		resultVector.addAll(v1);
		resultVector.addAll(v2);
		
		return resultVector;
		
	}	

	/**
	 * Keeps the elements of v1 that can be paired with distinct positions of v2, in v1's order.
	 * Example: v1 holding two sends of m on P and v2 holding one gives just the first send.
	 * Pairing stays one-to-one only for as many matches as counter has slots.
	 */
	public Vector intersection(Vector v1, Vector v2){
		Vector mainvector = new Vector();
		Vector comparevector = new Vector();
		Vector resultVector = new Vector();
		{
			int trueme = -1;
			this.resetcounter();
			for(int i =0; i<v1.size(); i++)
			{
				msc_event temp = (msc_event)v1.elementAt(i);
				if(this.matchevents(v2,temp,1))
					resultVector.add(temp);
			}
		}
		
		return resultVector;
		
	}	


	
	/**
	 * Starts from the longer vector, or from v2 when the sizes are equal, and appends the elements
	 * of the other vector that it does not contain by equals. Example: v1 [a] and v2 [b, c] give
	 * [b, c, a]. An element repeated in the shorter vector but absent from the longer one is
	 * appended each time.
	 */
	public Vector union(Vector v1, Vector v2){
		Vector mainvector = new Vector();
		Vector comparevector = new Vector();
		Vector resultVector = new Vector();
		Enumeration en = null; 
		if(v1.size() > v2.size()){
			mainvector.addAll(v1);
			comparevector.addAll(v2);
			resultVector.addAll(v1);
			en=v2.elements();
		}else{
			mainvector.addAll(v2);
			comparevector.addAll(v1);
			resultVector.addAll(v2);
			en= v1.elements();
		}
		while(en.hasMoreElements())
		{
			Object o = en.nextElement();
			if(!mainvector.contains(o))
			{
				resultVector.add(o);
			}
			
		}
		return resultVector;
		
	}		
	//returns the set of events obtained by traversing the causality of the event e by going backwards.
	public Vector getPrecedingEvents(Object socontainer,msc_event e){
		// socontainer must be an Observation or a bmsc; otherwise the enumeration stays null and
		// the loop throws. The edges must form no cycle, because each recursive call starts a
		// fresh list and would not end on one. Example: edges a to b and b to c give [b, a] for c.
		Enumeration eltor = null;
		if(socontainer instanceof Observation)
			eltor = ((Observation)socontainer).order.elements();
		else if(socontainer instanceof bmsc)
			eltor = ((bmsc)socontainer).order.elements();
		Vector precedingevents = new Vector();
		msc_event tempmsc = null;
		while(eltor.hasMoreElements()){
			Edge tempedge = (Edge)eltor.nextElement();
			if(tempedge.goal == e.num_evt)
			{
				tempmsc = null;
				if(socontainer instanceof Observation)
					tempmsc = ((Observation)socontainer).getEvent(tempedge.org);
				else if(socontainer instanceof bmsc)	
					tempmsc = ((bmsc)socontainer).find_event(tempedge.org);
				// Each predecessor is added once, also when a recursive call reaches it again.
				if(!precedingevents.contains(tempmsc))
				{
					precedingevents.add(tempmsc);
					Enumeration earlier = getPrecedingEvents(socontainer,tempmsc).elements();
					while(earlier.hasMoreElements()){
						Object o = earlier.nextElement();
						if(!precedingevents.contains(o))
							precedingevents.add(o);
					}
				}
			}
		}
		return precedingevents;
	}
	
    /**
     * Builds the process list entry for instance replicate after scen. It starts from the entry
     * already held for replicate and adds the entries of every instance that owns an event
     * causally preceding an event of replicate in scen. It then appends the alphabet events of
     * replicate and of those predecessors. Example: entries P [p1] and Q [q1], with alphabet send
     * s on P received as r on Q, give [q1, p1, r, s] for Q. The parameter gVal is the table passed
     * in, not the field.
     */
    public Vector computeG(bmsc scen, Vector alphabet, String replicate,Hashtable gVal) {
		Vector currentprecedingsproc = new Vector();
		Vector returnG = new Vector();
		
		Vector currentprocess = new Vector();
		Vector filterevents = new Vector();
		Vector temprocess = new Vector();
		if(gVal.containsKey(replicate))
		{
			currentprecedingsproc = (Vector)gVal.get(replicate);
		}
		Enumeration eltor = scen.events.elements();
		while(eltor.hasMoreElements()){
			msc_event temp = (msc_event)eltor.nextElement();
			if(temp.instance.equals(""+replicate))
			{
				Enumeration newen = this.getPrecedingEvents(scen,temp).elements();
				while(newen.hasMoreElements()){
					msc_event tempme = (msc_event)newen.nextElement();
					Vector tempvector1 = new Vector();
					Vector tempvector2 = new Vector();
					if(gVal.containsKey(tempme.instance))
						tempvector1 = (Vector)gVal.get(tempme.instance);
					if(this.matchevents(alphabet,tempme,-1))
					{
						
						tempvector2.add(tempme);
					}
					currentprocess = union(currentprocess,tempvector1);
					filterevents = union(filterevents,tempvector2);
				}
				if(this.matchevents(alphabet,temp,-1))
				{
					Vector tempvector = new Vector();
					tempvector.add(temp);
					filterevents = union(filterevents,tempvector);
				}
			}
		}
		// The events of scen are a new occurrence, so they are added even when an earlier pass
		// through the same bmsc already put them in the entry.
		returnG =  disjointUnion(union(currentprocess,currentprecedingsproc),filterevents);
		return returnG;
	}
	
	/**
	 * True when e1 equals e2, or when a single edge of socontainer runs from an event matching e1
	 * to one matching e2; paths through several edges do not count. Anything that is not an
	 * Observation is treated as a bmsc.
	 */
	public boolean ordering(msc_event e1, msc_event e2, Object socontainer)
	{
		boolean borderingbit = false;
		Enumeration ene = null;
		Enumeration newenumeration = null;
		msc_event org =null;
		msc_event goal = null;
		if(e1.equals(e2))
			return true;
		if(socontainer instanceof Observation){
			ene=((Observation)socontainer).order.elements();
			while(ene.hasMoreElements()){
				org = goal = null;
				Edge tempme = (Edge)ene.nextElement();
				org = ((Observation)socontainer).getEvent(tempme.org);
				goal = ((Observation)socontainer).getEvent(tempme.goal) ;
				Vector tempvector = new Vector();					
				tempvector.add(goal);
				if(this.matchevents(tempvector, e2,-1))
				{
					tempvector.removeAllElements();
					tempvector.add(org);
					if(this.matchevents(tempvector, e1,-1))
						return true;
				}
			}
		}	
		else
		{
			ene=((bmsc)socontainer).order.elements();
			while(ene.hasMoreElements()){
				org = goal = null;
				Edge tempme = (Edge)ene.nextElement(); 
					//get edges with which we need to compare e2 for position comparison
					org = ((bmsc)socontainer).find_event(tempme.org);
					goal = ((bmsc)socontainer).find_event(tempme.goal) ;
					Vector tempvector = new Vector();					
					tempvector.add(goal);
					if(this.matchevents(tempvector, e2,-1))
					{						
						tempvector.removeAllElements();
						tempvector.add(org);
						if(this.matchevents(tempvector, e1,-1))
						{
							return true;
						}
					}
						
			}
		}
		return borderingbit;
	}

	/**
	 * Looks at every pair of eventswithO that the observation orders directly, including each
	 * event with itself, and seeks support for it. Support is both events already in the source
	 * state, the same direct edge in currentmsc, or the first event held in a process list reached
	 * as the branches below describe. When no pair is ordered, the result is true.
	 */
	public boolean checkOrder(Vector eventswithO, bmsc currentmsc, Hashtable replicates){
		boolean returnbool = true;
		Vector event1 = null;
		Vector event2 = null;
		Enumeration ene = eventswithO.elements();
		System.out.println(" in check order ");
		while(ene.hasMoreElements()){
			Enumeration insideene = eventswithO.elements();
			msc_event temp1 = (msc_event)ene.nextElement();
			boolean borderingcondition = false;
			while(insideene.hasMoreElements()){
				msc_event temp2 = (msc_event)insideene.nextElement();
				
				System.out.println(" in check order 0 ");
				borderingcondition = false;
				if(this.ordering(temp1, temp2, this.observation))
				{
					if(this.currentState.observationEvents.contains(temp1) && this.currentState.observationEvents.contains(temp2))
					{
						System.out.println(" in check order 1 ");
						borderingcondition = true;
					}
					else if(this.ordering(temp1, temp2, currentmsc))
						borderingcondition = true;
					else
						borderingcondition = false;
					if(!borderingcondition)
					{
						// When currentmsc has no edges, the pair holds if temp1 lies in the
						// process list of temp2's instance.
						if(currentmsc.order.size()== 0)
						{
							//check if eventually order holds for an action event
							System.out.println(" 3rd condition ");
							if(replicates.containsKey(temp2.instance))
							{
								Vector instanceeventscheck = (Vector)replicates.get(temp2.instance);
								if(instanceeventscheck.contains(temp1))
									borderingcondition = true;
								else
									borderingcondition = false;
							}
							else
								borderingcondition = false;
								
						}
						else{
							// Otherwise the pair holds if some other origin of an edge into temp2
							// belongs to an instance whose process list contains temp1. Example:
							// if a send on P is received as temp2 and P's list holds temp1, then
							// temp1 came before temp2.
							Enumeration ene2 = currentmsc.order.elements();
							while(ene2.hasMoreElements()){
								Edge tempedge = (Edge)ene2.nextElement();
								if((tempedge.goal == temp2.num_evt) && (tempedge.org != temp1.num_evt)){
									msc_event org=  currentmsc.find_event(tempedge.org);
									if(replicates.containsKey(org.instance)){
										Vector replicate = (Vector)replicates.get(org.instance);
										if(replicate.contains(temp1))
										{
											System.out.println(" in check order 4 ");
											borderingcondition = true;
										}
									}
								}
							}
							
						}
					}
					
					//the last ordered pair that was checked decides the result
					returnbool = borderingcondition;
					
				}
			}
			
		}
		if(returnbool)
		{
			System.out.println(" returning true for check order ");
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the legal transitions out of sstate, each a vector of source state, target state and
	 * bmsc. From a reference node, the node's own bmsc is tried. From an end node, null is
	 * returned. From any other node, each successor that is a reference node is tried, and the
	 * other successors are ignored.
	 */
	public Vector next_transitions(hmsc hscen, DiagnosisState sstate, int nstate){
		
		this.obcomplete = false;
		System.out.println(" computing next transitions ");
		
		Vector returnvector = new Vector();
		Vector events = null;
		//find node of hscen corresponding to state sstate, for which nstate is identification
		this.currentState = sstate;
		hmsc_node tempn =  hscen.find_node(nstate);
		if( tempn instanceof reference_node )
		{
			System.out.println("in current node reference ");
			Vector newtransition =  createTransition(hscen,sstate, tempn); //create a transition to include the next state that has to be explored.
			// project must run before legalTransition, which reads the projection it stores.
			project(this.alphabet, (bmsc)newtransition.elementAt(2));
			//check legality. basically check for events and process list 
			if(legalTransition((DiagnosisState)newtransition.elementAt(0),(DiagnosisState)newtransition.elementAt(1), (bmsc)newtransition.elementAt(2), hscen))
			{
				DiagnosisState ds = new DiagnosisState();
				// With obcomplete unset, the target is rebuilt from the events, process list and
				// matches that legalTransition and ifPrefix left behind. With it set, the source
				// already matched the whole observation, and its values are copied.
				if(!obcomplete)
				{
					
					ds.putid(((DiagnosisState)newtransition.elementAt(1)).node);
					ds.addevents(this.getcurrentevents());
					ds.addprocess(this.getcurrentprocess());
					ds.matchwithobservation.addAll(sstate.matchwithobservation);
					ds.matchwithobservation.addAll(this.eventslist);
					
					this.currentState = this.updateState;
				}
				else
				{
					ds.putid(((DiagnosisState)newtransition.elementAt(1)).node);
					ds.addevents(sstate.observationEvents);
					ds.addprocess(sstate.processList);
					ds.matchwithobservation.addAll(sstate.matchwithobservation);
					
					this.obcomplete  =false;
				}
				// The empty placeholder target from createTransition is replaced by ds at index 1,
				// keeping the source at 0 and the bmsc at 2.
				newtransition.remove(1);
				newtransition.insertElementAt(ds,1);
				returnvector.add(newtransition);
				
			}
			else
				System.out.println(" not legal transition ");
		}
		else if(tempn instanceof end_node)
			return null;
		else // take out next node and use that as destination for transaction
			{
				Enumeration ennode = hscen.successors(nstate).elements();
				while(ennode.hasMoreElements())
				{
					Integer tempint = (Integer)ennode.nextElement();
					hmsc_node tempnode = hscen.find_node(tempint.intValue());
					if(tempnode instanceof reference_node )
					{
						System.out.println("in hn node reference ");
						
						Vector newtransition =  createTransition(hscen,sstate, tempnode); //create a transition to include the next state that has to be explored.
						// Each successor is checked against the source state, not an earlier sibling's target.
						this.currentState = sstate;
						project(this.alphabet, (bmsc)newtransition.elementAt(2));
						//check if the transition is legal by matching against observed set of states
						
						if(legalTransition((DiagnosisState)newtransition.elementAt(0),(DiagnosisState)newtransition.elementAt(1), (bmsc)newtransition.elementAt(2), hscen))
						{
							DiagnosisState ds = new DiagnosisState();
							if(!this.obcomplete)
							{
								ds.putid(((DiagnosisState)newtransition.elementAt(1)).node);
								ds.addevents(this.getcurrentevents());
								ds.addprocess(this.getcurrentprocess());
								//put only those events which just occur
								ds.matchwithobservation.addAll(sstate.matchwithobservation);
								ds.matchwithobservation.addAll(this.eventslist);
								this.currentState = this.updateState;		
							}
							else
							{
								ds.putid(((DiagnosisState)newtransition.elementAt(1)).node);
								ds.addevents(sstate.observationEvents);
								ds.addprocess(sstate.processList);
								ds.matchwithobservation.addAll(sstate.matchwithobservation);
								this.currentState = this.updateState;
								this.obcomplete =  false;
							}
							//create a new diagnosis state with the latest 
							//os then put into the state
							newtransition.remove(1);
							newtransition.insertElementAt(ds,1);
							
							returnvector.add(newtransition);
						}
						
						else
						{
							System.out.println(" not legal transition ");
						}
					}
				}
			}
		
		return returnvector;
	}
	
	/**
	 * Returns the source state, an empty state named after the first successor of hnode, and the
	 * bmsc hnode references. hnode must be a reference_node with at least one successor, and hd
	 * must be set. Only the first successor is used.
	 */
	public Vector createTransition(hmsc hscen, DiagnosisState thestate, hmsc_node hnode){
		bmsc tempbmsc = null;
		
		hmsc_node dnode = hscen.find_node( ((Integer)hscen.successors(hnode.identification).elementAt(0)).intValue());		
		
		Vector tempvector = new Vector();
		Hashtable temphash = new Hashtable();
		System.out.println(" transition bmsc "+((reference_node)hnode).ref);
		tempbmsc =	hd.find_a_bmsc(((reference_node)hnode).ref); // find the bmsc referenced by hnode in the hmsc_document
		DiagnosisState dstate = new DiagnosisState(dnode.name,tempvector,temphash);
		Vector stateholder = new Vector();
		stateholder.add(thestate);
		stateholder.add(dstate);
		stateholder.add(tempbmsc);
		return stateholder;
	}

	public Vector getcurrentevents(){
		return this.currentevents;
	}
	
	/**
	 * Reads updateState, so it reflects the last legal transition.
	 */
	public Hashtable getcurrentprocess(){
		return this.updateState.processList;
	}
	
	/**
	 * Returns true without further checks once the source state's events all lie in the alphabet
	 * and are as many as the observation's.
	 */
	public boolean legalTransition(DiagnosisState fromstate, DiagnosisState tostate, bmsc sce, hmsc hn){
		//projection events and observation events
		if(this.alphaCheck(fromstate.observationEvents) && fromstate.observationEvents.size() == this.observation.events.size())
		{
			// next_transitions sees this flag and copies the source state, so a state reached
			// after the full observation keeps its events and matches.
			this.obcomplete = true;
			return true;
		}
		
		Vector opevents = new Vector();
		Vector eventswithO = new Vector();
		// gPrime becomes the same table as gVal, not a copy, so the puts below reach gVal before
		// the order check runs.
		gPrime = this.gVal;
		System.out.println(" in legal transition:");
		System.out.println(" in legal transition: "+ fromstate.observationEvents.size());
		
		// The previous events and the new projection are joined with duplicates kept; the
		// intersection below keeps those found in the observation, and the transition is legal
		// only if every one of them takes an observed event.
		eventswithO = this.disjointUnion(fromstate.observationEvents, this.getcurrentProjectionEvents());
		//check for the events where execution stopped in the observation
		opevents = this.intersection(eventswithO,this.observation.events);
		// Example: the source matched one send of m, the projection adds another, and the
		// observation has only one. The intersection then holds one element against two, and the
		// transition is rejected.
		if(opevents.size() != eventswithO.size())
			return false;
		this.currentevents = new Vector();
		this.currentevents.addAll(opevents);
		if(!this.ifPrefix(opevents,this.observation, fromstate.processList, sce, fromstate.observationEvents, fromstate.matchwithobservation))
			return false;
		else
		{
			//check for replications
			System.out.println(" in legal transition 1 " );
			// Each instance of sce gets an entry computed from the source state's process list.
			// Non-empty results go into gPrime, and so into gVal.
			Enumeration eninstances = sce.instances.elements();
			Hashtable temphash = new Hashtable();
			Hashtable newhashh = new Hashtable();
			//replications are checked once all events are matched in the observation
			System.out.println(" in legal transition 21 " );
				while(eninstances.hasMoreElements()){
					String tempstr = (String)eninstances.nextElement();
					System.out.println(" in legal transition 2 "+tempstr );
					Vector returnvector = this.computeG(sce,this.alphabet,tempstr,fromstate.processList );
					if(returnvector.size() !=0)
					{
						temphash.put(tempstr,returnvector);
						gPrime.putAll(temphash);
						newhashh.putAll(fromstate.processList);
						newhashh.putAll(temphash);
					}
					else
					{
						newhashh.putAll(fromstate.processList);
					}
				}
				
			//check for ordering here
			if(this.checkOrder(eventswithO,sce,fromstate.processList) )
			{
					// Only now is the target state filled. A rejected transition leaves tostate
					// empty and updateState unchanged.
					tostate.processList.putAll(newhashh);
					System.out.println(" in legal transition 3 " );
					this.currentevents.removeAllElements();
					this.currentevents.addAll(opevents);
					tostate.observationEvents.addAll(opevents);
					this.updateState = new DiagnosisState();
					this.updateState.putid(tostate.node);
					this.updateState.addevents(this.getcurrentevents());
					this.updateState.addprocess(tostate.processList);
					this.gVal.putAll(this.gPrime);
					return true;
			}
		}
		return false;
	}
	
	public Vector next_nodes(Vector vec){ // returns a vector of the destination nodes of the transitions
		// Each target node is listed once, in the order first seen.
		Vector nextnodes = new Vector();
		Enumeration el = vec.elements();
		while(el.hasMoreElements()){
			Vector ntemp = (Vector)el.nextElement();
			if(!nextnodes.contains(((DiagnosisState)ntemp.elementAt(1)).node))
				nextnodes.add(((DiagnosisState)ntemp.elementAt(1)).node);
		}
		return nextnodes;
	}
	
	/**
	 * Keeps the targets that differ from their source in node, events or process list, comparing
	 * Vector and Hashtable contents element by element. A transition that changes none of these
	 * only records its bmsc in samestatemscs under its target.
	 */
	public Vector next_states(Vector vec){
		Vector nextstates = new Vector();
		Enumeration e = vec.elements();
		e = vec.elements();
		while(e.hasMoreElements())
		{
			Vector newvec = (Vector)e.nextElement();
			DiagnosisState ds1 = (DiagnosisState)newvec.elementAt(0);
			DiagnosisState ds2 = (DiagnosisState)newvec.elementAt(1);
			if(!(ds1.node.equals(ds2.node) && ds1.observationEvents.equals(ds2.observationEvents) && ds1.processList.equals(ds2.processList)))
				nextstates.add(newvec.elementAt(1));
			else
			{
				//collect the bmscs of transitions that stay in the same state
				Vector v = new Vector();
				if(this.samestatemscs.containsKey(ds2))
					v = (Vector)this.samestatemscs.get(ds2);
				v.add(newvec.elementAt(2));
				this.samestatemscs.put(ds2,v); 
			}
		}
		return nextstates;
	}
	
	
	/**
	 * True only when every event of opevents matches some alphabet event; an empty opevents gives
	 * true.
	 */
	public boolean alphaCheck(Vector opevents)
	{
		
		Enumeration enumal = opevents.elements();
		while(enumal.hasMoreElements()){
			msc_event temp = (msc_event)enumal.nextElement();
			if(!this.matchevents(this.alphabet,temp,-1))
				return false;
		}
		return true;
	}
	
	public hmsc perform(hmsc_document hscdoc){
		// Returns null when the observation holds an event outside the alphabet.
		if(!this.alphaCheck(this.observation.events))
		{
			System.out.println(" Diagnosis cannot be performed ");
			return null;
		}
		else{
			boolean finished =  false;// boolean variable that holds if the diagnosis has to continue further
			System.out.println(" in perform ");
			Vector temparray = new  Vector();
			Vector verifyarray = new Vector();
			Vector temp = new Vector();
			Vector temp2 = new Vector();
			Hashtable th = new Hashtable();
			
			int flag = 0;
			
			this.hd = hscdoc ;
			// Only the first hmsc of the document is diagnosed, and hd is kept for
			// createTransition.
			hmsc hcen = (hmsc)this.hd.hlist.elementAt(0); //the hmsc that will be verified
			this.underdiagnosis = hcen;
			
			// Node 0 is taken as the start. Its first successor holds the initial state, with no
			// events and an empty process list.
			Integer temi =  (Integer)hcen.successors(0).elementAt(0);
			DiagnosisState initialstate = new DiagnosisState(hcen.find_node(temi.intValue()).name, new Vector(), new Hashtable() );
			this.updateState = initialstate;
			
			Vector nextstates = new Vector();
			nextstates.add(initialstate);
			Vector statenames =  new Vector();
			statenames.add(hcen.find_node(temi.intValue()).name);
			
			Vector tstate = new Vector();
			tstate.add(nextstates.elementAt(0));
			Vector snodes = new Vector();
			snodes.add(statenames.elementAt(0));
			Vector existingnodes = nextstates;
			Vector stateexistingnodes = statenames;
			Vector currentarray = new Vector();
			msc_event  tempevent = null;
			// Each round expands the frontier tstate, while nextstates holds every state found so
			// far.
			while(!finished)
			{
				Vector nextstatesheld = new Vector(); //need to hold it as next_states will pick some previous next states also
				nextstatesheld.addAll(tstate);
				System.out.println(" in perform 5 "+stateexistingnodes.size()+" "+flag);
				DiagnosisState heldstate = null;
				heldstate = new DiagnosisState(this.updateState.node,this.updateState.observationEvents,this.updateState.processList);
				Vector anotherarray = new Vector();
				for(int i =0; i<nextstatesheld.size(); i++)
				{
					System.out.println(" states: ");
					DiagnosisState ds = (DiagnosisState)nextstatesheld.elementAt(i);
					// The state's node name is turned into its identification for
					// next_transitions.
					Vector currenttransitionnestsatearray = this.next_transitions(hcen,ds,hcen.find_node(""+ds.node));
					if((currenttransitionnestsatearray!=null))
					{
						// Across the frontier, anotherarray gathers all known states plus the new
						// targets. temparray gathers every legal transition.
						Vector tempnext = this.union(anotherarray,this.next_states(currenttransitionnestsatearray));
						temparray = this.union(temparray, currenttransitionnestsatearray);
						anotherarray = this.union(nextstates,tempnext);
					}
					else
						anotherarray = this.union(anotherarray,nextstates);
				}
				
				// anotherarray always includes nextstates, so the symmetric difference leaves only
				// states not seen before, and these form the next frontier.
				tstate = this.difference_in_states(anotherarray,nextstates);
				nextstates = this.union(nextstates,tstate);
				statenames = this.union(statenames,snodes);
				temp2 = this.union(temp2,currentarray);
				flag++;
				existingnodes = nextstates;
				stateexistingnodes = statenames;
		    	// The loop ends only when every target equals a known state by
		    	// DiagnosisState.equals, so termination depends on that equality recognizing
		    	// revisited states.
		    	if(tstate.isEmpty() )
		    		finished = true;
		    		
		 	}
			// Only the transitions on a path to a state that has matched the whole observation are
			// kept; with no such state there is no diagnosis.
			Vector kept = new Vector();
			Vector ahead = new Vector();
			// Repeats until no transition is added. Example: t1 from A to B and t2 from B to C,
			// where C matched 3 of 3 observed events. The first pass skips t1 and keeps t2, which
			// puts B in ahead. The second pass keeps t1, and the third adds nothing and stops.
			for(int size = -1; size != kept.size(); )
			{
				size = kept.size();
				for(int i =0; i<temparray.size(); i++)
				{
					Vector vt = (Vector)temparray.elementAt(i);
					DiagnosisState to = (DiagnosisState)vt.elementAt(1);
					if(!kept.contains(vt) && (ahead.contains(to) || to.observationEvents.size() == this.observation.events.size()))
					{
						kept.add(vt);
						ahead.add(vt.elementAt(0));
					}
				}
			}
			if(kept.isEmpty())
				return null;
			// From here on only the kept transitions are drawn, in the order they were kept.
			temparray = kept;
			
			
			System.out.println(" size : "+this.samestatemscs.size());
			Hashtable tempstatehash = new Hashtable();
			int nodecount = 0;
			// The start node takes identification 0, and nodecount then numbers the following
			// nodes from 2.
			start_node  astart = new start_node(0,"startnode");
			nodecount++;
			diagnosismsc.add_node(astart);
			boolean addedstart =  false;
			for(int i =0; i<temparray.size(); i++)
			{
				Vector vtem = (Vector)temparray.elementAt(i);
				boolean stateseen = false;
				DiagnosisState ds1 = (DiagnosisState)vtem.elementAt(0);
				DiagnosisState ds2 = (DiagnosisState)vtem.elementAt(1);
				int mscid1 = 0, mscid2=0;
				DiagnosisState xstate2 = null;
				// tempstatehash maps each state already drawn to its node. comparestates finds a
				// key that is equal, so states that are equal share one node.
				DiagnosisState xstate1 = this.comparestates(tempstatehash.keys(),ds2);
				hmsc_node nothernode = null;
								
				if(!ds1.equal(ds2)){
					if((xstate2= this.comparestates(tempstatehash.keys(),ds1))==null)
					{
						nodecount++;
						// The node is a copy of hcen's node for the state's name, looked up from
						// name to identification to node, with a fresh identification.
						hmsc_node hnode = this.create_node(hcen.find_node(hcen.find_node(ds1.node)), nodecount, hcen);
						tempstatehash.put(ds1,hnode);
						diagnosismsc.add_node(hnode);
						mscid1 = hnode.identification;
					}
					else
					{
						hmsc_node hnode = (hmsc_node)tempstatehash.get(xstate2);
						nothernode = diagnosismsc.find_node(hnode.identification);
						mscid1 = nothernode.identification;
					}
					if(this.comparestates(tempstatehash.keys(),ds2)==null)
					{
						nodecount++;
						hmsc_node hnode = this.create_node(hcen.find_node(hcen.find_node(ds2.node)), nodecount, hcen);
						tempstatehash.put(ds2,hnode);
						diagnosismsc.add_node(hnode);
						mscid2 = hnode.identification;
					}
					else
					{
						hmsc_node hnode = (hmsc_node)tempstatehash.get(xstate1);
						nothernode = diagnosismsc.find_node(hnode.identification);
						mscid2 = nothernode.identification;
						
					}
				}
				else
				{
					System.out.println(" same after and before nodes ");
					if(this.comparestates(tempstatehash.keys(),ds1)==null)
					{
						nodecount++;
						hmsc_node hnode = this.create_node(hcen.find_node(hcen.find_node(ds1.node)), nodecount, hcen);
						tempstatehash.put(ds1,hnode);
						diagnosismsc.add_node(hnode);
						mscid1 = hnode.identification;
					}
					else
					{
						if((xstate2 = this.comparestates(tempstatehash.keys(),ds2))==null)
						{
							nodecount++;
							hmsc_node hnode = this.create_node(hcen.find_node(hcen.find_node(ds1.node)), nodecount, hcen);
							tempstatehash.put(ds1,hnode);
							diagnosismsc.add_node(hnode);
							mscid1 = hnode.identification;
						}	
						else
						{
							hmsc_node hnode = (hmsc_node)tempstatehash.get(xstate2);
							nothernode = diagnosismsc.find_node(hnode.identification);
							mscid1 = nothernode.identification;
						}
					}
					// A transition that stays in its state uses one node for both ends.
					mscid2 = mscid1;
					stateseen  =  true;
				}
				
				// The start node is linked once, to the source of the first transition whose
				// source is equal to the initial state.
				if((initialstate.equal(ds1)) && (!addedstart))
				{	addedstart = true;
					Edge e = new Edge(astart.identification,mscid1);
					diagnosismsc.add_edge(e);
				}
				
				if(stateseen)
				{
					//the transition stays in the same state: add the bmscs recorded for that state
					stateseen = false;
					
					// The bmscs for ds1 are found by position: the index of the matching key in
					// keys() selects the element at the same position in values(). This relies on
					// both enumerations following the same order.
					Enumeration internenum = this.samestatemscs.keys();
					Vector tempvec3 = new Vector();
					tempvec3.addAll(this.samestatemscs.values());
					boolean stateIncluded = false;
					int index = -1;
					while(internenum.hasMoreElements())
					{
						index++;
						DiagnosisState dsdiag = (DiagnosisState)internenum.nextElement();
						if(dsdiag.equal(ds1))
						{
							stateIncluded =  true;
							break;
						}
					}
					if(stateIncluded)
					{
						int insideindex = -1;
						Enumeration enuminsidebmscs = ((Vector)tempvec3.elementAt(index)).elements();
						while(enuminsidebmscs.hasMoreElements())
						{
							bmsc msc = (bmsc)enuminsidebmscs.nextElement();
							// chkhasmsc is any node of diagnosismsc that already refers to this
							// bmsc.
							hmsc_node chkhasmsc =	diagnosismsc.find_node_with_reference(msc.name);
							if(chkhasmsc==null)
							{
								hmsc_node htem = hcen.find_node_with_reference(msc.name);
								Vector tempholder = diagnosismsc.getSuccessorMsc(mscid1);
								boolean mscexists = false;
								// Each successor of the source node is turned into its
								// identification through its string form, so that a second
								// reference node for the same bmsc is not added there.
								for(int k=0; k<tempholder.size(); k++)
								{
									String thestring = ""+tempholder.elementAt(k);
									hmsc_node chknode = diagnosismsc.find_node(Integer.parseInt(thestring));
									if(chknode instanceof reference_node)
										if(((reference_node)chknode).ref.equals(msc.name))
										{
											mscexists = true;
											break;
										}
								}
								if(!mscexists)
								{
									nodecount++;
									hmsc_node newnode = this.create_node(htem,nodecount,hcen);
									diagnosismsc.add_node(newnode);
									Edge nedge = new Edge(mscid1, newnode.identification);
									if(!diagnosismsc.edges_hmsc.contains(nedge))
										diagnosismsc.add_edge(nedge);
									nedge = new Edge(newnode.identification,mscid2);
									if(!diagnosismsc.edges_hmsc.contains(nedge))
										diagnosismsc.add_edge(nedge);
								}	
							}
							else
							{
								DiagnosisState xstate = this.comparestates(tempstatehash.keys(),ds1);
								if(xstate!=null)
								{
									hmsc_node hnode = (hmsc_node)tempstatehash.get(xstate);
									// If the state's node differs from the existing reference
									// node, a reference node for the transition's own bmsc is
									// added. Otherwise only the state's node is linked to the
									// target.
									if(!hnode.name.equals(chkhasmsc.name))
									{
										hmsc_node htem = hcen.find_node_with_reference(((bmsc)vtem.elementAt(2)).name);
										Vector tempholder = diagnosismsc.getSuccessorMsc(mscid1);
										boolean mscexists = false;
										for(int k=0; k<tempholder.size(); k++)
										{
											String thestring = ""+tempholder.elementAt(k);
											hmsc_node chknode = diagnosismsc.find_node(Integer.parseInt(thestring));
											if(chknode instanceof reference_node)
												if(((reference_node)chknode).ref.equals(((bmsc)vtem.elementAt(2)).name))
												{
													mscexists = true;
													break;
												}
										}
										if(!mscexists)
										{
											nodecount++;
											hmsc_node newnode = this.create_node(htem,nodecount,hcen);
											diagnosismsc.add_node(newnode);
											Edge nedge = new Edge(mscid1, newnode.identification);
											if(!diagnosismsc.edges_hmsc.contains(nedge))
												diagnosismsc.add_edge(nedge);
											nedge = new Edge(newnode.identification,mscid2);
											if(!diagnosismsc.edges_hmsc.contains(nedge))
												diagnosismsc.add_edge(nedge);
										}
									}
									else
									{
										Edge e = new Edge(hnode.identification,mscid2);
										if(!diagnosismsc.edges_hmsc.contains(e))
											diagnosismsc.add_edge(e);
									}
								}
									
												
							}
						}
					}
				}
					
				else{
					//the source state's own node, when it is the reference node of the transition's bmsc
					hmsc_node chkhasmsc =	diagnosismsc.find_node(mscid1);
					// A state sits at the node after a reference node, and that node may itself
					// reference the transition's bmsc. In that case only an edge to the target is
					// needed.
					if(!(chkhasmsc instanceof reference_node) || !((reference_node)chkhasmsc).ref.equals(((bmsc)vtem.elementAt(2)).name))
						chkhasmsc = null;
					if(chkhasmsc==null)
					{
						hmsc_node htem = hcen.find_node_with_reference(((bmsc)vtem.elementAt(2)).name);
						
						//only add a reference node if no successor of the source node already refers to the same bmsc
						Vector tempholder = diagnosismsc.getSuccessorMsc(mscid1);
						boolean mscexists = false;
						for(int k=0; k<tempholder.size(); k++)
						{
							String thestring = ""+tempholder.elementAt(k);
							hmsc_node chknode = diagnosismsc.find_node(Integer.parseInt(thestring));
							if(chknode instanceof reference_node)
								if(((reference_node)chknode).ref.equals(((bmsc)vtem.elementAt(2)).name))
								{
									mscexists = true;
									break;
								}
							
						}
						if(!mscexists)
						{
							nodecount++;
							hmsc_node newnode = this.create_node(htem,nodecount,hcen);
							diagnosismsc.add_node(newnode);
							//add the edge while adding the reference node as well
							Edge nedge = new Edge(mscid1, newnode.identification);
							if(!diagnosismsc.edges_hmsc.contains(nedge))
								diagnosismsc.add_edge(nedge);
							nedge = new Edge(newnode.identification,mscid2);
							if(!diagnosismsc.edges_hmsc.contains(nedge))
								diagnosismsc.add_edge(nedge);
						}
					}
					else
					{
						// hnode is the node drawn for ds1, with the same identification as mscid1,
						// so the branch below links it straight to the target.
						DiagnosisState xstate = this.comparestates(tempstatehash.keys(),ds1);
						if(xstate!=null)
						{
							hmsc_node hnode = (hmsc_node)tempstatehash.get(xstate);
							if(!hnode.name.equals(chkhasmsc.name))
							{
								hmsc_node htem = hcen.find_node_with_reference(((bmsc)vtem.elementAt(2)).name);
								
								Vector tempholder = diagnosismsc.getSuccessorMsc(mscid1);
								boolean mscexists = false;
								for(int k=0; k<tempholder.size(); k++)
								{
									String thestring = ""+tempholder.elementAt(k);
									hmsc_node chknode = diagnosismsc.find_node(Integer.parseInt(thestring));
									if(chknode instanceof reference_node)
										if(((reference_node)chknode).ref.equals(((bmsc)vtem.elementAt(2)).name))
										{
											mscexists = true;
											break;
										}
								}
								if(!mscexists)
								{
									nodecount++;
									hmsc_node newnode = this.create_node(htem,nodecount,hcen);
									diagnosismsc.add_node(newnode);
									Edge nedge = new Edge(mscid1, newnode.identification);
									if(!diagnosismsc.edges_hmsc.contains(nedge))
										diagnosismsc.add_edge(nedge);
									nedge = new Edge(newnode.identification,mscid2);
									if(!diagnosismsc.edges_hmsc.contains(nedge))
										diagnosismsc.add_edge(nedge);
								}
								continue;
							}
							else
							{
								Edge e = new Edge(hnode.identification,mscid2);
								if(!diagnosismsc.edges_hmsc.contains(e))
									diagnosismsc.add_edge(e);
							}
						}
					}
					
				}	
				
			}
		}
		return diagnosismsc;
	}
	
	//returns the first state of the enumeration that is equal to mystate, or null if there is none
	public DiagnosisState comparestates(Enumeration tempstates, DiagnosisState mystate){
		// Matching uses DiagnosisState.equal, the same test perform uses to share nodes. The
		// enumeration is consumed by the search.
		while(tempstates.hasMoreElements())
		{
			DiagnosisState dstate = (DiagnosisState)tempstates.nextElement();
			if(dstate.equal(mystate))
				return dstate;
		}
		return null;
	}

	
	//adds a reference node for scen between n1 and n2 in the diagnosis hmsc
	public hmsc mscnodes(hmsc_node n1, hmsc_node n2, bmsc scen, int nodeid, hmsc hscen){
		hmsc_node ntem = hscen.find_node_with_reference(scen.name);
		// nodeid is a local copy, so the caller's count does not advance, and the new node gets
		// one more than the value passed.
		nodeid = nodeid+1; // add node to diagnosisnode and make the connections
		hmsc_node newnode = this.create_node(ntem, nodeid, hscen);
		diagnosismsc.add_node(newnode);
		Edge e = new Edge(n1.identification, newnode.identification);
		if(!diagnosismsc.edges_hmsc.contains(e))
			diagnosismsc.add_edge(e);
		e = new Edge(newnode.identification,n2.identification);
		if(!diagnosismsc.edges_hmsc.contains(e))
			diagnosismsc.add_edge(e);
		
		return diagnosismsc;
	}
	
	/**
	 * Copies the kind and name of h with a new identification, taking along the reference of a
	 * reference node or the guard of a condition node. A connect node takes the hmsc's name. Any
	 * other kind, such as a start node, gives null.
	 */
	public hmsc_node create_node(hmsc_node h, int nodeid, hmsc hscen){
		hmsc_node newnode = null;
		if(h instanceof connect_node)
			newnode = new connect_node(nodeid, h.name, hscen.name);
		else if(h instanceof reference_node)
			newnode = new reference_node(nodeid,h.name,((reference_node)h).ref);
		else if(h instanceof end_node)
			newnode = new end_node(nodeid,h.name);
		else if(h instanceof condition_node)
			newnode = new condition_node(nodeid,h.name,((condition_node)h).guard);
		return newnode;
	}
	
	/**
	 * For keys in both tables, stores the symmetric difference of their vectors. Keys found in
	 * only one table keep that table's vector, and keys are used in their string form. Example:
	 * {P: [a, b]} and {P: [b, c], Q: [d]} give {P: [c, a], Q: [d]}.
	 */
	public Hashtable difference_in_process(Hashtable ht1, Hashtable ht2){
		Hashtable difference = new Hashtable();
		Enumeration enh1 = ht1.keys();
		while(enh1.hasMoreElements()){
			String temp1 =	""+enh1.nextElement();
			Vector v1 = new Vector();
			Vector v2 = new Vector();
			if(ht2.containsKey(temp1))
			{
				v1 = (Vector)ht1.get(temp1);
				v2 = (Vector)ht2.get(temp1);
				v1 = difference_in_states(v1,v2);
			}
			else
				v1 = (Vector)ht1.get(temp1);
			difference.put(temp1,v1);
		}
		enh1 = ht2.keys();
		while(enh1.hasMoreElements()){
			String s= ""+enh1.nextElement();
			Vector v1 = new Vector();
			if(!ht1.containsKey(s))
				difference.put(s,ht2.get(s));
		}
		return difference;
					
	}
	
	/**
	 * Symmetric difference: elements of v2 missing from v1 come first, then elements of v1 missing
	 * from v2. Example: [a, b] and [b, c] give [c, a]. A value repeated in v2 and absent from v1
	 * appears once per repeat.
	 */
	public Vector difference_in_states(Vector v1, Vector v2){
		Vector bigvector = new Vector();
		Vector smallvector = new Vector();
		Vector difference = new Vector();
		Enumeration e = v2.elements();
		while(e.hasMoreElements())
		{
			Object o = e.nextElement();
			if(!v1.contains(o))
				difference.add(o);
		}
		e = v1.elements();
		while(e.hasMoreElements())
		{
			Object o = e.nextElement();
			if(!(difference.contains(o)) && !(v2.contains(o)))
				difference.add(o);
		}
		return difference;
	}
}
