/*
 * Feeds MSC document text to the static hparse parser and checks the model it returns: HMSCs in
 * hlist, bMSCs in mlist, events numbered within each bMSC, the causal order and the HMSC node
 * graph. Malformed texts must raise ParseException with a message holding a known fragment.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

public class ParserTest {

	/** hparse is static: built once in this JVM, then ReInit. */
	static hmsc_document parse(String text) throws ParseException {
		// The constructor is used only for the first parse in this JVM; later parses reset the
		// same static parser onto a new reader.
		if (hparse.token_source == null)
			new hparse(new StringReader(text));
		else
			hparse.ReInit(new StringReader(text));
		return hparse.hmsc();
	}

	static String nodes(hmsc h) {
		// Each node as its number, the first letter of its class name and its label, e.g. " 1rL1"
		// for reference node 1 labelled L1.
		String s = "";
		for (int i = 0; i < h.nodes_hmsc.size(); i++) {
			hmsc_node n = (hmsc_node) h.nodes_hmsc.elementAt(i);
			s += " " + n.identification + n.getClass().getName().charAt(0) + n.name;
		}
		return s;
	}

	static String events(bmsc b) {
		String s = "";
		for (int i = 0; i < b.events.size(); i++) {
			msc_event e = (msc_event) b.events.elementAt(i);
			// Each event as number, instance, underscore and label, e.g. " 1:P_!(m,Q)".
			s += " " + e.num_evt + ":" + e.instance + "_" + e.label();
		}
		return s;
	}

	@Test
	public void documentParsesIntoItsModel() throws Exception {
		// The text mixes comments, an upper-case ENDMSC, timer, create and stop events, an empty
		// bMSC B and an unreachable node L7.
		hmsc_document hd = parse("/* head */ mscdocument d;\n"
				+ "msc A; inst P: process Proc, Q; instance P; out m to Q; action work; in ack from Q;\n"
				+ " set T,5ms; timeout T; endinstance;\n"
				+ "instance Q; in m from P; /* note */ out ack to P; create R; endinstance; ENDMSC;\n"
				+ "msc H; expr L1; L1: A seq (L2 alt L3); L2: connect seq (L4); /* c */\n"
				+ " L3: condition Ok seq (L5); L4: empty seq (L1); L5: B seq (L6); L6: end; L7: G seq (L1); endmsc;\n"
				+ "msc B; endmsc;\n"
				+ "msc C; instance P; stop; reset T; set U (x); endinstance; endmsc;\n"
				+ "msc G; expr 1; 1: end; endmsc;\n"
				+ "endmscdocument; /* tail */");
		// H and G, which have expr parts, are HMSCs; A, B and C are bMSCs.
		assertEquals(2, hd.hlist.size());
		assertEquals("H", ((hmsc) hd.hlist.elementAt(0)).name);
		assertEquals("G", ((hmsc) hd.hlist.elementAt(1)).name);
		assertEquals(3, hd.mlist.size());
		bmsc a = (bmsc) hd.mlist.elementAt(0);
		assertEquals("A", a.name);
		assertEquals("[P, Q]", a.instances.toString());
		// P's events are numbered 1 to 5 and Q's 6 to 8 in text order; the timer value 5ms is kept
		// as 5.
		assertEquals(" 1:P_!(m,Q) 2:P_action(work) 3:P_?(ack,Q) 4:P_set(T,5) 5:P_timeout(T)"
				+ " 6:Q_?(m,P) 7:Q_!(ack,P) 8:Q_create(R)", events(a));
		// Each instance's events follow one another, and each message adds send before receive:
		// 1->6 for m and 7->3 for ack.
		assertEquals("[1->2, 1->6, 2->3, 3->4, 7->3, 4->5, 6->7, 7->8]", a.order.toString());
		// Events refer to the same instance objects as the bMSC's instance list.
		assertSame(a.instances.elementAt(0), ((msc_event) a.events.elementAt(4)).instance);
		assertSame(a.instances.elementAt(1), ((msc_event) a.events.elementAt(5)).instance);
		assertEquals("", events((bmsc) hd.mlist.elementAt(1)));
		bmsc c = (bmsc) hd.mlist.elementAt(2);
		assertEquals(" 1:P_stop 2:P_reset(T) 3:P_set(U,x)", events(c));
		hmsc h = (hmsc) hd.hlist.elementAt(0);
		// Empty and end nodes both print as e, so the classes of nodes 4 and 6 are checked apart
		// below.
		assertEquals(" 0sexpr 1rL1 2cL2 3cL3 4eL4 5rL5 6eL6 7rL7", nodes(h));
		assertTrue(h.nodes_hmsc.elementAt(4) instanceof empty_node);
		assertTrue(h.nodes_hmsc.elementAt(6) instanceof end_node);
		assertTrue(h.nodes_hmsc.elementAt(3) instanceof condition_node);
		// L7 keeps its edge to L1 even though no node leads to it.
		assertEquals("[0->1, 1->2, 1->3, 2->4, 3->5, 4->1, 5->6, 7->1]", h.edges_hmsc.toString());
		// Every reference resolves to a defined MSC.
		assertEquals(0, hd.check_references().size());
	}

	@Test
	public void errorsAreParseExceptionsSplittableAfterTheMiddle() throws Exception {
		String head = "mscdocument d;\nmsc A; instance P; ";
		// One error per text: a bad token, a bad escape, from on a send, missing end of document,
		// an open comment, an undefined label, a label defined twice, and text after the end.
		String[] texts = { head + "out a - b to Q; endinstance; endmsc; endmscdocument;",
				head + "out a \\u00zz to Q; endinstance; endmsc; endmscdocument;",
				head + "out a from Q; endinstance; endmsc; endmscdocument;",
				head + "endinstance; endmsc;",
				head + "/* open ; endinstance; endmsc; endmscdocument;",
				"mscdocument d;\nmsc H; expr L1; L1: A seq (L2); endmsc; endmscdocument;",
				"mscdocument d;\nmsc H; expr L1; L1: end; L1: end; endmsc; endmscdocument;",
				"mscdocument d;\nmsc H; expr L1; L1: A seq (L2);\n L2: end; endmsc; endmscdocument; msc B; endmsc;" };
		String[] expected = { "Encountered: \"-\"", "Invalid escape", "Was expecting", "<EOF>",
				"Comment not closed", "label L2 is used but never defined (line 2, column 28)",
				"label L1 is defined twice (line 2, column 26)", "\"msc\"" };
		for (int i = 0; i < texts.length; i++) {
			try {
				parse(texts[i]);
				fail(texts[i]);
			} catch (ParseException e) {
				String m = e.getMessage();
				assertTrue(m, m.indexOf(expected[i]) >= 0);
				// The message must hold a space after its midpoint, so it can be split there.
				assertTrue(m, m.indexOf(" ", m.length() / 2) > 0);
			}
		}
	}
}
