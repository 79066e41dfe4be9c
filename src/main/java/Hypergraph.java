import java.util.Enumeration;
import java.util.Vector;

/**
 * Events are vertices identified by their number field. caus, conf and inh are edges between those
 * numbers, and hyperarc_list holds the hyperarcs still to be rewritten with a Grammar's rules.
 */
public class Hypergraph { // class definition

  public Vector hyperarc_list;
  public Vector <Vertex>  evt_list;
  public Vector <Edge> caus, conf, inh;


  public Hypergraph () {
    // empty constructor
    super ();
    evt_list = new Vector <Vertex> ();
    caus = new Vector <Edge> ();
    conf = new Vector <Edge> ();
    inh = new Vector <Edge> ();
    hyperarc_list = new Vector();
  } // constructor
  
  public Hypergraph (Vector this_evt_list, Vector this_caus, Vector this_conf,
		     Vector this_inh, Vector this_hyperarc_list) {
    // constructor
    super ();
    // Vector.clone is shallow: the new lists are fresh but share their elements with the
    // arguments. copy() passes lists built by the copy_*_list helpers.
    evt_list = (Vector) this_evt_list.clone ();
    caus = (Vector) this_caus.clone ();
    conf = (Vector) this_conf.clone ();
    inh= (Vector) this_inh.clone ();
    hyperarc_list = (Vector) this_hyperarc_list.clone ();
  } // hypergraph constructor

  public Hypergraph copy () {
    // copying an hypergraph
    // no condition on identities
    Hypergraph result;
    result = new Hypergraph (Vertex.copy_vertex_list (evt_list), 
			     Edge.copy_edge_list (caus),
			     Edge.copy_edge_list (conf), 
			     Edge.copy_edge_list (inh),
			     Hyperarc.copy_hyperarc_list (hyperarc_list));
    return result;
  } // copy

  /**
   * Copies the stack of hyperarc identities, so a branch can push onto it without changing the
   * caller's path.
   */
  private Vector stack_copy (Vector hyperarc_stack) {
    // hyperarc stack copy
    Vector result;
    result = new Vector ();
    Enumeration hyperarc_stack_enum;
    hyperarc_stack_enum = hyperarc_stack.elements ();
    while (hyperarc_stack_enum.hasMoreElements ()) {
      Integer identity;
      identity = (Integer) hyperarc_stack_enum.nextElement ();
      result.addElement (new Integer (identity.intValue ()));
    } // while
    return result;
  } // stack_copy
 
  /**
   * Reads the first vertex's derivation; the returned object is shared, not copied. A hyperarc
   * with no vertices gives a fresh empty derivation, and rewrite repeats this inline.
   */
  derivation find_derivation_list (Hyperarc hyperarc) { 
    derivation rule_derivation;
    if (hyperarc.evt_list.size ()>0) 
      rule_derivation = ((Vertex)hyperarc.evt_list.elementAt( 0)).deriv;
    else rule_derivation = new derivation ();
    return rule_derivation;
  } //find_derivation_list

  /**
   * Adds only the right-side vertices numbered above max_rule_evt, shifted by max_evt -
   * max_rule_evt. With 3 left-side events and a highest graph number of 10, rule vertex 5 becomes
   * 12. Each gets a new derivation: the rewritten hyperarc's derivation followed by rule_num. The
   * inherited one is read, not changed.
   */
  void add_vertices (int max_rule_evt, int max_evt, Vector evt_list, int rule_num, derivation rule_derivation ) { 
    //add the vertices in the hyperarc which are not in the left side of the rule
    Enumeration evt_list_enum = evt_list.elements ();
    while (evt_list_enum.hasMoreElements ()) {
      Vertex evt = (Vertex)evt_list_enum.nextElement ();
      if (evt.number>max_rule_evt) { 
	Vertex new_evt = new Vertex (evt.number, evt.type, evt.name, evt.MSC); 
	// Set before the renumbering below so num_in_rule keeps the rule-local number.
	new_evt.num_in_rule = new_evt.number;
	new_evt.deriv = new derivation ();
	for (int i=0; i< rule_derivation.size(); i++) 
	  new_evt.deriv.add (((Integer)rule_derivation.elementAt( i)).intValue ());
	new_evt.deriv.add (rule_num);
	new_evt.number = new_evt.number +max_evt-max_rule_evt;
	this.evt_list.addElement (new_evt);
      } 
    } // while
  } // add_vertices
  
  
  /**
   * Edges of each kind are copied from the rule's right side with both ends translated by
   * compute_corr; the rule's own edges are not altered.
   */
  void add_edges (Vector corr, int max_rule_evt, int max_evt,  Rule rule) {
    // rewrite by adding all the edges of the right side with correspondant vertices
    Enumeration caus_enum = rule.rp.caus.elements ();
    while (caus_enum.hasMoreElements ()) {
      Edge local_edge = (Edge)caus_enum.nextElement ();
      Edge new_edge = new Edge (local_edge.org, local_edge.goal);
      new_edge.goal = compute_corr (new_edge.goal, corr, max_rule_evt, max_evt);
      new_edge.org = compute_corr (new_edge.org, corr, max_rule_evt, max_evt);
      caus.addElement (new_edge); // added with correspondances
    } // while
    Enumeration inh_enum = rule.rp.inh.elements ();
    while (inh_enum.hasMoreElements ()) {
      Edge local_edge = (Edge)inh_enum.nextElement ();
      Edge new_edge = new Edge (local_edge.org, local_edge.goal);
      new_edge.goal = compute_corr (new_edge.goal, corr, max_rule_evt, max_evt);
      new_edge.org = compute_corr (new_edge.org, corr, max_rule_evt, max_evt);
      inh.addElement (new_edge); // added with correspondances
    } // while
    Enumeration conf_enum = rule.rp.conf.elements ();
    while (conf_enum.hasMoreElements ()) {
      Edge local_edge = (Edge)conf_enum.nextElement ();
      Edge new_edge = new Edge (local_edge.org, local_edge.goal);
      new_edge.goal = compute_corr (new_edge.goal, corr, max_rule_evt, max_evt);
      new_edge.org = compute_corr (new_edge.org, corr, max_rule_evt, max_evt);
      conf.addElement (new_edge); // added with correspondances
    } // while
  } // add_edges

  /**
   * New hyperarcs keep the rule's identity and number; only their vertex numbers are translated.
   */
  void add_hyperarcs (Vector corr, int max_rule_evt, int max_evt, Rule current_rule) {
    // rewrite by adding all the hyperarcs of the right side with correspondant vertices
    Vector right_evts;
    right_evts = new Vector ();
    Hyperarc right_hyperarc = new Hyperarc (-1,-1);
    Enumeration hypers_enum = current_rule.rp.hyperarc_list.elements ();
    while (hypers_enum.hasMoreElements ()) {
      // adding all the events of the right side with correspondances
      Hyperarc local_hyperarc = (Hyperarc)hypers_enum.nextElement ();
      Enumeration evts = local_hyperarc.evt_list.elements ();
      Vector new_evts;
      new_evts = new Vector ();
      while (evts.hasMoreElements ()) {
	Vertex vertex = (Vertex)evts.nextElement ();
	Vertex new_vertex = new Vertex (vertex.number, vertex.type,
					vertex.name, vertex.MSC);
	new_vertex.number = compute_corr (new_vertex.number, corr,
					  max_rule_evt, max_evt);
	new_evts.addElement (new_vertex);
      } // while
      Hyperarc new_hyperarc = new Hyperarc (local_hyperarc.identity,
			local_hyperarc.number, new_evts);
      hyperarc_list.addElement (new_hyperarc); 
    } // while
  } // add hyperarcs


  /**
   * Builds a new list of copies without any hyperarc equal to the argument, then swaps it in. The
   * old vector is left as it was, so enumerations over it keep running, but objects taken from it
   * are no longer members.
   */
  void remove_hyperarc (Hyperarc hyperarc) {
    // remove hyperarc hyperarc
    Object local_hyperarc  = new Object ();
    Vector new_hyperarc = new Vector ();
    Enumeration local_hyperarcs;
    local_hyperarcs = hyperarc_list.elements ();
    while (local_hyperarcs.hasMoreElements ()) { 
      // build new hyperarc_list
      Hyperarc local_hyperarc1 = (Hyperarc)local_hyperarcs.nextElement (); 
      if (local_hyperarc1.equal (hyperarc)==false) // no  copy for hyperarc
	new_hyperarc.addElement (local_hyperarc1.copy ());
    } // while
    hyperarc_list = new_hyperarc;
  } // remove hyperarc



  void rewrite (Hyperarc hyperarc, Grammar rules) { 
    Rule current_rule;
    current_rule = rules.find_rule (hyperarc.identity); // alpha rule
    Vector corr = hyperarc.build_corr (current_rule.lp);
    // correspondances between rules events
    int max_evt = find_max_evt ();
    // Rule vertex numbers up to the left side's size stand for left-side vertices and are mapped
    // through corr. Larger numbers are new and get shifted past max_evt.
    int max_rule_evt = current_rule.lp.evt_list.size (); 
    // next number for events
    derivation rule_derivation;
    if (hyperarc.evt_list.size ()>0) 
      rule_derivation = ((Vertex)hyperarc.evt_list.elementAt( 0)).deriv;
    else rule_derivation = new derivation ();
    add_vertices (max_rule_evt, max_evt, current_rule.rp.evt_list, current_rule.rn, rule_derivation);
    add_edges(corr, max_rule_evt, max_evt, current_rule);
    // new edges
    remove_hyperarc (hyperarc); // old hyperarc deletion
    add_hyperarcs (corr, max_rule_evt, max_evt, current_rule);
  } // rewrite 

  public void rewrite_all (Vector hyperarc_list, Grammar rules) {
    // rewrite all hyperarcs in hyperarc_list
    for (int i=0; i<hyperarc_list.size (); i++){ 
      // remove_hyperarc swaps in a new vector, so the argument keeps its content even when it is
      // this hyperarc_list. Hyperarcs made by these rewrites are not rewritten in this pass.
      Hyperarc hyperarc = (Hyperarc) hyperarc_list.elementAt( i) ;
      rewrite (hyperarc, rules);
    } // for
  } // rewrite_all

  
  // ========================================================================
  // predicates on hypergraphs
  // ========================================================================

  public boolean has_no_hyperarc () {
    // just checks if hypergraph is saturated
    boolean result;
    // No hyperarc left means nothing remains to rewrite.
    result = false;
    if (hyperarc_list.size ()==0) result = true;
    return result;
  } // has no rhyperarc

  /**
   * Compares only the vertex counts of this graph and of the hyperarc.
   */
  public boolean do_not_add_vertices (Hyperarc hyperarc) { 
    // just check that the hyperarc rewrite rules does not add vertices
    boolean result;
    result = false;
    if (evt_list.size ()==hyperarc.evt_list.size ()) result=true;
    return result;
  } // test on vertices
  


  // ========================================================================
  // song and dance on correspondance
  // ========================================================================

  public int find_corr (int evt_num, Vector corr){
    // find correspondance between an event in left side of the rule and the rewritings
    Enumeration corr_enum = corr.elements ();
    // corr holds Edges whose goal is a rule-side number and whose org is the graph number; the
    // first match wins. With no match the result is -1 and a message is printed, so the caller
    // receives -1 as a vertex number.
    int result = -1;
    boolean found = false;
    Edge local_corr = new Edge (-1,-1);
    while (corr_enum.hasMoreElements ()&&(found==false)) {
      local_corr = (Edge) corr_enum.nextElement ();
      if (local_corr.goal == evt_num) found = true;
    } // while
    if  (found==true) {
      result = local_corr.org;
    } else {
      System.out.println ("Rewrite:find_corr:Correspondance for"+evt_num+"not found");
    }
    return result;
  } // find corr 

  /**
   * Uses the same offset as add_vertices, so edges and hyperarcs land on the vertices it created.
   * With max_rule_evt 3 and max_evt 10, number 4 maps to 11; 3 or below goes through corr.
   */
  int compute_corr (int evt_num, Vector corr, int max_rule_evt, int max_evt) { 
    // gives the name of the evenement number evt_num for a rewriting
    int result;
    if (evt_num > max_rule_evt) result = evt_num+max_evt-max_rule_evt; 
    else result = find_corr (evt_num, corr);
    return result;
  } // compute_corr

  /**
   * Returns 0 for an empty graph, so with 2 left-side events a fresh rule vertex 3 becomes number
   * 1.
   */
  int find_max_evt () {
    Enumeration vertex_enum = evt_list.elements ();
    int result = 0;
    while (vertex_enum.hasMoreElements ()){ 
      Vertex vertex = (Vertex) vertex_enum.nextElement ();
      if (vertex.number>result) result = vertex.number; 
    } // while
    return result;
  }
  // ========================================================================
  // removing conflicting vertices
  // ========================================================================

  public Vector min_events (){
    // extract the set of minimal events from an hypergraph
  
    Enumeration caus_enum = caus.elements ();
    // Returns vertex copies, where find_min returns Integer numbers. Both keep the vertices that
    // are the goal of no causal edge.
    Vector goal_caus = new Vector ();
    // goal_caus will contain all goals of the causal relation
    while (caus_enum.hasMoreElements ()) { 
      Edge local_caus = (Edge) caus_enum.nextElement ();
      goal_caus.addElement (new Integer (local_caus.goal));
    } // caus_enum
    Vector result = new Vector ();
    Vector added = new Vector ();
    Enumeration evt_enum = evt_list.elements ();
    while (evt_enum.hasMoreElements ()) {
      Vertex vertex = (Vertex) evt_enum.nextElement ();
      if (vertex.In_Liste (goal_caus)==false && (vertex.In_Liste (added)==false)) {
	added.addElement (new Integer (vertex.number));
	result.addElement (vertex.copy ());
      } // if in liste
    } // while
    return result;
  } // evts
  
  public Vector find_min (){
    // extract the vector of events which does not appear in the goal of a causality
    Enumeration edges_enum = caus.elements ();
    Vector result = new Vector ();
    Vector goals = new Vector ();
    while (edges_enum.hasMoreElements ()) {
      Edge edge = (Edge)edges_enum.nextElement ();
      goals.addElement (new Integer (edge.goal));
    } // while edges 
    Enumeration vertex_enum = evt_list.elements ();
    while (vertex_enum.hasMoreElements ()) {
      Vertex vertex = (Vertex) vertex_enum.nextElement ();
      if ((vertex.In_Liste (goals)==false)&&(vertex.In_Liste (result)==false)) 
	result.addElement (new Integer (vertex.number));
    } // while vertex
    return result;
  } // find_min
  

  /**
   * Only one step: conflicts are looked up against removed_evts, not against events added here, so
   * the result is not closed. The input vector is left unchanged.
   */
  public Vector add_conflicting (Vector removed_evts) {
    // add to the set of removed events, all events which are in conflict
    Vector result;
    result = new Vector ();
    Enumeration evts;
    evts = removed_evts.elements ();
    while (evts.hasMoreElements ()) {
        Integer evt = (Integer) evts.nextElement ();
        result.add (new Integer (evt.intValue ()));
    } // while
    Enumeration edges_enum = conf.elements ();
    // add all goals of the conflict edge where the the origin is in removed_evts
    // add all origins of the conflict edge where the the goal is in removed_evts
    while (edges_enum.hasMoreElements ()) {
      Edge edge = (Edge)edges_enum.nextElement ();
      if ((Vertex.In_Liste (edge.goal, removed_evts)) && (Vertex.In_Liste (edge.org, result)==false)) 
	// if edge.goal in removed_evts, add edge.org to result
	result.add (new Integer (edge.org));
      if ((Vertex.In_Liste (edge.org, removed_evts)) && (Vertex.In_Liste (edge.goal, result)==false)) 
	// if edge.org in removed_evts, add edge.goal to result
	result.add (new Integer (edge.goal));  
    } // while edges 
    return result;
  } // cut conflicts vertices

  // ========================================================================
  // testing an event 
  // ========================================================================

  private Vector keep_old_hyperarcs_but_h (Hyperarc h) {
    // keep old hyperarcs in current hypergraph
    Vector result = new Vector ();
    Enumeration local_hyperarcs;
    local_hyperarcs = hyperarc_list.elements ();
    while (local_hyperarcs.hasMoreElements ()) {
      Hyperarc local_hyperarc = (Hyperarc)local_hyperarcs.nextElement ();
      if (local_hyperarc.equal (h)==false) { 
	Hyperarc hyperarc  = local_hyperarc.copy ();
	result.addElement (hyperarc);
      } // if
    } // while
    return result;
  } // keep_old_hyperarcs

  /**
   * Compares by equal(), so a hyperarc equal to one in old_hyps is not reported. Returns copies.
   */
  private Vector find_new_hyps (Vector old_hyps) {
    // find new hyperarcs in current hypergraph
    Vector result = new Vector ();
    Enumeration local_hyperarcs;
    local_hyperarcs = hyperarc_list.elements ();
    while (local_hyperarcs.hasMoreElements ()) {
      Hyperarc local_hyperarc = (Hyperarc)local_hyperarcs.nextElement ();
      boolean found = false;
      Enumeration local_hyperarcs1;
      local_hyperarcs1 = old_hyps.elements ();
      while (local_hyperarcs1.hasMoreElements () && found==false) {
	Hyperarc local_hyperarc1 = (Hyperarc) local_hyperarcs1.nextElement ();
	if (local_hyperarc.equal (local_hyperarc1)) found = true;
      } // while
      if (found==false) result.addElement (local_hyperarc.copy ());
    } // while
    return result;
  } // find new hyperarcs

  public boolean develop_hyperarc (Hyperarc h, Vector hs, Grammar gr) { 
    // run through the unfolding which includes a given hyperarc
    // and check whether it is cut off (cut off make the empty intersection)
    Vector old_hyperarcs = keep_old_hyperarcs_but_h (h);
    rewrite (h, gr);
    Vector min = find_min ();
    Vector new_hyperarcs = find_new_hyps (old_hyperarcs);
    Enumeration transitions = new_hyperarcs.elements ();
    boolean result = true;
    while (transitions.hasMoreElements ()&& result) {
      Hyperarc trans = (Hyperarc) transitions.nextElement ();
      if (!trans.empty_intersection(min)) {
	if (trans.already_used (hs) == true) { 
	  result = false;
	} else {
	  // no conflict : goes on with more hyperarcs 
	  Vector new_hs = stack_copy (hs);
	  new_hs.addElement (new Integer (trans.identity));
	  System.out.println ("developping "+trans.identity);
	  result = develop_hyperarc (trans, new_hs, gr);
	} // if trans already used
      } // if no conflicts
    } // while 
    return result;
  } // develope_hyperarc

  public void deep_unfold(Hyperarc h, Vector hs, Grammar gr) {
    // rewrites recursively hyperarcs  with gr 
    Vector old_hyperarcs = keep_old_hyperarcs_but_h (h);
    rewrite (h, gr);
    Vector new_hyperarcs = find_new_hyps (old_hyperarcs);
    Enumeration transitions = new_hyperarcs.elements ();
    while (transitions.hasMoreElements ()) {
      Hyperarc trans = (Hyperarc) transitions.nextElement ();
      if (trans.already_used (hs) == false) { 
	// no conflict : goes on with more hyperarcs 
	Vector new_hs =  stack_copy (hs);
	new_hs.addElement (new Integer (trans.identity));
	deep_unfold (trans, new_hs, gr);
      } // if trans already used
    } // while
  } // deep_unfold

  public void unfold(Grammar gr) {
    // unfold all hyperarcs
    
    Enumeration transitions = hyperarc_list.elements ();
    // The enumeration stays on the original vector while deep_unfold replaces hyperarc_list, so
    // only the starting hyperarcs are unfolded here.
    while (transitions.hasMoreElements ()) {
      Hyperarc trans = (Hyperarc) transitions.nextElement ();
      deep_unfold (trans, new Vector (java.util.Arrays.asList (new Integer (trans.identity))), gr);
    } // while transitions
  } // unfold

  public void valid_state (Grammar gr) {
    // condition : all original hyperarcs are examined
    //             for each hypearc is run through its developping unfolding
    //             if there is a way with a direct cut-off, then the hypergraph is no longer valid (it is canceled) 
    Vector min = find_min ();
    Enumeration hyperarcs = hyperarc_list.elements ();
    boolean result = true;
    while (hyperarcs.hasMoreElements ()&& result) {
      Hyperarc hyperarc = (Hyperarc) hyperarcs.nextElement ();
      if (!hyperarc.empty_intersection(min)) { // first cause out
	result = develop_hyperarc (hyperarc, new Vector (java.util.Arrays.asList (new Integer (hyperarc.identity))), gr);
	// recursive call
      } // if no conflict
    } // while
    // when result = false means that hypearc is reacheable
    if (result == false) { // initial hyperarc no unfolded => remove all structure	
      System.out.println ("Empty hypergraph ");
      empty_hypergraph ();
    } // remove all structure
  } // valid_state

  public void empty_hypergraph () { 
    // make an empty hypergraph by drastic removal of all components
    evt_list.removeAllElements ();
    caus.removeAllElements ();
    conf.removeAllElements ();
    inh.removeAllElements ();
    hyperarc_list.removeAllElements ();
  } // remove hypergraph

  /**
   * Conflict edges are read in both directions. An event linked by edges both ways appears twice.
   */
  Vector direct_conflicts (Vector this_conf, int evt) {
    // add to conf all goal of edges where origin is evt
    Vector result = new Vector ();
    Enumeration current_edges = this_conf.elements ();
     while (current_edges.hasMoreElements ()) {
       Edge current_edge = (Edge) current_edges.nextElement ();
       if (current_edge.org == evt) 
	 result.addElement (new Integer(current_edge.goal));
       if (current_edge.goal == evt)
	 result.addElement (new Integer(current_edge.org));
    } // while
     return result;
  } // direct_conflicts
  
   private boolean number_listed_evt (int i, Vector vertices) {
    // return true if i is in number field of one of the elts
     boolean result = false;
    Enumeration current_evts = vertices.elements ();
    while (current_evts.hasMoreElements ()&&(result ==false)) {
      Vertex current_evt = (Vertex) current_evts.nextElement ();
      if (current_evt.number == i) result = true;
    } // while
    return result;
  } // number_listed

   private boolean number_listed (int i, Vector ints) {
    // return true if i is in ints
     boolean result = false;
    Enumeration current_nums = ints.elements ();
    while (current_nums.hasMoreElements ()&&(result ==false)) {
      Integer current_num = (Integer) current_nums.nextElement ();
      if (current_num.intValue () == i) result = true;
    } // while
    return result;
   } // number_listed

  /**
   * Closure: any event reachable from confs along a causal or inheritance edge joins confs,
   * repeated until a full pass adds nothing. confs is extended in place; conflict edges are not
   * followed here.
   */
  boolean inherited_conflicts  (Vector caus, Vector inh, Vector confs) {
    // add recursively inherited conflict, return true if conflict added
    boolean result = true;
    while (result) {
      result = false;
      Enumeration current_edges = caus.elements ();
      while (current_edges.hasMoreElements ()) {
	Edge current_edge = (Edge) current_edges.nextElement ();
	if  (number_listed (current_edge.org, confs)&
	     (number_listed (current_edge.goal, confs)==false)){
	  result = true;
	  confs.addElement (new Integer(current_edge.goal));
	} // if conflicts
      } // while
      Enumeration inh_edges = inh.elements ();
      while (inh_edges.hasMoreElements ()) {
	Edge inh_edge = (Edge) inh_edges.nextElement ();
	if  (number_listed (inh_edge.org, confs)&
	     (number_listed (inh_edge.goal, confs)==false)){
	  result = true;
	  confs.addElement (new Integer(inh_edge.goal));
	} // if conflicts
      } // while
    } // while result
    return result;
  } // inherited_conflicts

  /**
   * confs holds Integer event numbers. Kept vertices are the same objects, while project_edges
   * copies the edges it keeps and drops any edge with either end in confs.
   */
  void project_events (Vector confs) {
    // project current state on non conflicting events
    Vector new_evt_list = new Vector ();
    Enumeration current_evts =  evt_list.elements ();
    while (current_evts.hasMoreElements ()) {
      Vertex current_evt = (Vertex) current_evts.nextElement ();
      if (current_evt.In_Liste (confs)==false)
		new_evt_list.addElement (current_evt);
    } // while
    evt_list = new_evt_list;
  } // project_events

  void project_edges (Vector confs) {
    // project current edges
    Vector projected_caus = new Vector ();
    Enumeration current_edges =  caus.elements ();
    while (current_edges.hasMoreElements ()) {
      Edge current_edge = (Edge) current_edges.nextElement ();
      if (number_listed (current_edge.org,confs)==false &&
	  number_listed (current_edge.goal, confs)==false) 
	projected_caus.addElement (current_edge.copy ());
    } // while
    caus = projected_caus;

    Vector projected_inh = new Vector ();
    Enumeration inh_edges =  inh.elements ();
    while (inh_edges.hasMoreElements ()) {
      Edge inh_edge = (Edge) inh_edges.nextElement ();
      if (number_listed (inh_edge.org,confs)==false &&
      number_listed (inh_edge.goal, confs)==false) 
	projected_inh.addElement (inh_edge.copy ());
    } // while
    inh = projected_inh;

    Vector projected_conf = new Vector ();    
    Enumeration conf_edges =  conf.elements ();
    while (conf_edges.hasMoreElements ()) {
      Edge conf_edge = (Edge) conf_edges.nextElement ();
      if (number_listed (conf_edge.org,confs)==false &&
      number_listed (conf_edge.goal, confs)==false) 
	projected_conf.addElement (conf_edge.copy ());
    } // while
    conf = projected_conf;
  } // project_edges

  void project (Vector confs) {
    // project current state on non conflicting events
    project_events (confs);
    project_edges (confs);
  } // project

  public boolean projection_hyperarcs (Vector confs, Grammar rules) {
    // project hyperarcs (remove projected or rewrite rewritten hyperarcs)
    boolean result = false;
    // Iterates over a copy because remove_hyperarc and rewrite replace hyperarc_list during the
    // loop. Removal matches by equal(), not by identity.
    Enumeration hyperarcs = Hyperarc.copy_hyperarc_list (hyperarc_list).elements ();
    // Stops at the first rewrite and reports it; execute_event calls again for the hyperarcs left.
    // Codes other than 1 and 3 leave the hyperarc in place.
    while (hyperarcs.hasMoreElements ()&& (result == false)) {
      Hyperarc current_hyperarc =(Hyperarc) hyperarcs.nextElement ();
      int test = current_hyperarc.dev_or_rem (confs);
      if  (test  == 1) { // only to remove
	remove_hyperarc (current_hyperarc);
      // no need to copy , remove_hyperarc creates a new hyperarc_list
      } else if (test  ==3){
	result = true;
	rewrite (current_hyperarc, rules);
      } // else if
    } // while
    return result;
  } // projection_hyperarcs
  
  void execute_event (int evt_number, Grammar rules) {
    // project current state after the execution of event evt_number
    Vector current_confs = direct_conflicts (conf, evt_number);
    inherited_conflicts (caus, inh, current_confs);
    boolean to_remove_rewite = true;
    boolean to_rewrite = true;
    // The loop repeats while a pass rewrites a hyperarc or adds an inherited conflict. A rewrite
    // brings new events and edges that may carry the conflict further, so both steps run again
    // together.
    while (to_remove_rewite|| to_rewrite) {
      to_rewrite = projection_hyperarcs (current_confs, rules);
      to_remove_rewite = inherited_conflicts (caus, inh, current_confs);
      // add conflicts and forks (asymmetric inheritance)
    } // while
    // The executed event joins the conflict set only after propagation. Added earlier,
    // inherited_conflicts would follow its causal edges and project away its own successors.
    current_confs.addElement (new Integer(evt_number));
    project (current_confs);
  } // execute event

  /**
   * elts holds Vertex objects matched by number. Edges touching a removed number go with it; kept
   * edges are copies, kept vertices are the same objects.
   */
  public void remove_evts (Vector elts) {
    // remove events listed in elts

    Vector projected_evt_list = new Vector ();
    Vector projected_caus = new Vector ();
    Enumeration current_evts =  evt_list.elements ();
    while (current_evts.hasMoreElements ()) {
      Vertex current_evt = (Vertex) current_evts.nextElement ();
      if (current_evt.In_Liste_evt (elts)==false)
	projected_evt_list.addElement (current_evt);
    } // while
    evt_list  =projected_evt_list;

    Enumeration current_edges =  caus.elements ();
    while (current_edges.hasMoreElements ()) {
      Edge current_edge = (Edge) current_edges.nextElement ();
      if (number_listed_evt (current_edge.org, elts)==false &&
	  number_listed_evt (current_edge.goal, elts)==false) 
	projected_caus.addElement (current_edge.copy ());
    } // while
    caus = projected_caus;

    Vector projected_inh = new Vector ();
    Enumeration inh_edges =  inh.elements ();
    while (inh_edges.hasMoreElements ()) {
      Edge inh_edge = (Edge) inh_edges.nextElement ();
      if (number_listed_evt (inh_edge.org,elts)==false &&
      number_listed_evt (inh_edge.goal, elts)==false) 
	projected_inh.addElement (inh_edge.copy ());
    } // while
    inh = projected_inh;

    Vector projected_conf = new Vector ();    
    Enumeration conf_edges =  conf.elements ();
    while (conf_edges.hasMoreElements ()) {
      Edge conf_edge = (Edge) conf_edges.nextElement ();
      if (number_listed_evt (conf_edge.org,elts)==false &&
      number_listed_evt (conf_edge.goal, elts)==false) 
	projected_conf.addElement (conf_edge.copy ());
    } // while
    conf = projected_conf ;
  } // remove_evts

  // remove all successors 
  public void remove_with_successors (Vector elts) {
	  
	  // Add successors
	  int initial = 1;
	  // Closes elts under causal edges forward and conflict edges both ways; elts is copied, not
	  // changed. A hyperarc is dropped when its first vertex's number is in the set, so every
	  // hyperarc needs at least one vertex, else elementAt(0) throws.
	  Vector result = new Vector ();
	  result.addAll(elts);
	  
	  // Keep searching until no new elements are added
	  int changed = 1;
	  while (changed == 1) {
		  
		  // Reset
		  changed = 0;
		  
		  // Find edges with a result origin and add goal
		  for (int i = 0; i < caus.size(); i++) {
			Edge caus_edge = caus.elementAt(i);
			if (Vertex.In_Liste (caus_edge.org, result)) {
				if (!Vertex.In_Liste (caus_edge.goal, result)) {
					result.add(new Integer (caus_edge.goal));
					changed = 1;
				}
			}
		}
		  
		  // Find edges with a result origin and add goal
		  // Find edges with a result goal and add origin
		  for (int i = 0; i < conf.size(); i++) {
			Edge conf_edge = conf.elementAt(i);
			if (Vertex.In_Liste (conf_edge.org, result)) {
				if (!Vertex.In_Liste (conf_edge.goal, result)) {
					result.add(new Integer (conf_edge.goal));
					changed = 1;
				}
			}
			if (Vertex.In_Liste (conf_edge.goal, result)) {
					if (!Vertex.In_Liste (conf_edge.org, result)) {
						result.add(new Integer (conf_edge.org));
						changed = 1;
					}
				}
		}
		}

		// Remove set of elements
		project_events(result);
	    project_edges (result);

	    // Search the hypearc list
	    Vector hyp = new Vector ();
	    for (int i = 0; i < hyperarc_list.size(); i++) {
			Hyperarc hype = (Hyperarc) hyperarc_list.elementAt(i);
			
			// Check each hyperarc number
			if (!Vertex.In_Liste (((Vertex) hype.evt_list.elementAt(0)).number, result)) {
				hyp.add (hype);
			}
		}
				
		hyperarc_list = hyp;
	  } // remove_with_successors

  // remove all connected 
  public void remove_with_connected (Vector elts) {
		  
		  // Add connected elements
		  int initial = 1;
		  // As in remove_with_successors, but causal edges are followed in both directions too, so
		  // whole connected parts are removed.
		  Vector result = new Vector ();
		  result.addAll(elts);
		  
		  // Keep searching until no new elements are added
		  int changed = 1;
		  while (changed == 1) {
			  
			  // Reset
			  changed = 0;
			  
			  // Find edges with a result origin and add goal
			  // Find edges with a result goal and add origin
			  for (int i = 0; i < caus.size(); i++) {
				Edge caus_edge = caus.elementAt(i);
				if (Vertex.In_Liste (caus_edge.org, result)) {
					if (!Vertex.In_Liste (caus_edge.goal, result)) {
						result.add(new Integer (caus_edge.goal));
						changed = 1;
					}
				}
				if (Vertex.In_Liste (caus_edge.goal, result)) {
					if (!Vertex.In_Liste (caus_edge.org, result)) {
						result.add(new Integer (caus_edge.org));
						changed = 1;
					}
				}
			}
			  
			  // Find edges with a result origin and add goal
			  // Find edges with a result goal and add origin
			  for (int i = 0; i < conf.size(); i++) {
				Edge conf_edge = conf.elementAt(i);
				if (Vertex.In_Liste (conf_edge.org, result)) {
					if (!Vertex.In_Liste (conf_edge.goal, result)) {
						result.add(new Integer (conf_edge.goal));
						changed = 1;
					}
				}
				if (Vertex.In_Liste (conf_edge.goal, result)) {
						if (!Vertex.In_Liste (conf_edge.org, result)) {
							result.add(new Integer (conf_edge.org));
							changed = 1;
						}
					}
			}
			}

			// Remove set of elements
			project_events(result);
		    project_edges (result);

		    // Search the hypearc list
		    Vector hyp = new Vector ();
		    for (int i = 0; i < hyperarc_list.size(); i++) {
				Hyperarc hype = (Hyperarc) hyperarc_list.elementAt(i);
				
				// Check each hyperarc number
				if (!Vertex.In_Liste (((Vertex) hype.evt_list.elementAt(0)).number, result)) {
					hyp.add (hype);
				}
			}
					
			hyperarc_list = hyp;
		  } // remove all connected 
  
  public Hypergraph add_links (rx lrx, Grammar rules) {
    // add links (different from rules graphs) to hypergraphs
    Hypergraph result = this.copy ();
    for (int i=0; i< result.hyperarc_list.size(); i++) {
      Hyperarc hyperarc = (Hyperarc)result.hyperarc_list.elementAt( i);
      Rule rule = rules.find_rule (hyperarc.identity);
      Vector corr = rule.lp.build_corr (hyperarc);
      // we add links following the rules graph
      // explore all possible connected pairs of elements in hypearc
      for (int k=0; k< hyperarc.evt_list.size(); k++){
	Vertex end1 = (Vertex)hyperarc.evt_list.elementAt( k);
	int corr1 = find_corr (end1.number, corr);
	for (int j=0; j< hyperarc.evt_list.size(); j++){
	  Vertex end2 = (Vertex)hyperarc.evt_list.elementAt( j);
	  int corr2 = find_corr (end2.number, corr);
	  if (lrx.connected (rule.lp, corr1, corr2)) {
	    Edge new_edge = new Edge (end1.number, end2.number);
	    result.caus.add (new_edge);}
	} // for j
      } // for k
    } // for i
    return result;
  }
  // ========================================================================
  // drop
  // ========================================================================


  public Vertex find_vertex (int evt_number) {
    // find vertex number evt_number with vertex number
    Vertex result = new Vertex ();
    // Never returns the placeholder: an unknown number prints the graph and ends the process with
    // status -1.
    boolean found = false;
    Enumeration vertices = evt_list.elements ();
    while (vertices.hasMoreElements ()&&(found==false)) {
       result = (Vertex) vertices.nextElement ();
       if (result.number==evt_number) found = true;
    } // while vertex
    if (found==false){
      System.out.println ("Hypergraph : Error, vertex number "+evt_number+" not found");
      drop ();
      System.exit (-1);
    } // if not found
    return result;
  } // find vertex


  private void drop_edge_list (Vector edge_list) {
    // drop edges in edge_list
    Enumeration edge_enum = edge_list.elements ();
    while (edge_enum.hasMoreElements ()) {
      Edge edge = (Edge) edge_enum.nextElement ();
      edge.drop ();
    } // while
  } // drop


  /**
   * Prints the numbers on one line with no newline; nothing is removed.
   */
  public static void drop_num_list (Vector numbers) {
    // drop events with numbers in vector
    Enumeration current_evts;
    current_evts = numbers.elements ();
    while (current_evts.hasMoreElements ()) {
      Integer num = (Integer) current_evts.nextElement ();
      System.out.print (" "+num.intValue ());
    } // while
  } // drop_num_list

  /**
   * Elements are Hyperarc objects, and only their identities are printed.
   */
  public void drop_hyperarcs_names (Vector hyperarc_names) {
    // drop hyperarcs in hypergraphs with names in hyperarc_names
    Enumeration hyperarcs_enum = hyperarc_names.elements ();
    while (hyperarcs_enum.hasMoreElements ()) {
      Hyperarc hyperarc = (Hyperarc) hyperarcs_enum.nextElement ();
      System.out.println ("Hyperarc"+hyperarc.identity);
    } // while
  } // drop hyperarcs names

  public void drop () {
    // drop vertices
    Enumeration vertices = evt_list.elements ();
    while (vertices.hasMoreElements ()) {
      Vertex vertex = (Vertex) vertices.nextElement ();
      vertex.drop ();
    } // while vertex

    // drop edges
    System.out.println ("Causalities");
    drop_edge_list (caus);

    System.out.println ("Conflicts");
    drop_edge_list (conf);

     System.out.println ("inheritance");
    drop_edge_list (inh);

    // drop hyperarcs
    Enumeration hyperarcs = hyperarc_list.elements ();
    while (hyperarcs.hasMoreElements ()) {
      Hyperarc hyperarc = (Hyperarc) hyperarcs.nextElement ();
	hyperarc.drop ();
    } // while
  } // drop

  public void drop_deriv () {
    // drop vertices and derivations
    Enumeration vertices = evt_list.elements ();
    while (vertices.hasMoreElements ()) {
      Vertex vertex = (Vertex) vertices.nextElement ();
      vertex.drop_deriv ();
    } // while vertex

    // drop edges
    System.out.println ("Causalities");
    drop_edge_list (caus);

    System.out.println ("Conflicts");
    drop_edge_list (conf);

     System.out.println ("inheritance");
    drop_edge_list (inh);

    // drop hyperarcs
    Enumeration hyperarcs = hyperarc_list.elements ();
    while (hyperarcs.hasMoreElements ()) {
      Hyperarc hyperarc = (Hyperarc) hyperarcs.nextElement ();
	hyperarc.drop ();
    } // while
  } // drop_deriv

  public String drop_dot () {
    // printing hypergraph in dot format

    String header = "";
    // The same text is printed and returned. The Graphviz size attribute is in inches, and
    // conflict edges get dir=both for arrowheads on both ends.
    header +="digraph maximal {\n";
    System.out.println ("digraph maximal {");
    header +="size=\"8.5,10\"\n";
    System.out.println ("size=\"8.5,10\"");
    Enumeration vertices = evt_list.elements ();
    while (vertices.hasMoreElements ()) {
      Vertex vertex = (Vertex) vertices.nextElement ();
      vertex.drop_dot ();
      header += vertex.getDotFormat();
    } // while vertex
    header += drop_dot_edge_list("[weight=5,color=black]", caus);
    header += drop_dot_edge_list("[weight=5,dir=both,color=red]", conf);
    header += drop_dot_edge_list("[weight=1,color=green,style=dotted]", inh);
    System.out.println ("}");
    return (header +="}\n");
  } // drop dot
  // drop in dot format

  public static String drop_dot_edge_list(String type, Vector edge_list) {
    // print edges in dot format
    String result = "";
    // Each edge is printed and its text appended; type is a dot attribute list passed to every
    // edge.
    Enumeration edge_enum = edge_list.elements ();
    while (edge_enum.hasMoreElements ()) {
      Edge edge = (Edge) edge_enum.nextElement ();
      edge.drop_dot(type);
      result += edge.getDotFormat(type);
    } // while
    return result;
  }
}  // classe hypergraph
