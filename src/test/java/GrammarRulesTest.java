/*
 * Builds HMSC graphs and bMSCs in memory, without the parser, and checks the graph rewrites
 * remove_double_conn and remove_multi_connected_ref and the rules made by compute_rules. The
 * helpers graph, msg and act assemble nodes, edges and events, with build_order called after all
 * events of a bMSC are added. Expectations are compared as the toString text of the edge,
 * causality and inheritance lists.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** The HMSC normalisations and the carry rule of compute_rules, on hand-built documents. */
public class GrammarRulesTest {

	/**
	 * Instance names shared by the bMSCs of the carry test.
	 */
	static final String P = "p", Q = "q", R = "r";

	/**
	 * Nodes are added before edges; each edge is a pair of node identifications, e.g. {0, 1} joins
	 * start node 0 to node 1.
	 */
	static hmsc graph(String name, int[][] edges, hmsc_node[] nodes) {
		hmsc h = new hmsc(name);
		for (int i = 0; i < nodes.length; i++)
			h.add_node(nodes[i]);
		for (int i = 0; i < edges.length; i++)
			h.add_edge(new Edge(edges[i][0], edges[i][1]));
		return h;
	}

	/**
	 * One message: the send numbered 1 on from, the matching receive numbered 2 on to.
	 */
	static bmsc msg(String name, String from, String m, String to) {
		bmsc b = new bmsc(name);
		b.add_event(new send_event(1, from, m, to));
		b.add_event(new receive_event(2, to, m, from));
		b.build_order();
		return b;
	}

	/**
	 * One action per instance, numbered from 1 in array order; a needs at least as many entries as
	 * inst.
	 */
	static bmsc act(String name, String[] inst, String[] a) {
		bmsc b = new bmsc(name);
		for (int i = 0; i < inst.length; i++)
			b.add_event(new action_event(i + 1, inst[i], a[i]));
		b.build_order();
		return b;
	}

	/**
	 * Names of the rule's left-part events, each followed by a space, e.g. "p_action(a1)
	 * q_action(b2) ".
	 */
	static String lp(Rule r) {
		String s = "";
		for (int i = 0; i < r.lp.evt_list.size(); i++)
			s += ((Vertex) r.lp.evt_list.elementAt(i)).name + " ";
		return s;
	}

	@Test
	public void connectChainsMergeAndReferencesGetOneSuccessor() {
		// Connect nodes 2 and 3 follow each other, and reference L4 leads back to connect 2, so
		// the pair has two predecessors.
		hmsc h = graph("H", new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 4 }, { 3, 5 }, { 4, 2 }, { 4, 5 } },
				new hmsc_node[] { new start_node(0, "expr"), new reference_node(1, "L1", "A"),
						new connect_node(2, "L2", "H"), new connect_node(3, "L3", "H"),
						new reference_node(4, "L4", "B"), new end_node(5, "L5") });
		// Run twice: the second pass must leave the graph exactly as the first left it.
		for (int i = 0; i < 2; i++) {
			h.remove_double_conn();
			h.remove_multi_connected_ref();
			// Connects 2 and 3 are merged into a new node 6, which takes over all their edges,
			// e.g. 1->2 becomes 1->6 and 4->2 becomes 4->6.
			assertEquals("[0->1, 1->6, 6->4, 6->5, 4->6]", h.edges_hmsc.toString());
			assertEquals(null, h.find_node(2));
			assertEquals(5, h.nodes_hmsc.size());
		}
		// The merged node takes the name con4.
		assertEquals("con4", h.find_node(6).name);
	}

	@Test
	public void frontierIsCarriedUnlessUnusedOrOnACycleWithoutIt() {
		// start -> A(p, q) -> B(q) -> C(p): p's last event of A is carried over B to C
		Vector ml = new Vector();
		ml.add(act("A", new String[] { P, Q }, new String[] { "a1", "b1" }));
		ml.add(act("B", new String[] { Q }, new String[] { "b2" }));
		ml.add(act("C", new String[] { P }, new String[] { "a2" }));
		Grammar g = graph("H", new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 4 } },
				new hmsc_node[] { new start_node(0, "expr"), new reference_node(1, "L1", "A"),
						new reference_node(2, "L2", "B"), new reference_node(3, "L3", "C"),
						new end_node(4, "L4") }).compute_rules(0, ml);
		// One rule per reference node A, B and C.
		assertEquals(3, g.rule_list.size());
		Rule c = g.find_rule(3);
		// C's left part carries p's last event a1 from A over B, which has no p event, and q's
		// last event b2 from B.
		assertEquals("p_action(a1) q_action(b2) ", lp(c));
		assertEquals("[1->3]", c.rp.caus.toString());
		assertEquals("[2->3]", c.rp.inh.toString());

		// start -> P(p->r) -> c; c -> A(q->r) -> c; c -> D(q->p) -> end: p is dropped at A
		ml.add(msg("P", P, "x", R));
		ml.add(msg("Y", Q, "y", R));
		ml.add(msg("D", Q, "z", P));
		g = graph("H", new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 2 }, { 2, 4 }, { 4, 5 } },
				new hmsc_node[] { new start_node(0, "expr"), new reference_node(1, "L1", "P"),
						new connect_node(2, "L2", "H"), new reference_node(3, "L3", "Y"),
						new reference_node(4, "L4", "D"), new end_node(5, "L5") }).compute_rules(0, ml);
		// One rule for each of P, Y and D.
		assertEquals(3, g.rule_list.size());
		// Y's rule keeps only q and r events on its left part; p's event from P is not carried
		// into the loop through the connect node.
		assertEquals("q_!(y,r) r_?(y,q) ", lp(g.find_rule(3)));
		// Y's rule ends in a hyperarc back to rule 3 itself, the loop L2 to L3 to L2.
		assertEquals(3, ((Hyperarc) g.find_rule(3).rp.hyperarc_list.elementAt(0)).identity);
	}

	@Test
	public void startToEndKeepsItsStartRule() {
		// X names no bMSC: it is passed through like an empty node
		Grammar g = graph("H", new int[][] { { 0, 1 }, { 1, 2 } }, new hmsc_node[] { new start_node(0, "expr"),
				new reference_node(1, "L1", "X"), new end_node(2, "L2") }).compute_rules(0, new Vector());
		// With no bMSCs at all, the cleanup passes still leave one rule numbered 1 for the run
		// from start to end.
		g.remove_useless_rules();
		g.Renumber();
		g.unfold_between_conflicts();
		assertEquals(1, g.rule_list.size());
		assertEquals(1, ((Rule) g.rule_list.elementAt(0)).rn);
	}
}
