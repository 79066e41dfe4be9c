/*
 * Checks Syntactic Analysis through one GUI window shared by every test. Each test writes a
 * document, loads it as a tree double-click does and runs the analysis on the event thread. The
 * result subtree is then rendered as text, such as "name [child; child]". The tests check the MSC
 * list tree, the messages for good and faulty documents, and whether Property Analysis becomes
 * enabled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyntaxAnalysisJobTest {

	/**
	 * Shared by all tests and created once, so each analysis replaces the previous document's
	 * state; each test therefore asserts its own enable state.
	 */
	static sofatGUI1 gui;
	static File dir;

	@BeforeClass
	public static void start() throws Exception {
		dir = GuiFixture.fresh("syntaxProject");
		gui = GuiFixture.start("syntaxProject");
	}

	@AfterClass
	public static void stop() {
		gui.dispose();
	}

	/** Opens the file as a tree double-click does, then runs Analysis > Syntactic Analysis. */
	static String analyse(String name, final String text) throws Exception {
		final File file = GuiFixture.write(dir, name, text);
		// invokeAndWait makes the load and the analysis finish before syntacticalNode is read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(file);
				gui.acPer.syntacticAnalysisActionPerformed(null);
			}
		});
		return tree(gui.theVar.syntacticalNode);
	}

	/**
	 * Recursive rendering: a node with leaves "X" and "Y" gives "name [X; Y]", and nested children
	 * get their own brackets.
	 */
	static String tree(DefaultMutableTreeNode n) {
		String s = n.toString();
		if (n.getChildCount() > 0) {
			s += " [";
			for (int i = 0; i < n.getChildCount(); i++)
				s += (i > 0 ? "; " : "") + tree((DefaultMutableTreeNode) n.getChildAt(i));
			s += "]";
		}
		return s;
	}

	@Test
	public void openingFillsTheMscList() throws Exception {
		analyse("list.hmsc", "mscdocument list;\nmsc H; expr L1; L1: A seq (L2); L2: end; endmsc;\n"
				+ "msc A; endmsc;\nmsc B; endmsc;\nendmscdocument;\n");
		TreeModel m = gui.theVar.mscTree.getModel();
		Object root = m.getRoot();
		assertEquals("list.hmsc", root.toString());
		// Child 0 of the root groups the HMSCs and child 1 the bMSCs, each in document order, so B
		// is index 1.
		assertEquals("HMSCS", m.getChild(root, 0).toString());
		assertEquals("H", m.getChild(m.getChild(root, 0), 0).toString());
		assertEquals("BMSCS", m.getChild(root, 1).toString());
		assertEquals("B", m.getChild(m.getChild(root, 1), 1).toString());
	}

	@Test
	public void goodDocumentAndLoneBmsc() throws Exception {
		String doc = "mscdocument good;\nmsc A; instance P; out m to Q; endinstance;\n"
				+ "instance Q; in m from P; endinstance; endmsc;\nendmscdocument;\n";
		assertEquals("Syntax Analysis [Correct Syntax; References Match; All bMSC checked]", analyse("good.hmsc", doc));
		// A document with only a bMSC is analysed through a generated hmsc named TempHmsc, whose
		// edges form the chain 0 to 1 to 2.
		hmsc h = (hmsc) gui.sfm.hd.hlist.elementAt(0);
		assertEquals("TempHmsc", h.name);
		assertEquals("[0->1, 1->2]", h.edges_hmsc.toString());
		assertTrue(new File(dir, "Temp/good.hmsc").exists());
		assertTrue(gui.theVar.propertyAnalysis.isEnabled());
	}

	@Test
	public void unknownReferenceAndUndeclaredInstance() throws Exception {
		assertEquals("Syntax Analysis [Correct Syntax; References Non Existent [MSC X referenced in H does not exist];"
				+ " Not declared instances [MSC A : Instance Q]]",
				analyse("bad.hmsc", "mscdocument bad;\nmsc H; expr L1; L1: X seq (L2); L2: A seq (L3); L3: end; endmsc;\n"
						+ "msc A; instance P; out m to Q; endinstance; endmsc;\nendmscdocument;\n"));
		// Analysis errors leave Property Analysis disabled.
		assertTrue(!gui.theVar.propertyAnalysis.isEnabled());
	}

	@Test
	public void syntaxAndLexicalErrors() throws Exception {
		String head = "mscdocument err;\nmsc A; instance P; out m ";
		String s = analyse("syntax.hmsc", head + "from Q; endinstance; endmsc;\nendmscdocument;\n");
		// The parse error names the token found and lists "to" among the expected tokens.
		assertTrue(s, s.startsWith("Syntax Analysis [Syntax error [Encountered \"from\" at line 2, column"));
		assertTrue(s, s.indexOf("\"to\"") > 0);
		// "Q-1" is reported as a lexical error wrapped in the syntax error entry.
		s = analyse("lexical.hmsc", head + "to Q-1; endinstance; endmsc;\nendmscdocument;\n");
		assertTrue(s, s.startsWith("Syntax Analysis [Syntax error [Lexical error: Lexical error at line 2,"));
		assertTrue(!gui.theVar.propertyAnalysis.isEnabled());
	}
}
