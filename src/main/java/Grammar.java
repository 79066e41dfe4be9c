import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Rules live in rule_list as Rule objects. num_rules is only set by the constructor and is not
 * updated when rules are removed, so the output methods count with rule_list.size() instead.
 */
public class Grammar {

    /*
     * this class store the rules of the grammar, the rule exist in 2 representation : firstly the there is LP which is the LHS
     * of hyperarc and the RP which is the rewriting as a labelled hypergraph.
     *
     */
    public String name;
    public int num_rules; // the number of rules
    public int axiom; // the identifying number of the axiom (note : the same as the hyperarc)
    public Vector rule_list; // a vector storing that rules

    public Grammar(String n, int nb, int ax, Vector l) {
        name = n;
        num_rules = nb;
        axiom = ax;
        // Vector.clone is shallow: adding or removing rules in l later does not affect this
        // grammar, but both vectors share the same Rule objects.
        rule_list = (Vector) l.clone();
    }


    /**
     * Each rule goes through Rule.copy. The name becomes "copy", while num_rules and axiom are
     * carried over unchanged.
     */
    public Grammar copy() {
        /*
         * this methods creates a copy of the current grammar, the new grammar is equal to the previous one
         * but only the connection are different
         */
        Vector new_list; // the liste of rules in the new grammar (copy of the old one)
        new_list = new Vector();
        for (int i = 0; i < rule_list.size(); i++) {
            new_list.add(((Rule) rule_list.elementAt(i)).copy());
        } // next i

        return new Grammar("copy", num_rules, axiom, new_list);
    } // end copy

    public void Renumber() {
        // this method renumbers each of the grammar rules

        for (int i = 0; i < rule_list.size(); i++) {
            ((Rule) rule_list.elementAt(i)).renumber2();
        }

    } // end renumber


    /**
     * Useless rules are collected into suppr first and removed afterwards, because removing from a
     * Vector while enumerating it shifts the remaining elements, so the one after each removal
     * would be skipped.
     */
    public void remove_useless_rules() {
        /*
               * this function removes the useless rules, then the hyperarcs referring to rules which no longer exist
               */
        Object rule_obj; // the object considered
        Enumeration en, arc_en; // the rule enumeration
        Rule r; // a rule of the grammar
        Vector suppr; // the rule removed

        suppr = new Vector();
        // first removes the useless rules
        en = rule_list.elements();
        while (en.hasMoreElements()) {
            rule_obj = en.nextElement();
            if (((Rule) rule_obj).is_useless()) suppr.addElement(rule_obj);
        } // end while
        en = suppr.elements();
        while (en.hasMoreElements()) {
            rule_obj = en.nextElement();
            rule_list.removeElement(rule_obj);
        } // end while

        // then remove the arcs to rules which have been deleted
        en = rule_list.elements();
        while (en.hasMoreElements()) {
            r = (Rule) en.nextElement();
            // suppr is reused here and cleared for each rule, so it only holds that rule's arcs.
            suppr.removeAllElements();
            arc_en = r.rp.hyperarc_list.elements();
            while (arc_en.hasMoreElements()) {
                rule_obj = arc_en.nextElement();
                if (!exists_rule_number(((Hyperarc) rule_obj).identity)) suppr.addElement(rule_obj);
            } // end while
            arc_en = suppr.elements();
            while (arc_en.hasMoreElements()) {
                rule_obj = arc_en.nextElement();
                r.rp.hyperarc_list.removeElement(rule_obj);
            } // end while

        } // end while

    } // end remove useless rules


    /**
     * Matches on rn alone and stops at the first hit. An empty grammar gives false.
     */
    public boolean exists_rule_number(int number) {
        /* =======================================================
        * == this function returns true if a rule with number number
        * == exists in the grammar
        * =======================================================
           */
        Enumeration en; // rule enumeration
        boolean trouve; // boolean idicating that we have found no
        Rule r;

        trouve = false;
        en = rule_list.elements();
        while (en.hasMoreElements() && !trouve) {
            r = (Rule) en.nextElement();
            if (r.rn == number) trouve = true;
        } // end while

        return (trouve);
    } // end rule_exists_number

    /**
     * This never returns null. When no rule has rn == number, including when the list is empty,
     * the process exits with status -1.
     */
    public Rule find_rule(int number) {
        /* =======================================================
        * == this function returns the rule with main hyperarc number number
        * == exists in the grammar
        * =======================================================
           */
        Enumeration en; // rule enumeration
        boolean trouve; // boolean idicating that we have found no
        Rule r;

        r = new Rule();
        trouve = false;
        en = rule_list.elements();
        while (en.hasMoreElements() && !trouve) {
            r = (Rule) en.nextElement();
            if (r.rn == number) trouve = true;
        }// end while

        if (!trouve) {
            System.out.println("Rule " + number + "Not found ");
            System.exit(-1);
        } // end if
        return (r);
    } // end find_rule


    public void make_separated() {

    } // end make_separated()

    /**
     * This works on the right part of the first rule itself, so each rewrite changes that rule
     * inside the grammar. An empty rule_list throws.
     */
    public Hypergraph unfold_minimal() {
        /*
        * this method look of a rule whch is not conflicting
        * and which unknow can be reached by an infinite sequence of event of one
        * hyperarc, in this case the idea is to explode this hyperarc
        *
        */

        Hypergraph r; // the rule

        Vector fired; // firing sequence

        r = ((Rule) rule_list.elementAt(0)).rp;

        fired = new Vector();

        boolean trouve;
        trouve = false;
        // Unfolding continues while there are no conflicts and exactly one hyperarc. It stops when
        // that single hyperarc's identity was already fired, e.g. fired = [3, 5] and the rewrite
        // leaves hyperarc 3.
        while ((r.conf.size() == 0) && (r.hyperarc_list.size() == 1) && !trouve) {
            Hyperarc h;
            h = (Hyperarc) r.hyperarc_list.elementAt(0);
            fired.add(new Integer(h.identity));
            r.rewrite(h, this);
            if (r.hyperarc_list.size() == 1) {
                Hyperarc h1;
                h1 = (Hyperarc) r.hyperarc_list.elementAt(0);
                Enumeration en;
                en = fired.elements();
                while (en.hasMoreElements() && !trouve) {
                    Integer I;
                    I = (Integer) en.nextElement();
                    if (I.intValue() == h1.identity) trouve = true;
                } // end while
            } // end if
        } // end unfold

        return r;
    } // end unforld

    /**
     * The pattern is normalised by sort then reduce, the same steps Normalize applies before
     * storing into studied. similar is only meaningful if both sides went through this order.
     */
    public boolean already_studied(Hyperarc h, Vector l) {
        // this function return true if the known the biggest fragment indentifyed by h
        // have already been studied
        boolean trouve; // boolean indicating that we have found the rule
        pattern lp;
        Enumeration en;

        trouve = false;

        lp = new pattern(h);
        lp.sort();
        lp.reduce();

        en = l.elements();
        while (en.hasMoreElements() && !trouve) {
            pattern p;
            p = (pattern) en.nextElement();
            if (lp.similar(p)) trouve = true;
        } // end while

        return trouve;
    } // end already studied

    /**
     * Every element of l must be an Integer, or a ClassCastException is thrown. An empty list
     * gives false.
     */
    public boolean in_list(int i, Vector l) {
        //  Function indicating that i is in the list L

        Enumeration en;
        boolean trouve;

        en = l.elements();
        trouve = false;
        while (en.hasMoreElements() && !trouve) {
            Integer I;
            I = (Integer) en.nextElement();
            if (I.intValue() == i) trouve = true;
        } // end while

        return trouve;
    } // in_list

    /**
     * Edges with both ends in vert are dropped from the causality and conflict lists, and only
     * edges touching an outside vertex remain. The components are then computed over those edges
     * and projected onto vert.
     */
    public Vector split(Vector vert, Hypergraph gr, rx lrx) {
        // this function split the hyperarc rule
        // representing a rule into a few hyperarc
        // each hyperarc is a vector representing a slice
        // vert : vector of vertices that will be reach in the hypergraph


        Hypergraph ph;
        Vector caus_l;
        Enumeration en;
        Edge ij;
        graph g;
        Vector clist;
        Vector resul;

        resul = new Vector();

        ph = gr.add_links(lrx, this);

        // keep the causality edges which are not inside the slice
        caus_l = new Vector();
        en = ph.caus.elements();
        while (en.hasMoreElements()) {
            ij = (Edge) en.nextElement();
            if ((in_list(ij.goal, vert) && (in_list(ij.org, vert)))) ; // do nothing
            else caus_l.add(ij);
        } // end while

        ph.caus = caus_l;

        // removing the conflicts which won't appear in the hyperarc

        caus_l = new Vector();
        en = ph.conf.elements();
        while (en.hasMoreElements()) {
            ij = (Edge) en.nextElement();
            if ((in_list(ij.goal, vert) && (in_list(ij.org, vert)))) ; // do nothing
            else         // if the edge is kept
                caus_l.add(ij);
        } // end while


        ph.conf = caus_l;


        // The graph is sized by the event count, and vertex ids are taken from evt_list before any
        // edge is inserted.
        g = new graph(ph.evt_list.size());
        g.build_verticesID(ph.evt_list);
        // insert the arc from causal relationship
        g.insert_edges(ph.caus);
        // insert the arc from the conflicts
        g.insert_edges(ph.conf);


        // compute the strongly connected component having the considered vertex

        g.Roy_Warshall();
        // Roy_Warshall runs before extract_cc and rename_cc, so the components are read from the
        // closed graph.
        clist = g.extract_cc();
        g.rename_cc(clist);

        resul = g.project_cc(clist, vert);


        return resul;
    } // end split


    /**
     * Vertices are looked up in gr in the order of v, which must hold Integers. The hyperarc label
     * is 0 and its size is v.size().
     */
    public Hyperarc build_hyperarc(Vector v, Hypergraph gr) {
        // build the hyperarc from the vertex numbered by v
        Hyperarc resul;
        int i;
        Vertex s;


        resul = new Hyperarc(0, v.size()); // empty with label id = 0


        for (i = 0; i < v.size(); i++) {
            s = gr.find_vertex(((Integer) v.elementAt(i)).intValue());
            resul.add_vertex(s);
        } // end for

        return resul;
    } // end build_hyperarc

    /**
     * Unlike split, this keeps only the conflict edges with both ends in vert, as new Edge
     * objects. The causal and shared lists stay empty, and only vertices in vert are copied.
     */
    public Rule create_initial_rule(Hypergraph gr, Vector vert, Vector sl) {
        // the rule is the trivial rule which expand the hypernode
        // correponding to vert and each slice in
        // sl will be a distinc hyperarc in the rule
        // therefore sl is a vector of vector each vector representing a slice


        int i;
        Vertex v;
        Vector evt_list; // the list of vertces in the rewriting
        Edge ij;
        Hyperarc h;
        Vector c_list; // list of causal edge
        Vector conf_list; // list of conflicting edges
        Vector sh_list; // list of shared edges
        Hypergraph hl;
        Vector hyper_list; // the list of hyperarc
        Rule r;

        // generate vertices

        c_list = new Vector();
        sh_list = new Vector();
        conf_list = new Vector();

        evt_list = new Vector();
        for (i = 0; i < gr.evt_list.size(); i++) {
            v = gr.evt_list.elementAt(i);
            if (in_list(v.number, vert)) evt_list.add(v.copy());
        } // end i

        // conflict
        for (i = 0; i < gr.conf.size(); i++) {
            ij = gr.conf.elementAt(i);
            if (in_list(ij.goal, vert) && in_list(ij.org, vert)) {
                Edge ij1;
                ij1 = new Edge(ij.org, ij.goal);
                conf_list.add(ij1);
            } // end if
        } // end i

        hyper_list = new Vector();
        for (i = 0; i < sl.size(); i++) {
            h = build_hyperarc((Vector) sl.elementAt(i), gr);
            hyper_list.add(h);
        } // end for

        // build the new hypergraph

        h = new Hyperarc(0, 0); // empty hyperarc
        hl = new Hypergraph(evt_list, c_list, conf_list, sh_list, hyper_list);

        // The left part is an empty hyperarc and the rule number is 0. renumber_hyperarcs later
        // gives this rule 1, since it is first in hl_list.
        r = new Rule(0, h, hl); // rule 0 means it is the major one

        // no renumbering of edge here

        return r;
    } // end create_initial_rule

    /**
     * At most 20 passes are made even if new slices keep appearing. The loop ends early on the
     * first pass that creates no rule.
     */
    public Vector Normalize() {
        // this operation builds a new list of rules from the grammar:
        // starting from the minimal unfolding, each slice not already studied
        // gives a new rule, until a pass finds no new slice

        // the path is restarted in each state corresponding to a conflicting action

        int j;
        Hyperarc h;
        Rule r;
        Vector sl_list; // the slices to consider
        Vector studied; // the patterns of the slices already studied
        boolean end; // true when the last pass created no rule
        boolean trouve;

        Vector hl_list;
        Enumeration en;
        int it;

        sl_list = new Vector();
        studied = new Vector();

        Hypergraph gr;
        Vector vl;

        Vector vl2;

        rx lrx;

        hl_list = new Vector();

        System.out.println(" Before minimal unfold");
        gr = unfold_minimal();
        System.out.println(" after minimal unfold");

        gr.caus = Edge.coverage(gr.caus);
        System.out.println(" after edge coverage");

        lrx = new rx(this);
        System.out.println(" after find min");

        vl = gr.find_min();
        System.out.println(" after find min");


        vl2 = gr.add_conflicting(vl);
        sl_list = split(vl2, gr, lrx);

        System.out.println(" after split");

        r = create_initial_rule(gr, vl2, sl_list); // create the rele corresponding to initial state
        System.out.println(" after initial rule create");


        hl_list.add(r);

        end = false;

        it = 0;

        while (!end && it < 20) {
            it++;

            // when an already analysed slice is encountered, the rest of the path will be an extension of the previous path

            end = true;

            Vector rl;

            rl = new Vector();


            System.out.println(" before copy");

            Hypergraph hb;

            // hb is taken at the start of each pass because gr is changed inside the slice loop by
            // remove_with_connected, rewrite_all and project. Hyperarcs and the next slice are
            // read from hb instead.
            hb = gr.copy();


            en = sl_list.elements();
            System.out.println(" after copy");

            while (en.hasMoreElements()) {

                Vector sl;

                sl = (Vector) en.nextElement();
                System.out.println(" before hyper arc");


                h = build_hyperarc(sl, hb);


                System.out.println(" after hyper arc");


                // A slice whose normalised pattern is already in studied gives no rule, and its
                // vertices and connections are removed from gr.
                trouve = already_studied(h, studied);


                if (trouve) {

                    System.out.println(" before remove connected");


                    gr.remove_with_connected(sl);


                } else {
                    // a new slice: it gives a new rule

                    pattern lp1;

                    System.out.println(" before pattern");


                    lp1 = new pattern(h);

                    lp1.sort();
                    lp1.reduce();

                    Rule r2;


                    // The pattern is stored before the rewrite, so a later slice of the same shape
                    // in this or any following pass counts as studied.
                    studied.addElement(lp1);

                    System.out.println(" after compute patternss");


                    Vector vHI;   // vector of hyperarc in the initial lhs

                    vHI = new Vector();

                    for (j = 0; j < gr.hyperarc_list.size(); j++) {
                        Hyperarc ha;
                        ha = (Hyperarc) gr.hyperarc_list.elementAt(j);
                        // Only hyperarcs sharing at least one vertex with the slice are rewritten.
                        if (!ha.empty_intersection(sl))   // the hyperarc is in the representation of the hyperarc in hypergraph
                            vHI.add(ha);
                    } // end j

                    System.out.println(" after compute patternss 1");


                    gr.rewrite_all(vHI, this);

                    System.out.println(" after compute patternss 2");


                    gr.caus = Edge.coverage(gr.caus);
                    System.out.println(" after compute patternss 3");


                    // hb receives the same rewrites as gr, so compute_next_slice sees the
                    // rewritten causality.
                    hb.rewrite_all(vHI, this);
                    hb.caus = Edge.coverage(hb.caus);

                    System.out.println(" after compute patternss 4");


                    // vl2 is still this pass's slice vertex set here; it is replaced only after
                    // the slice loop.
                    r2 = Rule.create_rule(gr, h, vl2);

                    System.out.println(" after compute patternss 5");


                    rl.add(r2);


                    end = false;

                    System.out.println(" after compute patternss 6");


                    gr.project(sl);


                    System.out.println(" after compute patternss 7");


                } // end if

            } // end while

            // Rules of a pass are gathered in rl and appended only here. propagate_hyperarcs sees
            // the slices of the next pass together with the rules of this one.
            if (rl.size() > 0) {
                System.out.println(" after compute patternss 8");


                // compute the new slice
                vl2 = compute_next_slice(hb, vl2);


                System.out.println(" after compute patternss 9");


                // compute the vector of vertices to consider
                sl_list = split(vl2, gr, lrx);


                System.out.println(" after compute patternss 10");

                Rule.propagate_hyperarcs(sl_list, rl);
                System.out.println(" after compute patternss 11");


                hl_list.addAll(rl);
                System.out.println(" after compute patternss 12");

            } // end if

        } // end while


        // redefine the rule number
        // renumber the hyperarc
        // renumber the previous rules quoted in the head

        renumber_hyperarcs(hl_list);

        return hl_list;
    } // end Normalize

    /**
     * Collects the vertices one causal edge away from vc in either direction, each once, in the
     * order first met. Edges with both or neither end in vc are skipped. Example: vc = [2] with
     * edges 1→2, 2→4, 2→5, 6→2 gives [1, 4, 5, 6]. An empty vc gives an empty result.
     */
    public Vector compute_next_slice(Hypergraph g, Vector vc) {
        // compute the next slice from the causal edges
        // vc is the vector of conflictual action from which we wil reach successor
        // the other vertices piked up on the edge different from vc should be added

        Vector resul; // the list of next vertices resulting from vc

        int j;
        Edge e;

        resul = new Vector();

        for (j = 0; j < g.caus.size(); j++) {
            e = g.caus.elementAt(j);
            if (in_list(e.goal, vc) && (!in_list(e.org, vc)) && ((!in_list(e.org, resul)))) resul.add(new Integer(e.org));
            if (in_list(e.org, vc) && (!in_list(e.goal, vc)) && ((!in_list(e.goal, resul)))) resul.add(new Integer(e.goal));
        }

        return resul;

    } // end compute_next_slice

    /**
     * The first loop must finish before the second, because the second reads each rule's new
     * lp.identity. Rules are numbered 1..n in list order.
     */
    public void renumber_hyperarcs(Vector rl) {
        // this function renumber the hyperarc according the number of the corresponding rule
        //  rl is a list of rule
        int i;
        Rule r;
        Hyperarc h;
        Enumeration enum2;
        int hi;
        boolean trouve;

        for (i = 0; i < rl.size(); i++) {
            r = (Rule) rl.elementAt(i);
            r.rn = i + 1;
            r.lp.identity = i + 1;
            rl.setElementAt(r, i);
        } // end i

        // renumbre the arc list

        for (hi = 0; hi < rl.size(); hi++) {
            r = (Rule) rl.elementAt(hi);
            // Each hyperarc takes the identity of the first rule whose left part matches it. A
            // hyperarc with no match keeps its old identity.
            for (i = 0; i < r.rp.hyperarc_list.size(); i++) {
                h = (Hyperarc) r.rp.hyperarc_list.elementAt(i);

                Hyperarc h1;

                enum2 = rl.elements();
                trouve = false;
                while (enum2.hasMoreElements() && !trouve) {
                    h1 = ((Rule) enum2.nextElement()).lp;
                    if (h.match(h1)) {
                        trouve = true;
                        h.identity = h1.identity;
                    }
                } // end while

                r.rp.hyperarc_list.setElementAt(h, i);
            } // end i
            rl.setElementAt(r, hi);
        } // end hi


    } // end renumber hyperarc


    /**
     * Only identities are compared. A rule whose right part quotes its own identity counts as
     * referenced.
     */
    public boolean is_referenced(int i) {
        // check that rule number i is quoted by an other rule
        // in a rewriting
        // i is supposed >0

        Rule rj;
        Hyperarc h1;
        boolean trouve;
        Enumeration en, en2;

        trouve = false;
        en = rule_list.elements();
        while (en.hasMoreElements() && !trouve) {
            rj = (Rule) en.nextElement();
            en2 = rj.rp.hyperarc_list.elements();
            while (en2.hasMoreElements() && !trouve) {
                h1 = (Hyperarc) en2.nextElement();
                if (h1.identity == i) trouve = true;
            } // end j
        } // end i
        return trouve;
    } // end is_referenced


    /**
     * Rewrites use ph, a copy taken before any rewrite, so each expansion uses the rules as they
     * were rather than ones already unfolded in this loop.
     */
    public void unfold_between_conflicts() {
        /*
          this method creates one rule between 2 consecutive conflicts
          (i.e if a rule with conflictual actions can end (after a serie of)
          non conflictual actions in a rule with de conflictual actions we create
          one macro-rule combining them) and renumber at the end
          the grammar is unfolded another version of the grammar copied in ph,
          and the rewriting having the identity of the rule are applied to itself
          as the rewriting
          */


        Hyperarc h, h1;
        Rule r;
        Enumeration en, en1;
        int i; // number of stop iteration
        Vector fired; // firing sequence
        int stop; // does the current iteration have to be stopped
        Object rule_obj;
        boolean trouve;
        Grammar ph;


        en = rule_list.elements();
        rule_obj = new Object();
        ph = this.copy();
        while (en.hasMoreElements()) {
            r = (Rule) en.nextElement();
            stop = 0;

            fired = new Vector();
            // Stops on a conflict, on a hyperarc count other than one, or when the single hyperarc
            // compares equal to one fired earlier for this rule.
            while ((r.rp.conf.size() == 0) && (r.rp.hyperarc_list.size() == 1) && (stop == 0)) {
                h = (Hyperarc) r.rp.hyperarc_list.elementAt(0);
                en1 = fired.elements();
                while (en1.hasMoreElements()) {
                    h1 = (Hyperarc) en1.nextElement();
                    if (h1.compare(h)) stop = 1;
                } // end while

                if (stop == 0) {
                    fired.add(h);
                    r.rp.rewrite(h, ph);
                } // end if

            } // end while

        } // end while

        // remove the rule which are not quoted by other rules
        // without rule 0 (the first one which is supposed to be at the
        // beginning of the list

        trouve = true;

        // One unreferenced rule is removed per pass, starting at index 1 so the first rule is
        // always kept. The scan restarts because a removal can leave other rules unreferenced.
        while (trouve) {
            trouve = false;
            for (i = 1; (i < rule_list.size()) & !trouve; i++) {
                rule_obj = rule_list.elementAt(i);
                if (!is_referenced(((Rule) rule_obj).lp.identity)) trouve = true;
            } // end i
            if (trouve) rule_list.removeElement(rule_obj);
        } // end while

        ((Rule) rule_list.elementAt(0)).rn = 1; // renameing

    } // end unfold_between_connflicts


    public void drop() {
        // algebric output of a grammar
        Enumeration en; // the list of rule

        System.out.println("grammar : " + name);
        System.out.println("rule number : " + rule_list.size());
        en = rule_list.elements();
        while (en.hasMoreElements()) {
            ((Rule) en.nextElement()).drop();
        }
    } // end drop

    /**
     * Any IOException, also a file that cannot be opened, propagates; the file is closed.
     */
    public void drop_simu(String f) throws IOException {
        // drop a version understandable by the simulator
        Enumeration en; // the list of rule
        FileOutputStream o = new FileOutputStream(f);
        try {

            o.write(new String("grammar : " + name + "\n").getBytes());

            o.write(new String("rule number : " + rule_list.size() + "\n").getBytes());

            en = rule_list.elements();

            while (en.hasMoreElements()) ((Rule) en.nextElement()).drop_simu(o);

        } // end try
        finally {
            o.close();
        }
    } // end drop_simu

    public void drop_display() {
        // algebric output of a grammar
        Enumeration en; // the list of rule

        en = rule_list.elements();
        while (en.hasMoreElements()) {
            ((Rule) en.nextElement()).drop_display();
        }
    } // end drop_display


    /**
     * Prints e.g. "( 1 2 3)" with no newline.
     */
    public void drop_ph(Vector v) {
        // drop a vector of integer

        Integer i;
        int j;

        System.out.print("(");
        for (j = 0; j < v.size(); j++) {
            i = (Integer) v.elementAt(j);
            System.out.print(" " + i.intValue());
        } // next j
        System.out.print(")");

    } // end drop_ph


    /**
     * A slice list [[1, 2], [3]] prints "( 1 2)( 3)" followed by a newline.
     */
    public void drop_slice(Vector resul) {
        // ready to display a typical vector for the slices Vector of Vector
        // of Integer

        Vector v;
        Integer i;
        int j;

        for (int k = 0; k < resul.size(); k++) {
            v = (Vector) resul.elementAt(k);


            System.out.print("(");
            for (j = 0; j < v.size(); j++) {
                i = (Integer) v.elementAt(j);
                System.out.print(" " + i.intValue());
            } // next j

            System.out.print(")");
        } // end k

        System.out.println();

    } // end drop_slice


} // end class Grammar
