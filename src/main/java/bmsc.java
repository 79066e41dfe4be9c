/*
 * Holds a basic MSC as a list of msc_event objects in events and a list of Edge objects in order,
 * where each edge links two event numbers and instance names come from the msc superclass. The
 * order is supplied, added edge by edge, or derived from the events by build_order, and most
 * analyses turn edge numbers back into events through find_event, which ends the program when a
 * number has no event. transitiveClosure, bound, connected, communication_ack and path read the
 * order, and weakSequence appends another bMSC by renumbering its events. split runs tarjanNew
 * over the order, then build_precedence, drop_hmsc_rebuilt and extract_submsc in that sequence
 * write a split form into the GUI's splitContent. The drop methods print the chart as text, as dot
 * graphs, to a Tracer socket or in a Swing frame.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

/** Realisation of a basic MSC
*/
public class bmsc extends msc {
    /** Set of events */
    public Vector events;
    /** Graph describing the precedence between events */
    public Vector order;
    /** Graphical display */
    public bmscDisplayer dsp;
    /**
     * Number of components found by the last split call, taken before the trivial components are
     * appended. extract_submsc reads it to decide whether the parts or this bMSC itself are stored
     * in spiltmscs. It stays 0 until split runs.
     */
    public int stronglyconnectedcomp;

    /** Builds a (nearly) empty bmsc
    *@param l name
    */
    public bmsc(String l) {
        super(l);
        // Both lists start empty; events are then added with add_event, and the order either with
        // add_order or by build_order.
        events = new Vector();
        order = new Vector();
    }

    /** Builds a bmsc 
    *@param l name
    *@param v1 events
    *@param v2 ordre
    */
    public bmsc(String l, Vector v1, Vector v2) {
        // The given vectors are kept, not copied, so events and edges added later through this
        // bMSC also appear in the caller's vectors, and the other way round.
        super(l);
        events = v1;
        order = v2;
    }

    /** bmsc comparator, check structural equivalence of two bmscs
    *@param a bmsc
    *@return true if equal
    */
    public boolean comparebmscs(bmsc a) {
        // Vector.equals compares element by element in order, so two bMSCs whose instances, events
        // or edges are listed in another order compare unequal; for events and edges the result
        // also rests on how msc_event and Edge define equals.
        if (instances.equals(a.instances) == true) {
            Enumeration e1 = events.elements();
            Enumeration e2 = a.events.elements();
            if (events.equals(a.events) && (order.equals(a.order) == true)) {
                return true;
            }
            else return false;
        }
        else return false;
    }

    /** Adds a new event
    *@param m new event
    */
    public void add_event(msc_event m) {
        // Events are appended as given; the number is not checked against numbers already present,
        // while find_event later returns the first event holding a number.
        events.addElement(m);
    }

    /** Adds a new causality
    *@param e causality
    */
    public void add_order(Edge e) {
        order.addElement(e);
    }

    /** Creates a new event number in case of event addition
    *@return n new valid event number
    */
    public int give_new_event_number() {
        // The result is size plus one, which is unused only while events carry the numbers 1 to
        // size; with events numbered 2, 3 and 4 it returns 4, a number already taken.
        return (events.size() + 1);
    }

    /** Builds the order relation from the events */
    public void build_order() {
        // h remembers each message or local edge already added, keyed by the origin event's
        // instance followed by the goal event's number, so instance A and number 5 give A5; hs
        // keys a paired receive by its own instance followed by the send's number. Together they
        // stop an edge being added again when its other end is visited as m.
        Hashtable h = new Hashtable();
        Hashtable hs = new Hashtable();
        Enumeration e = events.elements();
        while (e.hasMoreElements()) {
            msc_event m = (msc_event)(e.nextElement());
            // This first pass only prints every event and, for sends, the receives that match; it
            // adds no edge and leaves h and hs untouched.
            System.out.println("msc event:" + m.num_evt);
            if (m.kind() == "send") {
                Enumeration em = events.elements();
                while (em.hasMoreElements()) {
                    msc_event m1 = (msc_event)(em.nextElement());
                    if (m1.kind() == "receive" && (m.matching_receive(m1))) {
                        System.out.println("Recieve event:" + m1.instance + "-" + m1.num_evt);
                    }
                }
            }
        }

        // For each event m, one enumeration e2 over events is shared by the four loops below, so
        // each loop resumes where the previous one stopped and every other event is looked at no
        // more than once per m. The scan therefore relies on events being listed in the order in
        // which each instance performs them.
        Enumeration e1 = events.elements();
        while (e1.hasMoreElements()) {
            msc_event m = (msc_event)(e1.nextElement());
            Enumeration e2 = events.elements();
            boolean stop = false, breceive = false;

            // First loop: runs over events up to and including m itself. A message edge is added
            // here when m's partner comes earlier in the list, and breceive then stops any further
            // message edge for m.
            while (e2.hasMoreElements() && stop == false) {

                msc_event maux = (msc_event)(e2.nextElement());
                if (m.num_evt == maux.num_evt) {
                    stop = true;
                }

                // A send m takes an edge to a matching receive once per key; when the key is
                // already in h, the edge was added while visiting the receive and breceive stays
                // false.
                if (m.kind() == "send" && breceive == false && maux.kind() == "receive"
                        && m.matching_receive(maux)) {

                    Edge e12 = new Edge(m.num_evt, maux.num_evt);
                    if (!h.containsKey(m.instance + "" + maux.num_evt)) {
                        breceive = true;
                        h.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                        add_order(e12);
                    }
                }
                // A receive m takes an edge from a matching send. The h test skips a pairing
                // already made from the send side, and the hs test blocks a second receive on m's
                // instance from pairing with the same send.
                if (m.kind() == "receive" && breceive == false && maux.kind() == "send"
                        && maux.matching_receive(m)) {

                    Edge e12 = new Edge(maux.num_evt, m.num_evt);
                    if (!h.containsKey(maux.instance + "" + m.num_evt) && !hs.containsKey(m.instance + "" + maux.num_evt)) {
                        breceive = true;
                        h.put(maux.instance + "" + m.num_evt, "" + m.num_evt);
                        hs.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                        add_order(e12);
                    }
                }
            }
            // Second loop: goes on past m to the next event on m's instance, which gets the local
            // edge from m, and stops there; message partners met on the way are handled as in the
            // first loop. The last event of an instance gets no local edge.
            stop = false;
            while (e2.hasMoreElements() && stop == false) {
                msc_event maux = (msc_event)(e2.nextElement());
                if (m.instance.equals(maux.instance)) {
                    stop = true;

                    // Example: events listed as 1 send on A to B, 2 receive on B, 3 action on A,
                    // with 1 matching 2. For m=1 the first loop stops at 1; this loop adds 1 to 2
                    // under key A2, then 1 to 3 under key A3, and stops. For m=2 the first loop
                    // meets send 1, but A2 is in h, so nothing is added. The result is the edges 1
                    // to 2 and 1 to 3.
                    Edge e12 = new Edge(m.num_evt, maux.num_evt);
                    if (!h.containsKey(m.instance + "" + maux.num_evt)) {
                        h.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                        add_order(e12);
                    }
                }

                if (m.kind() == "send" && breceive == false && maux.kind() == "receive"
                        && m.matching_receive(maux)) {

                    Edge e12 = new Edge(m.num_evt, maux.num_evt);
                    if (!h.containsKey(m.instance + "" + maux.num_evt)) {
                        breceive = true;
                        h.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                        add_order(e12);
                    }
                }
                if (m.kind() == "receive" && breceive == false && maux.kind() == "send"
                        && maux.matching_receive(m)) {

                    Edge e12 = new Edge(maux.num_evt, m.num_evt);
                    if (!h.containsKey(maux.instance + "" + m.num_evt) && !hs.containsKey(m.instance + "" + maux.num_evt)) {
                        breceive = true;
                        h.put(maux.instance + "" + m.num_evt, "" + m.num_evt);
                        hs.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                        add_order(e12);
                    }
                }
            }
            // Third loop: a send whose receive has not been paired yet keeps scanning the rest of
            // the list until one matching receive gets an edge.
            if (m.kind() == "send") {
                while (e2.hasMoreElements() && breceive == false) {

                    msc_event maux = (msc_event)(e2.nextElement());
                    if (maux.kind() == "receive" && m.matching_receive(maux)) {

                        Edge e12 = new Edge(m.num_evt, maux.num_evt);
                        if (!h.containsKey(m.instance + "" + maux.num_evt)) {
                            breceive = true;
                            h.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                            add_order(e12);
                        }
                    }
                }
            }
            // Fourth loop: likewise a receive still unpaired keeps scanning the rest for a
            // matching send; for a send m the test inside never holds, since it needs m to be a
            // receive.
            while (e2.hasMoreElements() && breceive == false) {

                msc_event maux = (msc_event)(e2.nextElement());
                if (m.kind() == "receive" && breceive == false && maux.kind() == "send"
                        && maux.matching_receive(m)) {

                    Edge e12 = new Edge(maux.num_evt, m.num_evt);
                    if (!h.containsKey(maux.instance + "" + m.num_evt)
                    && !hs.containsKey(m.instance + "" + maux.num_evt)) {
                        breceive = true;
                        h.put(maux.instance + "" + m.num_evt, "" + m.num_evt);
                        hs.put(m.instance + "" + maux.num_evt, "" + maux.num_evt);
                        add_order(e12);
                    }
                }
            }
        }
    }  // end build_order

    /** Consistency check, for each instance in a msc_event, check that it
    is in the instances list
    @return vector containing error messages
    */
    public Vector check_instances() {
        String ins = "";
        String msgs = "";
        Vector res = new Vector();

        // Only the partner instance of messages is checked: to_instance of a send and
        // from_instance of a receive. An event's own instance and events of other kinds are not
        // looked at, and an empty result means every partner was found.
        Enumeration e = events.elements();
        msc_event m;
        while (e.hasMoreElements()) {
            m = (msc_event)(e.nextElement());

            if (m instanceof send_event) {
                ins = ((send_event) m).to_instance;

                Enumeration e3 = instances.elements();
                boolean stop = false;
                while (e3.hasMoreElements() && stop == false) {
                    msgs = (String)(e3.nextElement());
                    // compareTo returning zero means identical text, so the match is exact and
                    // case-sensitive.
                    if (ins.compareTo(msgs) == 0) {
                        stop = true;
                    }
                }
                // Each event naming a missing instance adds its own message, so one undeclared
                // instance used by three sends yields three entries.
                if (stop == false) {
                    res.add(new String("MSC " + name + " : Instance " + ins));
                }
            } else if (m instanceof receive_event) {
                ins = ((receive_event) m).from_instance;

                Enumeration e3 = instances.elements();
                boolean stop = false;
                while (e3.hasMoreElements() && stop == false) {
                    msgs = (String)(e3.nextElement());
                    if (ins.compareTo(msgs) == 0) {
                        stop = true;
                    }
                }
                if (stop == false) {
                    res.add(new String("MSC " + name + " : Instance " + ins + " used but not declared"));
                }
            }

        }
        return res;
    }

    /** Consistency check on messages (not implemented)
    */
    public void check_messages() {
    }

    /** Compute transitive closure of the order relation
    */
    public Vector transitiveClosure() {
        Vector r = new Vector();

        // The matrix has one row per event number 0..n-1, and the result edges use those numbers.
        // Each event reaches itself and the goals of its edges in order.
        int n = 0;
        // n is one more than the largest event number, so every event number indexes a row; an
        // edge end at n or above, or below zero, throws ArrayIndexOutOfBoundsException when the
        // matrix is filled.
        for (Enumeration ev = events.elements(); ev.hasMoreElements();) {
            n = Math.max(n, ((msc_event) ev.nextElement()).num_evt + 1);
        }
        boolean[][] e = new boolean[n][n];


        for (Enumeration ev = events.elements(); ev.hasMoreElements();) // initialize matrix
        {
            int i = ((msc_event) ev.nextElement()).num_evt;
            e[i][i] = true;
        }
        for (Enumeration eo = order.elements(); eo.hasMoreElements();) {
            Edge ed = (Edge) eo.nextElement();
            e[ed.org][ed.goal] = true;
        }
        // Warshall's algorithm: after round i, e[j][k] is true when k can be reached from j
        // through intermediate events numbered at most i. Example: with edges 1 to 2 and 2 to 3,
        // round 2 sets e[1][3] because e[1][2] and e[2][3] hold. The three nested loops cost n
        // cubed steps.
        for (int i = 0; i < n; i++) // powers of e
        {
            for (int j = 0; j < n; j++) {
                for (int k = 0; k < n; k++) {
                    e[j][k] = e[j][k] || (e[j][i] && e[i][k]);
                }
            }
        }
        // Result edges come ordered by origin, then goal, and include the pair (i, i) for each
        // event; a number used by no event, such as 0 when events start at 1, gives no edge unless
        // an order edge mentions it.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (e[i][j] == true) {
                    r.addElement(new Edge(i, j));
                }
            }
        }
        return r;
    }


    /** compute the existential bound
    *@return bound
    */
    int bound() {
        // Plays the order as one linear run and counts messages in flight: x[s][r] holds the sends
        // played from the instance at position s to the one at position r minus the receives
        // played, and maxbound keeps the highest count reached. The run ends when no edge is left,
        // so events that appear in no edge are never played.
        int maxbound = 0;
        int[][] x = new int[instances.size()][instances.size()];
        Enumeration e2, ef;
        msc_event m;

        Vector esv = new Vector();

        // esv is a copy of the edges still to be played; order itself is left unchanged.
        for (ef = order.elements(); ef.hasMoreElements();) {
            Edge f = (Edge)(ef.nextElement());
            esv.add(new Edge(f.org, f.goal));
        }

        int compareevent = 0;
        Vector r1;
        // Each round plays either all minimal events that are not sends, or exactly one send. The
        // order must be acyclic: once only edges on a cycle remain, r1 is empty and the send
        // branch reads r1.elementAt(0), which throws.
        while (esv.isEmpty() == false) {

            r1 = new Vector ();
            Enumeration e1;

            // r1 collects the origin of every remaining edge whose origin is no remaining edge's
            // goal; an event with two outgoing edges is added twice.
            for (e1 = esv.elements(); e1.hasMoreElements();) {
                Edge e = (Edge)(e1.nextElement());
                boolean stop = false;
                // check whether e.org has a predecessor
                for (e2 = esv.elements(); e2.hasMoreElements() && stop == false;) {
                    Edge esv1 = (Edge)(e2.nextElement());
                    if (e.org == esv1.goal) {
                        stop = true;
                    }
                }
                if (stop == false) {
                    r1.add(new Integer(e.org));
                }
            }


            Vector rm = new Vector();
            Enumeration e3;
            msc_event mfind;

            // rm gets the minimal events that are not sends; find_event exits the program if a
            // number has no event.
            for (e3 = r1.elements(); e3.hasMoreElements();) {
                int tempevent = ((Integer)(e3.nextElement())).intValue();
                mfind = find_event(tempevent);
                if (mfind.kind().compareTo("send") != 0) {
                    rm.add(new Integer(tempevent));
                }
            }

            // Minimal non-send events are played before any send is chosen, which lowers channel
            // counts for receives first.
            if (rm.size() > 0) {
                // Some minimal events are not send events

                // remove edges
                Vector rme = new Vector();

                for (e3 = esv.elements(); e3.hasMoreElements();) {
                    Edge e = (Edge)(e3.nextElement());
                    boolean stop = false;
                    // check not within rm
                    for (e2 = rm.elements(); e2.hasMoreElements() && stop == false;) {
                        int find1 = ((Integer)(e2.nextElement())).intValue();
                        if (e.org == find1) {
                            stop = true;
                        }
                    }
                    if (stop == false) {
                        rme.add(new Edge(e.org, e.goal));
                    }
                }

                // Dropping the outgoing edges of the played events can make their successors
                // minimal in the next round.
                esv = rme;
                for (e2 = rm.elements(); e2.hasMoreElements();) {
                    compareevent = ((Integer)(e2.nextElement())).intValue();
                    System.out.println("evt : " + compareevent);
                    m = find_event(compareevent);

                    // m is a receive event, decrement
                    if (m.kind().compareTo("receive") == 0) {
                        receive_event rec = (receive_event)m;
                        int v1 = 0, v2 = 0, ind = 0;
                        for (ind = 0; ind < instances.size(); ind++) {
                            String instindstr = (String)instances.elementAt(ind);
                            if (rec.instance.compareTo(instindstr) == 0) {
                                v1 = ind;
                            }
                            if (rec.from_instance.compareTo(instindstr) == 0) {
                                v2 = ind;
                            }
                        }

                        // v1 and v2 keep 0 when an instance name is not in instances, so the count
                        // at position 0 is changed instead.
                        x[v2][v1] = x[v2][v1] - 1;
                        System.out.println(rec.from_instance + "->" + rec.instance + "--");
                    }
                }
            }

            else {

                // Only send events are minimal
                int mini = 0, degree = maxbound + 1, ind;
                // look for the send event giving the lowest channel count

                for (int i = 0; i < r1.size(); i++) {
                    // Among minimal sends, the one whose channel holds the fewest messages is
                    // chosen. degree starts at maxbound+1 and the test is strict, so ties keep the
                    // earlier send, and when every candidate's channel already holds maxbound
                    // messages mini stays 0. Example: maxbound 2 and candidates with counts 2 and
                    // 1 give lnum 3 and 2; only 2 is below 3, so the second send is chosen.
                    int idt1 = 0, idt2 = 0, lnum;

                    send_event msend = (send_event)find_event(((Integer)r1.elementAt(i)).intValue());
                    for (ind = 0; ind < instances.size(); ind++) {
                        String instindstr = (String)instances.elementAt(ind);
                        if (msend.instance.compareTo(instindstr) == 0) {
                            idt2 = ind;
                        }
                        if (msend.to_instance.compareTo(instindstr) == 0) {
                            idt1 = ind;
                        }
                    }
                    lnum = x[idt2][idt1] + 1;
                    if (lnum < degree) {
                        degree = lnum;
                        mini = i;
                    }
                }

                compareevent = ((Integer)r1.elementAt(mini)).intValue();

                System.out.println("evt : " + compareevent);
                // remove edges
                Vector rme = new Vector();

                send_event me = (send_event)find_event(compareevent);

                // increment the channel count of the chosen send event
                int idt1 = 0, idt2 = 0;
                for (ind = 0; ind < instances.size(); ind++) {
                    String instindstr = (String)instances.elementAt(ind);
                    if (me.instance.compareTo(instindstr) == 0) {
                        idt2 = ind;
                    }
                    if (me.to_instance.compareTo(instindstr) == 0) {
                        idt1 = ind;
                    }
                }
                System.out.println(me.instance + "->" + me.to_instance + "++");
                // Playing the send raises its channel count and possibly maxbound; only the chosen
                // send's outgoing edges are removed, so other minimal sends stay for later rounds.
                x[idt2][idt1] = x[idt2][idt1] + 1;
                if (x[idt2][idt1] > maxbound) {
                    maxbound = x[idt2][idt1];
                }


                for (e3 = esv.elements(); e3.hasMoreElements();) {
                    Edge e = (Edge)(e3.nextElement());
                    if (e.org != compareevent) {
                        rme.add(new Edge(e.org, e.goal));
                    }
                }
                esv = rme;

            }

        }

        // Example: one message from A to B, with the single edge from send to receive, plays the
        // send in the first round, raising the count to 1 and maxbound to 1, then stops because no
        // edge remains, and returns 1.
        System.out.println("Existential bound for MSC " + name + " : " + maxbound);
        return maxbound;
    }


    /**
     * Returns the events whose number is the goal of no order edge, in events order, as
     * num_In_List decides against the collected goals; evt_In_List keeps an event from being
     * listed twice.
     */
    public Vector find_minimal_events() {
        Enumeration e;
        e = order.elements();
        Edge edg;
        Vector fil = new Vector();

        // collect events having a predecessor
        while (e.hasMoreElements()) {
            edg = (Edge)(e.nextElement());
            fil.addElement(new Integer(edg.goal));
        }
        msc_event m;
        Vector r = new Vector();
        for (e = events.elements(); e.hasMoreElements();) {
            m = (msc_event)(e.nextElement());
            if (m.num_In_List(fil) == false && m.evt_In_List(r) == false) {
                r.addElement(m);
            }
        }

        return r;
    }

    /** Missing instances check
    *@param inst set of looked for instances
    *@return true if all are included
    */
    public boolean instances_included(Vector inst) {
        // Stops at the first name not in instances; an empty inst yields true. contains matches by
        // equals, so names must match exactly.
        Enumeration e = inst.elements();
        boolean res = true;
        while (e.hasMoreElements() && res == true) {
            String s = (String)(e.nextElement());
            if (instances.contains(s) == false) {
                res = false;
            }
        }
        return res;
    }


    /** Looks for all minimal (w.r.t. prec) instances
    @return minimal instances
    */
    public Vector find_minimal_instances() {
        // One name per minimal event, so an instance with two minimal events appears twice; names
        // are new String copies in events order.
        Vector vi = new Vector();
        Enumeration e = find_minimal_events().elements();
        msc_event m;

        while (e.hasMoreElements()) {
            m = (msc_event)(e.nextElement());
            vi.add(new String(m.instance));
        }

        return vi;
    }


    /** Looks for the communication graph as a Vector graph
    *@return communication graph as a vector of string edges
    */
    public Vector communicationGraph() {
        // Builds the directed graph between instances: each order edge whose ends lie on different
        // instances contributes the pair of origin instance and goal instance, unless edge_in_list
        // already finds it in r. Local edges are skipped, and find_event exits on an edge number
        // with no event.
        Edge e2;
        msc_event m1, m2;
        Enumeration e1;
        Vector r = new Vector();

        // try add all edges
        for (e1 = order.elements(); e1.hasMoreElements();) {
            Edge e = (Edge)(e1.nextElement());
            m1 = find_event(e.org);
            m2 = find_event(e.goal);

            // check local
            if (m1.instance.compareTo(m2.instance) != 0) {
                // check inclusion in the graph, add
                if (string_edge.edge_in_list(r, m1.instance, m2.instance) == false) {
                    System.out.println(m1.instance + "->" + m2.instance);
                    r.addElement(new string_edge(m1.instance, m2.instance));
                }
            }
        }
        return r;
    }

    /** Appends the given bMSC to the current one by weak sequencing
    *@param b bmsc to be included
    */
    public void weakSequence(bmsc b) {
        Enumeration e0, e1, e2;
        Edge edg;
        // imax will hold the last event of each instance of this bMSC and imin the first event of
        // each instance of b; the new edges join them instance by instance.
        Vector imax = new Vector();
        Vector imin = new Vector();
        msc_event m, mtmp;
        int idx = 0;

        // compute max
        for (e0 = events.elements(); e0.hasMoreElements();) {
            // idx is the largest event number in this bMSC, or 0 when it has none; it must be
            // taken before b's events are added, and adding it to b's positive numbers keeps them
            // above every number here.
            m = (msc_event)(e0.nextElement());
            if (m.num_evt > idx) {
                idx = m.num_evt;
            }
        }

        // compute imax
        for (e0 = instances.elements(); e0.hasMoreElements();) {
            // find_max_inst, and find_min_inst below, exit the program when an instance has no
            // event, so every instance of either bMSC must own at least one event.
            String inst = (String)(e0.nextElement());
            imax.addElement(find_max_inst(inst));
        }

        // compute imin
        for (e0 = b.instances.elements(); e0.hasMoreElements();) {
            String inst = (String)(e0.nextElement());
            imin.addElement(b.find_min_inst(inst));
        }

        // renumber b's events by offset idx

        for (Enumeration ev = b.events.elements(); ev.hasMoreElements();) {
            // Each event of b is copied with a new number rather than shared, so b is left
            // unchanged; event classes not tested below are not copied.
            m = (msc_event) ev.nextElement();

            if (m instanceof action_event) {
                action_event orig = (action_event) m;
                events.addElement(new action_event(orig.num_evt + idx, orig.instance,
                        orig.action_name));
            }

            if (m instanceof create_event) {
                create_event orig = (create_event) m;
                events.addElement(new create_event(orig.num_evt + idx, orig.instance,
                        orig.created_instance_name));
            }

            if (m instanceof receive_event) {
                receive_event orig = (receive_event) m;
                events.addElement(new receive_event(orig.num_evt + idx, orig.instance,
                        orig.message_name, orig.from_instance));
            }

            if (m instanceof send_event) {
                send_event orig = (send_event) m;
                events.addElement(new send_event(orig.num_evt + idx, orig.instance,
                        orig.message_name, orig.to_instance));
            }

            if (m instanceof set_timer_event) {
                set_timer_event orig = (set_timer_event) m;
                events.addElement(new set_timer_event(orig.num_evt + idx, orig.instance,
                        orig.timer_name, orig.value));
            }

            if (m instanceof reset_timer_event) {
                reset_timer_event orig = (reset_timer_event) m;
                events.addElement(new reset_timer_event(orig.num_evt + idx, orig.instance,
                        orig.timer_name));
            }

            if (m instanceof timeout_event) {
                timeout_event orig = (timeout_event) m;
                events.addElement(new timeout_event(orig.num_evt + idx, orig.instance,
                        orig.timer_name));
            }

            if (m instanceof stop_event) {
                stop_event orig = (stop_event) m;
                events.addElement(new stop_event(orig.num_evt + idx, orig.instance));
            }
        }

        // Renum edges

        for (e1 = b.order.elements(); e1.hasMoreElements();) {
            // Edges of b get the same offset. Example: this bMSC has events 1 to 4, so idx is 4,
            // and b's edge 1 to 2 becomes 5 to 6.
            Edge e = (Edge)(e1.nextElement());
            order.addElement(new Edge(e.org + idx, e.goal + idx));
        }

        // Now add order edges for imax
        for (e0 = imax.elements(); e0.hasMoreElements();) {
            m = (msc_event)(e0.nextElement());
            // link between event and imin events
            boolean over = false;
            // For each instance present in both bMSCs, the last event here gets an edge to that
            // instance's first event in b, shifted by idx. Example: with idx 4, if A's last event
            // here is 3 and A's first event in b is 1, the edge 3 to 5 is added. Instances found
            // in only one of the two get no such link.
            for (e2 = imin.elements(); over == false && e2.hasMoreElements();) {
                mtmp = (msc_event)(e2.nextElement());
                if (m.instance.compareTo(mtmp.instance) == 0) {
                    // link last event of the instance to its first event in b
                    order.addElement(new Edge(m.num_evt, (mtmp.num_evt + idx)));
                }
            }
        }

// Set instances now!
        for (e0 = b.instances.elements(); e0.hasMoreElements();) {
            // Instances of b are added last, after the lookups above have used this bMSC's own
            // instance list; add_instance is inherited.
            String inst = (String)(e0.nextElement());
            add_instance(inst);
        }
    }

    public boolean is_empty() {
        Enumeration e;

        // Only events and order are looked at; a bMSC that declares instances but has no event
        // counts as empty.
        if (events.size() == 0 && order.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean communication_ack() {

        // Checks whether the communication graph between instances forms one component as
        // tarjanNew reports it: instances become their positions in instances, a name not found
        // becomes -1, and more than one component returned by performTarjan gives false. With one
        // instance or none the answer is true without building the graph.
        if (instances.size() > 1) {
            String ins = "";

            Vector graph1 = communicationGraph();

            Vector edgelist = new Vector();
            for (Enumeration emt = graph1.elements(); emt.hasMoreElements();) {
                string_edge estr = (string_edge) emt.nextElement();
                int o = find_instance_number(estr.org);
                int g = find_instance_number(estr.goal);
                Edge e1 = new Edge(o, g);
                edgelist.addElement(e1);
            }
            Vector graphres;
            tarjanNew components = new tarjanNew(instances.size() ,edgelist);

            graphres = components.performTarjan();

            if (graphres.size()>1) {
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }


    public boolean connected() {

        Hashtable h = new Hashtable();

        // Each instance starts with its own label 1..n, and index counts the labels. Every
        // cross-instance edge joining two different labels gives every instance of the larger
        // label the smaller one and lowers index. Example: A, B, C with messages A to B and B to
        // C: labels 1,2,3 become 1,1,3, then 1,1,1; index reaches 1 and the result is true. An event on an instance
        // missing from instances makes h.get return null, and the unboxing throws.
        int index = 0;
        // number each instance
        for (Enumeration enu = instances.elements(); enu.hasMoreElements();) {
            String inst = (String)(enu.nextElement());
            index++;
            h.put(inst, new Integer(index));
        }

        // search for single component
        for (Enumeration e1 = order.elements(); e1.hasMoreElements() && index > 1;) {
            // The loop also stops as soon as index reaches 1, since every instance then carries
            // the same label.
            Edge e = (Edge)(e1.nextElement());
            msc_event m1 = find_event(e.org);
            msc_event m2 = find_event(e.goal);
            String eventorgstr = m1.instance;
            String eventgoalstr = m2.instance;
            if (eventorgstr.compareTo(eventgoalstr) != 0) {
                // look for state

                int event1num = ((Integer)(h.get(eventorgstr))).intValue();
                int event2num = ((Integer)(h.get(eventgoalstr))).intValue();

                if (event1num != event2num) {
                    h.put(eventorgstr, new Integer(Math.min(event1num, event2num)));
                    h.put(eventgoalstr, new Integer(Math.min(event1num, event2num)));
                    // the rest of the larger label's component takes the smaller label too
                    for (Enumeration enu = instances.elements(); enu.hasMoreElements();) {
                        String inst = (String)(enu.nextElement());
                        if (((Integer)(h.get(inst))).intValue() == Math.max(event1num, event2num)) {
                            h.put(inst, new Integer(Math.min(event1num, event2num)));
                        }
                    }
                    --index;
                }
            }
        }
        // With no instances index stays 0 and the result is true; an order with no cross-instance
        // edge leaves index at the instance count, so two or more instances give false.
        if (index > 1) {
            return false;
        } else {
            return true;
        }
    }

    /** sub-MSC extraction from a component of event nodes */
    public void extract_submsc(int index, Vector trivvect, sofatGUI1 w) {
        // Writes one part in textual form: a header msc name_index, the inst line, then for each
        // instance its selected events as drop_z120 lines, and endmsc. An event is selected when
        // some node of trivvect has its number as name; the same events and edges are also placed
        // by reference in a new bMSC, bmsc1.
        w.theVar.splitContent = w.theVar.splitContent
                                + "msc " + name + "_" + index + ";" + "\n";

        bmsc bmsc1 = new bmsc(""+this.name + "_" + index);
        w.theVar.splitContent = w.theVar.splitContent + "inst ";
        Vector instances1 = new Vector();
        Enumeration e1 = events.elements();
        msc_event m;

        String ins = "";
        boolean firstinstaken = true;
        // Instances are listed in the order their first selected event appears in events,
        // separated by commas.
        while (e1.hasMoreElements()) {
            m = (msc_event)(e1.nextElement());
            boolean existi = false;
            int temp = 0;

            for (temp = 0; temp < trivvect.size(); temp++) {
                if (((node)trivvect.elementAt(temp)).name.equals(""+m.num_evt)) {
                    existi = true;
                    break;
                }
            }
            if (existi != false) {
                if (instances1.contains(m.instance) == false) {

                    instances1.add(m.instance);
                    if (firstinstaken == true) {
                        w.theVar.splitContent = w.theVar.splitContent + m.instance;
                        bmsc1.add_instance(m.instance);
                        firstinstaken = false;
                    } else {
                        w.theVar.splitContent = w.theVar.splitContent + "," + m.instance;
                        bmsc1.add_instance(m.instance);
                    }
                }
            }
        }
        w.theVar.splitContent = w.theVar.splitContent + ";\n";

        // for each instance
        Enumeration einst = instances1.elements();
        // Each instance pass walks all events again, so an instance's events are written in events
        // order.
        while (einst.hasMoreElements()) {
            String in = (String)(einst.nextElement());
            w.theVar.splitContent = w.theVar.splitContent + "   "
                                    + "instance " + in + ";\n";
            Vector v = new Vector();
            // search for them
            for (e1 = events.elements(); e1.hasMoreElements();) {
                m = (msc_event)(e1.nextElement());
                if (in.equals(m.instance)) {
                    boolean existi = false;
                    int temp = 0;
                    for (temp = 0; temp < trivvect.size(); temp++) {
                        if (((node)trivvect.elementAt(temp)).name.equals(""+m.num_evt)) {
                            existi = true;
                            break;
                        }
                    }
                    if (existi != false) {
                        Vector vlocal = new Vector();
                        // bmsc1 shares the event object with this bMSC rather than a copy, so a
                        // change to it shows in both.
                        bmsc1.add_event(m);
                        m.drop_z120();
                        w.theVar.splitContent = w.theVar.splitContent + "      ";
                        w.theVar.splitContent = w.theVar.splitContent + m.drop_z120() + "\n";
                    }
                }
            }
            w.theVar.splitContent = w.theVar.splitContent + "   endinstance;\n";
        }

        // order is now easy to compute
        for (int i = 0; i < order.size(); i++) {
            // Only edges with both ends among bmsc1's events are kept; edges leaving the part are
            // dropped, and the Edge objects are shared too.
            Edge e = (Edge)order.elementAt(i);
            if (containsevent(e.org, bmsc1.events) && containsevent(e.goal, bmsc1.events)) {
                bmsc1.add_order(e);
            }
        }

        // With several components, the part is appended to the list stored under this bMSC in
        // spiltmscs, and this bMSC is registered once in splimscskeys. With exactly one, the list
        // is replaced by a list holding this bMSC itself, so the unsplit chart stands for its
        // single part. With zero nothing is stored.
        if (stronglyconnectedcomp > 1) {

            if (!w.theVar.splimscskeys.contains(this)) {
                w.theVar.splimscskeys.add(this);
            }
            Vector bmscvector = new Vector();
            if (w.theVar.spiltmscs.containsKey(this) == true) {

                bmscvector = (Vector)w.theVar.spiltmscs.get(this);
            }
            bmscvector.add(bmsc1);
            w.theVar.spiltmscs.put(this, bmscvector);

        } else if (stronglyconnectedcomp == 1) {

            if (!w.theVar.splimscskeys.contains(this)) {
                w.theVar.splimscskeys.add(this);
            }
            Vector thisbobj = new Vector();
            thisbobj.add(this);
            w.theVar.spiltmscs.put(this, thisbobj);
        }
        w.theVar.splitContent = w.theVar.splitContent + "endmsc;\n";
        System.out.println("endmsc;");
    }

    public boolean containsevent(int targetevent, Vector event) {
        int i = 0;

        // Linear search by event number over the given vector; an empty vector gives false.
        for (i = 0; i < event.size(); i++) {
            if (((msc_event)event.elementAt(i)).num_evt == targetevent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds edges between component numbers: pc holds the components, each a Vector of node whose
     * names are event numbers, and cc the trivial components, numbered after pc unless pc and cc
     * are equal. The result lists edges found between components of pc, then links for components
     * left unlinked, an edge into the trivial chain, and last the chain itself.
     */
    Vector build_precedence(Vector pc, Vector cc) {
        Vector linout = new Vector();

        Vector linin = new Vector();
        int i = 0, j = 0;

        // trivorg ends as the origin of the last chain edge, or pc.size() when cc has fewer than
        // two entries; the edge added after the component loops points at it.
        int trivorg = pc.size();
        int shift = 0;

        // When pc and cc have equal contents, shift cancels the pc.size() offset so chain numbers
        // start at 0. Example: equal lists of 3 entries give the edges 0 to 1 and 1 to 2.
        if (pc.equals(cc) == true) {
            shift = -pc.size();
        }

        // Chains the trivial components in list order. Example: pc with 2 components and cc with 3
        // different ones give the edges 2 to 3 and 3 to 4, and trivorg ends at 3.
        for (i = 0; i < cc.size() - 1 && cc.size() > 1; i++) {
            trivorg = shift + i + pc.size();
            int trivgoal = shift + i + pc.size() + 1;
            linout.add(new Edge(trivorg, trivgoal));

        }

        Vector compsuc = new Vector();


        int prevj = 0;
        // For each ordered pair of different components i and j, the first event of i that shares
        // an instance with some event of j decides: every such event of j with a larger number
        // adds the edge i to j. The same edge can be added several times, and prevj keeps the last
        // j linked. This relies on numbers growing along each instance.
        for (i = 0; i < pc.size(); i++) {
            Vector < node > compi = (Vector) (pc.elementAt(i));

            for (j = 0; j < pc.size(); j++) {

                if (j != i) {
                    Vector<Edge> prec = null;
                    Vector < node > compj = (Vector) (pc.elementAt(j));

                    boolean existj = false;
                    for (Enumeration ei = compi.elements(); ei.hasMoreElements() && existj == false;) {
                        msc_event mi = (find_event(Integer.parseInt(((node) ei.nextElement()).name)));

                        for (Enumeration ej = compj.elements(); ej.hasMoreElements();) {
                            msc_event mj = (find_event(Integer.parseInt(((node) ej.nextElement()).name)));



                            if (mi.instance.equals(mj.instance)) {
                                existj = true;
                                if (mi.num_evt < mj.num_evt) {
                                    Edge prec1=new Edge(i, j);
                                    compsuc.add("" + i);
                                    compsuc.add("" + j);
                                    prevj=j;

                                    linin.add( prec1);

                                }
                            }
                        }
                    }

                }

            }
        }
        // Components in no edge are chained after prevj in index order. Example: with 3 components
        // where only 0 and 1 share an instance, the edge 0 to 1 leaves prevj at 1, and component 2
        // then gets the edge 1 to 2. With no edge at all, prevj stays 0, so components 1, 2 and
        // onward are chained after 0.
        for (i = 0; i < pc.size(); i++){
          if(!((compsuc.contains("" + i)  ) ) && prevj != i){
                linin.add(new Edge(prevj, i));
                prevj = i;

				}
		}


        // The last linked component gets an edge to trivorg, joining pc to the trivial chain, when
        // the two lists differ and cc is not empty.
        if (!pc.equals(cc)) {
            if (cc.size() != 0) {
                linin.add(new Edge(prevj, trivorg));
            }
        }

        linin.addAll(linout);

        return linin;
    }

    /**
     * Linearizes the precedence between components
     * @return chain of edges between component numbers
     */
    public Vector linearize_precedence(Vector components, Vector lin) {
        // For each lin edge, whose org and goal are event numbers, looks for two different
        // components holding the two ends; such a pair adds an edge between the components'
        // numbers, handed out from 0 in order of first appearance. compHash is keyed by the
        // component Vectors themselves, whose hashCode and equals follow their contents, so two
        // components with equal contents share one number.
        Hashtable<Object,String> compHash = new Hashtable();
        int ret = -1, compj = -1;

        int nodegen = -1;
        Vector precedence = new Vector();

        for (int i = 0; i < lin.size(); i++) {
            Vector pred = new Vector();
            Vector succ = new Vector();
            Edge linedge = ((Edge) (lin.elementAt(i)));

            Enumeration eind = components.elements();

            boolean comporde = false, comors = false;
            int compi = 0;
            while (eind.hasMoreElements()) {


                Vector < node > evcomp = ((Vector) (eind.nextElement()));


                int nodi = 0;
                boolean compordei = false, conflict = false;
                compi = 0;

                for (nodi = 0; nodi < evcomp.size(); nodi++) {
                    node thisnode = evcomp.elementAt(nodi);

                    // Finding both ends inside one component sets conflict and clears pred and
                    // succ; finding one end after the other end was found in an earlier component
                    // sets comors. Either ends the search, so only the first two components met
                    // are considered.
                    if (Integer.parseInt(thisnode.name) == linedge.org) {
                        if (compordei) {
                            pred = new Vector();
                            succ = new Vector();
                            conflict = true;
                            break;
                        }

                        compordei = true;
                        compi = Integer.parseInt(thisnode.name);
                        pred = evcomp;
                        // both ends found in different components
                        if (comporde) {
                            comors = true;
                            break;
                        }

                        comporde = true;
                    } else if (Integer.parseInt(thisnode.name) == linedge.goal) {

                        // begin goal
                        if (compordei) {

                            pred = new Vector();
                            succ = new Vector();
                            conflict = true;
                            break;

                        }
                        compordei = true;
                        compi = Integer.parseInt(thisnode.name);
                        succ = evcomp;
                        if (comporde) {
                            comors = true;
                            break;
                        }

                        comporde = true;

                    }

                }

                if (conflict || comors) {
                    break;
                }

            }

            // Only an edge whose ends lie in two different components yields a precedence edge;
            // pred is the component holding org and succ the one holding goal.
            if (comors) {
                String keyofpred = "", keyofsucc = "";
                int retpreds, retsucc;

                if (!(compHash.containsKey(pred))) {

                    ++ret;

                    retpreds = ret;
                    compHash.put(pred, "" + ret);
                } else {
                    retpreds = Integer.parseInt("" + compHash.get(pred));
                }
                if (!(compHash.containsKey(succ))) {
                    ++ret;
                    retsucc = ret;
                    compHash.put(succ, "" + ret);
                } else {
                    retsucc = Integer.parseInt("" + compHash.get(succ));
                }


                precedence.add(new Edge(retpreds, retsucc));
            }

        }

        Vector thirdprec = new Vector();
        Vector cloneprec = new Vector();
        cloneprec.addAll(precedence);

        // The precedence edges are then walked from a node that is no goal: its outgoing edges are
        // removed, the next such node is taken, and an edge from the previous node to it is
        // recorded. Example: edges 0 to 1 and 1 to 2 give init 0, then 1, so the result is the
        // single edge 0 to 1, and node 2, never an origin, does not appear. A cycle leaves
        // minimal_events returning an empty string, and parseInt then throws
        // NumberFormatException.
        String init = minimal_events(cloneprec);

        String init1 = new String(init);

        // i is stepped back after each removal because the following edge moves into the freed
        // slot.
        for (int i = 0; i < cloneprec.size(); i++) {

            Edge ea = (Edge) (cloneprec.elementAt(i));
            if (init.equals("" + ea.org)) {
                cloneprec.remove(ea);
                i--;
            }
        }

        while (cloneprec.size() != 0) {
            init = minimal_events(cloneprec);
            for (int i = 0; i < cloneprec.size(); i++) {

                Edge ea = (Edge) (cloneprec.elementAt(i));
                if (init.equals("" + ea.org)) {
                    cloneprec.remove(ea);
                    i--;
                }
            }

            thirdprec.add(new Edge(Integer.parseInt(init1), Integer.parseInt(init)));
            init1 = new String(init);
        }

        return thirdprec;

    }

    public String minimal_events(Vector prec) {

        // Returns the last node, in order of first appearance, that is an origin but never a goal,
        // compared as strings; an empty string means there is none, as with an empty list.
        // Example: edges 3 to 1, 1 to 2 and 4 to 2 give first [3, 1, 2, 4] and second [1, 2], so
        // the result is 4.
        String retStr = "";
        Vector second = new Vector();
        Vector first = new Vector();
        for (int i = 0; i < prec.size(); i++) {
            Edge ea = (Edge) (prec.elementAt(i));

            if (!(first.contains("" + ea.org))) {
                first.add("" + ea.org);
            }

            if (!(first.contains("" + ea.goal))) {
                first.add("" + ea.goal);
            }

            if (!(second.contains("" + ea.goal))) {
                second.add("" + ea.goal);
            }

        }
        for (int i = 0; i < first.size(); i++) {
            String f = (String) (first.elementAt(i));
            if (!(second.contains(f))) {
                retStr = f;
            }
        }

        return retStr;
    }

    public void drop_precedence(Vector prec) {
        Enumeration e = prec.elements();

        // Prints each edge reversed, goal before origin, each side prefixed with the bMSC name.
        while (e.hasMoreElements()) {

            Edge edge = (Edge) e.nextElement();

            System.out.print(this.name + "_" + edge.goal + " -> ");
            System.out.println(this.name + "_" + edge.org);
        }
    }

    public Vector remove_nodeedges(int nodenum, Vector precedence) {


        Enumeration e = new Vector(precedence).elements();

        // v1 is the same vector as precedence. Edges leaving nodenum are removed from the caller's
        // vector, which is also returned; a copy is enumerated, so no edge is skipped.
        Vector v1 = precedence;


        while (e.hasMoreElements()) {

            Edge edge = (Edge) e.nextElement();

            // Vector.remove(Object) drops the first element equal to edge; since the copy holds
            // the same objects, each matching edge is removed once.
            if (edge.org == nodenum) {
                v1.remove(edge);
            }
        }
        return v1;
    }

    public boolean edgeofcomponent(int nodenum, Vector v) {


        // True when nodenum is either end of any edge in v; an empty v gives false.
        for (int i = 0; i < v.size(); i++) {

            Edge edge = (Edge) v.elementAt(i);

            if (edge.goal == nodenum || edge.org == nodenum) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes the HMSC expression rebuilt from the split components
     * @param precedence precedence between components
     * @param components components
     * @param w GUI holding the split output
     * @return the numbers of the components in the order they are placed, as Strings
     */
    public Vector drop_hmsc_rebuilt(Vector precedence, Vector components, sofatGUI1 w) {

        int maxdepth = 0;
        // compdepth[j] is the depth of the j-th placed component, -1 while unused; placement gives
        // each component its own depth 0, 1, 2 and onward, so a line below names several parts
        // joined by par only when two entries share a depth.
        int[] compdepth = new int[components.size() + 1];

        for (int i = 0; i <= components.size(); i++) {
            compdepth[i] = -1;
        }

        int de = 1;

        int k2 = 0;
        Vector curprec = new Vector(precedence);
        Vector p = new Vector();


        int j = 0;
        // precedence must hold at least one edge whose origin is no goal; otherwise min is an
        // empty string and parseInt throws NumberFormatException.
        String min = minimal_events(curprec);

        p.add(min);

        System.out.println(" X = " + min);
        curprec = remove_nodeedges(Integer.parseInt(min), curprec);

        compdepth[j] = k2++;
        maxdepth = compdepth[j];


        Enumeration epr = curprec.elements();

        // Each round places the next node that is no goal and removes its edges. The final goal of
        // the chain is not placed here, because removing the edges before it empties curprec.
        while (curprec.size() != 0 && min != "") {

            j++;
            min = minimal_events(curprec);
            p.add(min);
            compdepth[j] = k2++;
            maxdepth = compdepth[j];
            curprec = remove_nodeedges(Integer.parseInt(min), curprec);
        }


        // Components not yet placed, including that final goal, are appended in index order.
        // Example: precedence 0 to 1 and 1 to 2 with 4 components places 0 and 1 in the loop
        // above, then 2 and 3 here, so p is [0, 1, 2, 3] and maxdepth is 3.
        for (int s = 0; s < components.size(); s++) {

            if (edgeofcomponent(s, curprec) == false && p.contains("" + s) == false) {

                p.add("" + s);
                j++;
                compdepth[j] = k2;

                maxdepth = compdepth[j];

                k2++;

            }

        }


        w.theVar.splitContent = w.theVar.splitContent + "expr L1;" + w.theVar.platformLineSeparator;

        System.out.println("expr L1;");

        System.out.println(" Max Depth = " + maxdepth);

        int ii;
        // Writes one line L1..L(maxdepth+1) per depth, naming the components at that depth joined
        // by par and followed by seq to the next label. The closing label is numbered one past the last.
        for (ii = 0; ii <= maxdepth; ii++) {
            boolean ft = true;
            w.theVar.splitContent = w.theVar.splitContent + "L" + (ii + 1) + ": ";

            System.out.print("L" + (ii + 1) + ": ");
            for (int k = 0; k <= maxdepth; k++) {


                // The name written is name_ followed by the depth, not the component index, which
                // matches split, where the k-th placed component is extracted as part k. With the
                // example above the lines run from L1: name_0 seq (L2); to L4: name_3 seq (L5);
                // followed by L5: end;.
                if (compdepth[k] == ii) {
                    System.out.println(" firstt " + ft + " at j= " + k + " i =" + ii + " depth = " + compdepth[k]);
                    if (ft) {

                        ft = false;
                        w.theVar.splitContent = w.theVar.splitContent + " " + this.name + "_" + compdepth[k];
                        System.out.print(" " + this.name + "_" + compdepth[k]);
                    } else {


                        w.theVar.splitContent = w.theVar.splitContent + " par " + this.name + "_" + compdepth[k];

                        System.out.print(" par " + this.name + "_" + compdepth[k]);
                    }
                }
            }
            w.theVar.splitContent = w.theVar.splitContent + " seq (L" + (ii + 2) + ");\n";
        }
        w.theVar.splitContent = w.theVar.splitContent + "L" + (ii + 1) + ": end;" + "\n";
        System.out.println("L" + (ii + 1) + ": end;");
        return p;
    }

    /**
     * @param w
     * HMSC splitting over a single MSC
     */
    public void split(sofatGUI1 w) {
        // edgeesplit is the order plus a reversed copy of each edge between different instances,
        // so a send and its receive reach each other and fall into one strongly connected
        // component, while edges along an instance stay one way.
        Vector edgeesplit = new Vector();
        edgeesplit.addAll(order);

        Enumeration einew = order.elements();
        while (einew.hasMoreElements()) {
            Edge er = (Edge) einew.nextElement();
            msc_event source = find_event(er.org);
            msc_event destination = find_event(er.goal);


            if (!source.instance.equals(destination.instance)) {
                edgeesplit.add(new Edge(er.goal, er.org));
            }
        }



        tarjanNew tnew = new tarjanNew(events.size() + 1, edgeesplit);

        tnew.trivialcomponents(events);

        // get strongly connected components
        Vector r = tnew.performTarjan();
        // performTarjan keeps no one-event component: an event in none (an action between other
        // events of its instance) is added as a component of its own.
        for (int i = 0; i < tnew.solution.size(); i++)
            if (!r.contains(tnew.solution.elementAt(i)))
                r.add(tnew.solution.elementAt(i));


        Vector re = new Vector();
        Vector picked = new Vector();

        // splitContent is reset here, replacing any earlier split output; the HMSC text comes
        // first, then endmsc, then one part per region from extract_submsc.
        w.theVar.splitContent = "msc " + "Split_" + name + " ;" + "\n";
        System.out.println("msc " + name + " ;");

        // One component and no trivial component: the HMSC is the single part name_0, and further
        // down this bMSC itself is stored as that part.
        if (r.size() == 1 && tnew.trivialcomponents.size() == 0) {


            w.theVar.splitContent = w.theVar.splitContent
                                    + "expr" + " L1;\n"
                                    + "   L1: " + name + "_0" + " seq (" + "L2);"
                                    + "\n" + "   L2: end;" + "\n";
            System.out.println("expr L1;");
            System.out.println("   L1: " + name + "_0" + " seq (" + "L2);");
            System.out.println("   L2: end;");


        } else {

            // Build precedence graph
            System.out.println(" Trivial Components " + tnew.trivialcomponents.size());
            // Without any component the trivial components serve as the list; with neither, a
            // message goes to the log and the method returns after writing only the first header
            // line.
            if (r.size() == 0) {
                if (tnew.trivialcomponents.size() == 0) {
                    w.theVar.logArea.append(" Cannot split the msc as it is down to basic atoms" + this.name);
                    return;
                }
                r = tnew.trivialcomponents;
            }
            // Component i of r keeps number i and trivial components follow from r.size(), the
            // same numbering arr gives drop_hmsc_rebuilt.
            re = build_precedence(r, tnew.trivialcomponents);
// add the trivial components to the 1st vector

            if (!r.equals(tnew.trivialcomponents)) {
                Vector arr = new Vector();
                arr.addAll(r);
                arr.addAll(tnew.trivialcomponents);

picked = drop_hmsc_rebuilt(re, arr, w);
            } else {

picked = drop_hmsc_rebuilt(re, r, w);
            }




        }

        w.theVar.splitContent = w.theVar.splitContent + ("endmsc;" + "\n");
        System.out.println("endmsc;");

        int k = 0;

        // Taken before the trivial components are appended to r, so extract_submsc sees the
        // components from performTarjan plus the one-event ones added above.
        stronglyconnectedcomp = r.size();

        Vector splitregions = new Vector();
        // Appending the trivial components makes positions in r match the numbers picked holds.
        if (!r.equals(tnew.trivialcomponents)) {
            r.addAll(tnew.trivialcomponents);
        }
        // With several regions, they are extracted in the order drop_hmsc_rebuilt placed them, so
        // part k holds the k-th placed component. The placed numbers index r.
        if (r.size() > 1) {
            for (int ied = 0; ied < picked.size(); ied++) {
                splitregions.add(r.elementAt(Integer.parseInt((String) picked.elementAt(ied))));
            }
        } else {
            splitregions = r;
        }

        // Each region is a Vector of node objects; its position k gives the part name name_k
        // written by extract_submsc.
        for (Enumeration ev = splitregions.elements(); ev.hasMoreElements();) {

            Vector edges = (Vector) ev.nextElement();

            extract_submsc(k, edges, w);
            k++;
        }
    }

    /** Returns the position of an instance in the list of instances
    *@param l instance
    *@return number of the instance or -1 if not found
    */
    public int find_instance_number(String l) {
        String temp;
        int res = 0;

        int found = -1;
        int i = 0;
        // Returns the first position whose name equals l, or -1 when l is not an instance.
        while (found < 0 && i < instances.size()) {
            temp = (String) instances.elementAt(i);
            if (temp.compareTo(l) == 0) {
                found = i;
            }
            i++;
        }
        return found;
    }


    /** Looks for a causal chain between two events
    *@param m1 event 1
    *@param m2 event 2
    *@return true if chain exists
    */
    public boolean path(msc_event m1, msc_event m2) {
        Edge tt;
        boolean res = false;

        // Follows order edges out of m1 whose goal lies on m2's instance, recursing from that
        // goal, so a chain that passes through a third instance is not followed. Example: with
        // edges m1 to x and x to m2, x on m2's instance, the first edge leads to path(x, m2),
        // which finds the edge to m2 and returns true.
        for (int i = 0; i < order.size(); i++) {
            tt = (Edge) order.elementAt(i);
            msc_event m3, m4;
            m3 = find_event(tt.org);
            m4 = find_event(tt.goal);
            if (tt.org == m1.num_evt && m2.instance.equals(m4.instance)) {
                if (tt.goal == m2.num_evt) {
                    // Goal found
                    return true;
                } else // may loop on a cyclic order
                {
                    if (path(m4, m2) == true) {
                        return true;
                    }
                }
            }
        }
        return res;
    }

    /** Looks for an event according to a number
    *@param i event number
    *@return event
    */
    msc_event find_event(int i) {
        boolean found;
        Enumeration en;
        // The placeholder is replaced by each event looked at; when no event has number i the
        // program exits with status -1, so callers get only events from the list.
        msc_event e = new msc_event(0, "");

        en = events.elements();
        found = false;

        while (en.hasMoreElements() && (found == false)) {
            e = (msc_event) en.nextElement();
            if (e.num_evt == i) {
                found = true;
            }
        }

        if (found == false) {
            System.out.println("bmsc.find_event : MSC " + name + " event " + i + "not found");
            System.exit(-1);
        }
        return e;
    }

    /** Looks for all events according to numbers
    *@param f1 vector of event numbers
    *@return Vector of events
    */
    public Vector find_events(Vector f1) {
        msc_event q;
        Enumeration e = f1.elements();
        Vector res = new Vector();

        // Keeps the order of f1, repeats an event for a repeated number, and exits the program on
        // a number with no event.
        while (e.hasMoreElements()) {
            Integer j = (Integer)(e.nextElement());
            q = find_event(j.intValue());
            res.addElement(q);
        }
        return res;
    }

    /** Looks for a minimum event according to an instance
    *@param inst instance name
    *@return event
    */
    msc_event find_min_inst(String inst) {
        Enumeration e1;

        // The start value events.size()+1 assumes numbers 1..size. If inst has no event with a
        // lower number, the program exits.
        int i = events.size() + 1;
        msc_event res = new msc_event(0, "");

        // Example: five events where inst owns events 2 and 4 give i = 6, then 2, and event 2 is
        // returned.
        e1 = events.elements();
        msc_event m;

        while (e1.hasMoreElements()) {
            msc_event rt = (msc_event)(e1.nextElement());
            if (rt.num_evt < i && (rt.instance.compareTo(inst) == 0)) {
                i = rt.num_evt;
                res = rt;
            }
        }
        if (i == events.size() + 1) {
            System.out.println("bmsc.find_min_inst: minimalevent not found");
            System.exit(-1);
        }

        return res;
    }

    /** Looks for a max event according to an instance
    *@param inst instance name
    *@return event
    */
    msc_event find_max_inst(String inst) {
        Enumeration e1;

        // Picks the highest-numbered event on inst, or exits when inst has none. Example: inst
        // owning events 2 and 4 returns event 4.
        int i = -1;
        msc_event res = new msc_event(0, "");

        e1 = events.elements();
        msc_event m;

        while (e1.hasMoreElements()) {
            msc_event rt = (msc_event)(e1.nextElement());
            if (rt.num_evt > i && (rt.instance.compareTo(inst) == 0)) {
                i = rt.num_evt;
                res = rt;
            }
        }
        if (i == -1) {
            System.out.println("bmsc.find_min_inst: minimalevent not found");
            System.exit(-1);
        }
        return res;
    }

    /** finds an MSC in a vector by name
    *@param n name
    *@param v vector of MSC
    *@return bMSC; exits if not found
    */
    static public bmsc find_bmsc(String n, Vector v) {
        // Returns the first bMSC in v with exactly that name and exits the program when none
        // matches; every element of v must be a bmsc.
        boolean trouve = false;
        bmsc res = new bmsc("");

        Enumeration e = v.elements();
        while (trouve == false && e.hasMoreElements()) {
            res = (bmsc)(e.nextElement());
            if (res.name.compareTo(n) == 0) {
                trouve = true;
            }
        }
        if (trouve == false) {
            System.out.println(" MSC " + n + " not found");
            System.exit(-1);
        }
        return res;
    }

    /** Creates the vertices in the graph
    *@param val name of the higher MSC created
    *@return vector of vertices
    */
    public Vector create_vertices(int val) {
        msc_event m;
        Enumeration e = events.elements();
        Vector res = new Vector();

        // One vertex per event, in events order, made by each event's create_vertex with val.
        while (e.hasMoreElements()) {
            m = (msc_event)(e.nextElement());
            res.addElement(m.create_vertex(val));
        }
        return res;
    }


    /** Creates the edges in the graph
    *@param val offset added to the event numbers
    *@return vector of edges
    */
    public Vector create_causalities(int val) {
        Enumeration e;
        Edge ed;
        Vector res = new Vector();

        // Each edge is copied with both ends shifted by val; order itself is unchanged. Example:
        // val 10 turns the edge 1 to 2 into 11 to 12.
        e = order.elements();
        while (e.hasMoreElements()) {
            ed = (Edge) e.nextElement();
            res.addElement(new Edge(ed.org + val, ed.goal + val));
        }
        return res;
    }

    /** bMSC printer
    */
    public void drop() {
        Enumeration e;
        msc_event m;

        // Prints the name, the instance names, then each event and edge through their own drop
        // methods, to standard output.
        System.out.println("bMSC : " + name);
        System.out.print("   instances :");

        e = instances.elements();
        while (e.hasMoreElements()) {
            String mt = (String)(e.nextElement());
            System.out.print(" " + mt + " ");
        }
        System.out.println();

        e = events.elements();
        while (e.hasMoreElements()) {
            m = (msc_event)(e.nextElement());
            m.drop();
        }

        e = order.elements();
        while (e.hasMoreElements()) {
            Edge ee;
            ee = (Edge)(e.nextElement());
            ee.drop();
        }
    }
    /** bMSC printer for dot
    */
    public void drop_dot() {
        Enumeration e;
        msc_event m;
        String inst = "";

        // Writes a dot digraph to standard output: per instance a box head and a small filled end
        // node, joined to the instance's first and last events with weight 5, then the events,
        // then the edges, and finally two rank groups that line up all heads and all ends.
        // find_min_inst and find_max_inst exit the program for an instance without events.
        System.out.println("digraph " + name + "{");

        // print each instance
        e = instances.elements();
        while (e.hasMoreElements()) {
            inst = (String)(e.nextElement());
            // boxes
            System.out.println("inst_" + inst + "[shape=box,width=.5,height=.25]");
            // black points

            System.out.println("Endinst_" + inst + "[label=\"\",shape=box,style=filled,"
                               + "color=black,width=.2 ,height=.1]");
// first and last edges
            m = find_min_inst(inst);
            System.out.println("inst_" + inst + "->" + m.num_evt + "[weight = 5]");
            System.out.println();
            m = find_max_inst(inst);
            System.out.println(m.num_evt + "-> Endinst_" + inst + "[weight = 5]");
            System.out.println();
        }

        // print each event
        e = events.elements();
        while (e.hasMoreElements()) {
            m = (msc_event)(e.nextElement());
            m.drop_dot();
        }
        // print each causality
        e = order.elements();
        while (e.hasMoreElements()) {
            Edge ee;
            ee = (Edge)(e.nextElement());

            msc_event me1 = find_event(ee.org);
            msc_event me2 = find_event(ee.goal);

            if (me1.instance.compareTo(me2.instance) == 0) {
                ee.drop_dot("[dir=forward,weight=5]");
            } else { // instance communication, display message name
                // An edge between different instances is labelled with the message name of its
                // origin, which is cast to send_event; an origin of another class throws
                // ClassCastException.
                send_event se = (send_event)me1;
                ee.drop_dot("[dir=forward,weight=1, label = \"" + se.message_name +
                            "\"]");
            }
        }


        System.out.print("{rank = same;");
        e = instances.elements();
        while (e.hasMoreElements()) {
            inst = (String)(e.nextElement());
            System.out.print("\"inst_" + inst + "\" ");
        }
        System.out.println("}");
        System.out.print("{rank = same;");
        e = instances.elements();
        while (e.hasMoreElements()) {
            inst = (String)(e.nextElement());
            System.out.print("\"Endinst_" + inst + "\" ");
        }
        System.out.println("}");
        System.out.println("}");
    }


    /** bMSC printer
    *@param filename
    */
    public void drop_dot(String filename) {
        Enumeration e;
        msc_event m;
        String inst = "";

        // Same output as drop_dot(), written to the file through write and with arrowheads turned
        // off on local edges. The file is opened in append mode, so several calls add several
        // digraphs to one file. An IOException only prints a message.
        try {
            // Open file in append mode
            FileOutputStream fstream = new FileOutputStream(filename, true);
            OutputStreamWriter out = new OutputStreamWriter(fstream);

            write("digraph " + name + "{ \n", out);
            write("label =" + name + "\n", out);
            // print each instance
            e = instances.elements();
            while (e.hasMoreElements()) {
                inst = (String)(e.nextElement());
                // boxes
                write("inst_" + inst + "[label=\"" + inst + "\"shape=box,width=.5,height=.25]\n", out);
                // black points

                write("Endinst_" + inst + "[label=\"\",shape=box,style=filled,"
                      + "color=black,width=.2 ,height=.1]\n", out);
// first and last edges
                m = find_min_inst(inst);

                write("inst_" + inst + "->" + m.num_evt + "[weight = 5, arrowhead=none]", out);

                m = find_max_inst(inst);
                write(m.num_evt + "-> Endinst_" + inst + "[weight = 5, arrowhead=none]\n", out);

            }

            // print each event
            for (Enumeration eenum = events.elements(); eenum.hasMoreElements();) {
                m = (msc_event)(eenum.nextElement());
                // Action and timer events are written with the drop_dot of the class they are cast
                // to; any other event uses its drop_dot as well, and its instance and numbers are
                // also printed to standard output.
                if (m instanceof action_event) {
                    write(((action_event) m).drop_dot(),out);
                } else if (m instanceof set_timer_event) {
                    write(((set_timer_event) m).drop_dot(),out);
                } else if (m instanceof reset_timer_event) {
                    write(((reset_timer_event) m).drop_dot(),out);
                } else if (m instanceof timeout_event) {
                    write(((timeout_event) m).drop_dot(),out);
                } else {
                    String m1 = m.drop_dot();

System.out.println(" instance name - "+m.instance+" "+m.num_evt+" "+m.dist_evt);
                    write(m1, out);
                }
            }
            // print each causality
            e = order.elements();
            while (e.hasMoreElements()) {
                Edge ee;
                ee = (Edge)(e.nextElement());

                System.out.println(" msc event vals-"+ee.org+"-"+ee.goal);
                msc_event me1 = find_event(ee.org);
                msc_event me2 = find_event(ee.goal);

                if (me1.instance.compareTo(me2.instance) == 0) {
                    ee.drop_dot_file("[dir=forward,weight=5, arrowhead=none]", out);
                } else { // instance communication, display message name
                    send_event se = (send_event)me1;
                    ee.drop_dot_file("[dir=forward,weight=1, label = \""
                                          + se.message_name + "\"]", out);
                }
            }

            write("{rank = same;", out);
            e = instances.elements();
            while (e.hasMoreElements()) {
                inst = (String)(e.nextElement());
                write("\"inst_" + inst + "\" ", out);
            }
            write("}\n", out);
            write("{rank = same;", out);
            e = instances.elements();
            while (e.hasMoreElements()) {
                inst = (String)(e.nextElement());
                write("\"Endinst_" + inst + "\" ", out);
            }
            write("}\n", out);
            write("}\n", out);


            out.close();
        } catch (IOException ex) {
            System.out.println("Problem when writing MSC in dot file");
        }
    }

    public msc_event find_receive(msc_event m1) {
        // Returns the first receive_event in events order that m1.matching_receive accepts, or
        // null when none does.
        msc_event res = null;

        Enumeration e = events.elements();
        // find the event in question
        while (e.hasMoreElements()) {
            msc_event m = (msc_event)(e.nextElement());
            if (m instanceof receive_event
                    && m1.matching_receive(m)) {
                return m;
            }
        }
        return res;
    }

    public void drop_tracer() {
        Tracer t1 = new Tracer();
        Enumeration e;
        msc_event m;
        PrintWriter sockw = t1.createsock();
        // read_hash gives receive events a message identifier; origin_send is one counter shared
        // by both paths, so an identifier is taken either by a receive listed before its send or
        // by a send whose receive has not been seen yet.
        Hashtable read_hash = new Hashtable();
        Hashtable send_hash = new Hashtable();

        // print each event
        e = events.elements();
        int origin_event = -1, origin_send = -1;

        while (e.hasMoreElements()) {
            m = (msc_event)(e.nextElement());
            // Events are sent in events order; create_event and stop_event objects match no branch
            // and send nothing.
            if (m instanceof action_event) {
                Tracer.drop_tracer_actionevent(sockw, m.num_evt, m.instance, m.instance.hashCode(),
                                               ((action_event) m).action_name);
            } else if (m instanceof send_event) {
                // Both the send and its receive are emitted when the send is reached. Hashtable
                // accepts no null key, so a send without a matching receive makes containsKey
                // throw NullPointerException.
                msc_event r = find_receive(m);
                // Receive event exists
                if (read_hash.containsKey(r)) {
                    // The receive came earlier in events, so the identifier stored for it is
                    // reused. Example: events listed as receive then send give identifier 0 at the
                    // receive, and the send later emits both lines with 0.
                    int ident = Integer.parseInt("" + read_hash.get(r));
                    Tracer.drop_tracer_msgsend(sockw, m.instance, m.instance.hashCode(),
                                               m.num_evt, ident, ((send_event) m).message_name);
                    Tracer.drop_tracer_msgreceive(sockw, r.instance, r.instance.hashCode(),
                                                  r.num_evt, ident, ((receive_event) r).message_name);
                } else // must be created  first
                {
                    // Example: events listed as send then receive: the send takes identifier 0 for
                    // both lines, and when the receive is reached it is given identifier 1 but
                    // writes nothing.
                    origin_send++;
                    Tracer.drop_tracer_msgsend(sockw, m.instance, m.instance.hashCode(),
                                               m.num_evt, origin_send, ((send_event) m).message_name);
                    Tracer.drop_tracer_msgreceive(sockw, r.instance, r.instance.hashCode(),
                                                  r.num_evt, origin_send, ((receive_event) r).message_name);
                }
            } else if (m instanceof receive_event) {
                // Receives write nothing themselves; they only reserve an identifier for a later
                // send.
                int origin_receive = 0;
                if (!read_hash.containsKey(m)) {
                    origin_send++;
                    read_hash.put(m, "" + origin_send);
                }
            } else if (m instanceof set_timer_event) {
                Tracer.drop_tracer_timerstart(sockw, m.num_evt, m.instance, m.instance.hashCode(),
                                              ((set_timer_event) m).timer_name, ((set_timer_event) m).value);
            } else if (m instanceof timeout_event) {
                Tracer.drop_tracer_timeout(sockw, m.num_evt, m.instance, m.instance.hashCode(),
                                           ((timeout_event) m).timer_name);
            } else if (m instanceof reset_timer_event) {
                Tracer.drop_tracer_resettimer(sockw, m.num_evt, m.instance, m.instance.hashCode(),
                                              ((reset_timer_event) m).timer_name);
            }
        }
        sockw.close();
    }

    public void write(String s, OutputStreamWriter o) throws IOException {
        // Each character is written separately. An IOException reaches the caller.
        for (int i = 0; i < s.length(); i++) {
            o.write(s.charAt(i));
        }
    }

    void drop_display() {
        // The displayer is kept in dsp and shown in a new frame at screen position 300, 300; the
        // frame size is not set here.
        dsp = new bmscDisplayer(this);

        JFrame frame = new JFrame ("MSC");
        frame.setLocation(300, 300);
        frame.setContentPane(dsp);
        frame.setVisible(true);
    }
}
