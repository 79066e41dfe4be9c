import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Test;

/** The rules the property analysis rests on: cycles, non-local choices, cyclic referencing. */
public class PropertyRulesTest {

	static Vector edges(int[][] e) {
		Vector v = new Vector();
		for (int i = 0; i < e.length; i++)
			v.addElement(new Edge(e[i][0], e[i][1]));
		return v;
	}

	@Test
	public void everyElementaryCycleOnceFromItsSmallestNode() {
		// 1->2->1 and 1->3->1 share node 1; 4 loops on itself; 5->9 is out of range; 1->2 twice
		Vector c = new cycles(6, edges(new int[][] { { 0, 1 }, { 1, 2 }, { 2, 1 }, { 1, 2 }, { 1, 3 }, { 3, 1 },
				{ 3, 4 }, { 4, 4 }, { 5, 9 } })).find_cycles();
		assertEquals("[[1, 2], [1, 3], [4]]", c.toString());
		assertEquals(Integer.class, ((Vector) c.elementAt(0)).elementAt(0).getClass());
		JTextArea log = new JTextArea();
		cycles.output_path(log, (Vector) c.elementAt(0));
		assertEquals("Cycle: 1 -> 2 -> 1" + System.getProperty("line.separator"), log.getText());
	}

	static String doc(String hmscs) {
		return "mscdocument d;\n" + hmscs
				+ "msc A; instance P; out a to Q; endinstance; instance Q; in a from P; endinstance; endmsc;\n"
				+ "msc B; instance P; out b to Q; endinstance; instance Q; in b from P; endinstance; endmsc;\n"
				+ "msc C; instance Q; out c to P; endinstance; instance P; in c from Q; endinstance; endmsc;\n"
				+ "msc E; inst P; endmsc;\nendmscdocument;\n";
	}

	static String nonLocal(String hmscs) throws Exception {
		hmsc_document hd = ParserTest.parse(doc(hmscs));
		Vector v = ((hmsc) hd.hlist.elementAt(0)).detect_non_local(hd);
		String s = "";
		for (int i = 0; i < v.size(); i++)
			s += ((connect_node) v.elementAt(i)).name + " in " + ((connect_node) v.elementAt(i)).parentHmsc + ";";
		return s;
	}

	@Test
	public void choiceIsNonLocalWhenItsAlternativesStartOnTwoInstances() throws Exception {
		// both alternatives start on P: local; ending is no alternative start
		assertEquals("", nonLocal("msc H; expr L1; L1: connect seq (L2 alt L3 alt L4); L2: A seq (L4);"
				+ " L3: B seq (L4); L4: end; endmsc;\n"));
		// C starts on Q, reached through an empty bMSC and an empty node
		assertEquals("L1 in H;", nonLocal("msc H; expr L1; L1: connect seq (L2 alt L3); L2: A seq (L5);"
				+ " L3: E seq (L4); L4: empty seq (L6); L6: C seq (L5); L5: end; endmsc;\n"));
		// a choice after a reference is reported as a connect node of that name
		assertEquals("L1 in H;", nonLocal("msc H; expr L1; L1: A seq (L2 alt L3); L2: B seq (L3);"
				+ " L3: C seq (L4); L4: end; endmsc;\n"));
	}

	@Test
	public void referenceCyclesIncludeSelfReferences() throws Exception {
		hmsc_document hd = ParserTest.parse(doc("msc H; expr L1; L1: H seq (L2 alt L3); L2: A seq (L3); L3: end; endmsc;\n"));
		assertTrue(hd.detect_cfc(hd.build_reference_graph()));
		// S is reached twice, but no MSC reaches itself
		hd = ParserTest.parse(doc("msc H; expr L1; L1: S seq (L2); L2: T seq (L3); L3: end; endmsc;\n"
				+ "msc T; expr L1; L1: S seq (L2); L2: end; endmsc;\n"
				+ "msc S; expr L1; L1: A seq (L2); L2: end; endmsc;\n"));
		Vector refs = hd.build_reference_graph();
		assertFalse(hd.detect_cfc(refs));
		// flattening gives the two copies of S distinct names and keeps the start edge first
		assertTrue(hd.splat(refs, new JTextArea(), null));
		hmsc h = (hmsc) hd.hlist.elementAt(0);
		assertTrue(h.find_node("L1.L1") > 0 && h.find_node("L2.L1.L1") > 0);
		assertEquals(new Edge(0, 1), h.edges_hmsc.elementAt(0));
		int n = h.edges_hmsc.size();
		hd.splat(refs, new JTextArea(), null);
		assertEquals(n, h.edges_hmsc.size());
	}

	@Test
	public void orderClosureLocalEdgesAndLinearChain() throws Exception {
		bmsc b = (bmsc) ParserTest.parse("mscdocument d;\nmsc A; instance P; out a to Q; endinstance;"
				+ " instance Q; in a from P; out b to R; endinstance; instance R; in b from Q; endinstance; endmsc;\n"
				+ "endmscdocument;\n").mlist.elementAt(0);
		assertEquals("[1->1, 1->2, 1->3, 1->4, 2->2, 2->3, 2->4, 3->3, 3->4, 4->4]", b.transitiveClosure().toString());
		// one instance named by equal strings that are separate objects
		b = new bmsc("B");
		b.add_event(new send_event(1, new String("P"), "a", "Q"));
		b.add_event(new action_event(2, new String("P"), "w"));
		b.add_event(new receive_event(3, "Q", "a", new String("P")));
		b.build_order();
		assertEquals("[1->2, 1->3]", b.order.toString());
		// components 0..3 with 0 before 1 and 2, 1 before 2, 2 before 3: the chain goes 0, 1, 2
		Vector comps = new Vector();
		for (int i = 1; i <= 4; i++) {
			Vector c = new Vector();
			c.add(new node("" + i));
			comps.add(c);
		}
		Vector chain = b.linearize_precedence(comps, edges(new int[][] { { 1, 2 }, { 1, 3 }, { 2, 3 }, { 3, 4 } }));
		assertEquals("[0->1, 1->2]", chain.subList(0, 2).toString());
	}
}
