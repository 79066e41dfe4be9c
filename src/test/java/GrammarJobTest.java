/*
 * Drives the application window through its menu actions to check the grammar pipeline from an
 * HMSC document to grammar, exploration, normalization, unfolding and rule display. Each helper
 * runs one action on the event thread with invokeAndWait, then reads the file that action left
 * under Result or named in a field of gui.theVar. A Swing Timer started once per class polls the
 * open windows every 100 ms and answers the modal dialogs an action opens, using the static option
 * and depth fields, so a helper sets those before it calls the action. All tests share one window
 * and one project folder, so build runs before explore, normalize, unfoldGrammar or the grammar
 * display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Build Grammar, Normalize, Exploration, Unfolding Grammar and Show Grammar as the menus run them. */
public class GrammarJobTest {

	/**
	 * The one window shared by every test, built in start on the event thread.
	 */
	static sofatGUI1 gui;
	/**
	 * Project folder emptied by GuiFixture.fresh; every Result file the helpers read lies under
	 * it.
	 */
	static File dir;
	/**
	 * Answers dialogs for the whole class run and is stopped in stop.
	 */
	static Timer dialogs;
	// what the next CustomDialog is answered with
	static String option, depth = "40";

	/**
	 * One message m from p to q; used as a bMSC referenced by the HMSC texts.
	 */
	static final String A = "msc A; inst p, q; instance p; out m to q; endinstance;\n"
			+ "instance q; in m from p; endinstance; endmsc;\n";
	/**
	 * Message n from p to q, then k back from q to p, so p receives k only after q has received n.
	 */
	static final String B = "msc B; inst p, q; instance p; out n to q; in k from q; endinstance;\n"
			+ "instance q; in n from p; out k to p; endinstance; endmsc;\n";
	/**
	 * From L1 a connect node chooses between A then end, or B then back to L1, so B may repeat any
	 * number of times before A ends a run.
	 */
	static final String EX2 = "mscdocument ex2;\nmsc ex2; expr L1; L1: connect seq (L2 alt L3);\n"
			+ "L2: A seq (L4); L3: B seq (L1); L4: end; endmsc;\n" + A + B + "endmscdocument;\n";
	/**
	 * Expected exploration of EX2 in the des format (initial state, transitions, states): six
	 * transitions over states 0 to 5, with A as 0 to 1 to 3 and B as the loop 0, 2, 4, 5, 0.
	 */
	static final String AUT2 = "des (0, 6, 6)\n(0, \"p_!(m,q)\", 1)\n(0, \"p_!(n,q)\", 2)\n(1, \"q_?(m,p)\", 3)\n"
			+ "(2, \"q_?(n,p)\", 4)\n(4, \"q_!(k,p)\", 5)\n(5, \"p_?(k,q)\", 0)\n";

	/**
	 * The folder is emptied before the window starts, so a .gram or exploration file left by an
	 * earlier run cannot satisfy a read.
	 */
	@BeforeClass
	public static void start() throws Exception {
		dir = GuiFixture.fresh("grammarProject");
		gui = GuiFixture.start("grammarProject");
		// answers the modal dialogs: the option dialogs with option and depth, messages by closing
		dialogs = new Timer(100, new ActionListener() {
			// Timer callbacks run on the event thread; while an action blocks in a modal dialog
			// the dialog's own event loop keeps dispatching, so this still fires.
			public void actionPerformed(ActionEvent e) {
				// getWindows also returns hidden and disposed windows; isShowing restricts the
				// answer to the dialog now on screen.
				Window[] w = Window.getWindows();
				// A CustomDialog gets the button named by option clicked, its first combo box set
				// to depth, then OK; any other showing JDialog, such as a message, is just
				// disposed.
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof CustomDialog && w[i].isShowing()) {
						((AbstractButton) find((Container) w[i], option)).doClick();
						((JComboBox) find((Container) w[i], null)).setSelectedItem(depth);
						((AbstractButton) find((Container) w[i], "OK")).doClick();
					} else if (w[i] instanceof JDialog && w[i].isShowing())
						w[i].dispose();
			}
		});
		// Started before any test so the dialogs opened by the first action are already answered.
		dialogs.start();
	}

	@AfterClass
	public static void stop() {
		// Stopped before the frames go so no tick acts on a window being disposed; disposing every
		// frame also closes any Rule windows a test left open.
		dialogs.stop();
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
			f[i].dispose();
	}

	/** The button with that text, or the combo box when text is null */
	static Component find(Container c, String text) {
		// Depth-first search through c's children in their component order.
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// With text null the first JComboBox matches; otherwise only an AbstractButton whose
			// text equals text exactly.
			if (text == null ? cs[i] instanceof JComboBox
					: cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))
				return cs[i];
			// A match deeper in a child container is searched for once to test and again to return
			// it, so the first match in depth-first order wins.
			if (cs[i] instanceof Container && find((Container) cs[i], text) != null)
				return find((Container) cs[i], text);
		}
		// Null when nothing under c matches; the callers cast and use the result directly.
		return null;
	}

	static void edt(Runnable r) throws Exception {
		// Blocks the test thread until r and any modal dialog it opened have finished, so files
		// written by the action exist when the helper reads them.
		SwingUtilities.invokeAndWait(r);
	}

	static String read(File f) throws Exception {
		// Decoded with the platform's default charset.
		return new String(Files.readAllBytes(f.toPath()));
	}

	/** Opens the document, runs Syntactic and Property Analysis and Build Grammar; the .gram text */
	static String build(String name, String text) throws Exception {
		// The document is written into the project folder as name.hmsc, e.g. ex1 becomes ex1.hmsc.
		final File file = GuiFixture.write(dir, name + ".hmsc", text);
		edt(new Runnable() {
			public void run() {
				// Load, Syntactic Analysis, Property Analysis and Build Grammar run in menu order
				// inside one event-thread task.
				gui.theVar.theFileHeirarchy.fileLoad(file);
				gui.acPer.syntacticAnalysisActionPerformed(null);
				gui.acPer.propertyAnalysisActionPerformed(null);
				gui.acPer.buildGrammarActionPerformed(null);
			}
		});
		// Success is judged by the log ending with the Build Grammar message; only then is the
		// .gram file read.
		assertTrue(gui.theVar.logArea.getText().endsWith("Grammar is built, file is in result directory \n"));
		// The grammar lands in Result under the document's name, e.g. Result/ex1.gram.
		return read(new File(dir, "Result/" + name + ".gram"));
	}

	static String explore(String format) throws Exception {
		// Set before the action because the timer reads option when the format dialog shows.
		option = format;
		edt(new Runnable() {
			public void run() {
				gui.acPer.explorationActionPerformed(null);
			}
		});
		// stateExplorationFile is read after the action, so it names the file written by this run
		// and in the format just chosen.
		return read(gui.theVar.stateExplorationFile);
	}

	static void normalize(String name) throws Exception {
		edt(new Runnable() {
			public void run() {
				gui.acPer.normalizeActionPerformed(null);
			}
		});
		// Normalize writes name plus norm.gram, e.g. Result/ex1norm.gram, and makes it the current
		// grammar; absolute files are compared because the project paths are relative.
		assertEquals(new File(dir, "Result/" + name + "norm.gram").getAbsoluteFile(),
				gui.theVar.grammarFile.getAbsoluteFile());
		// After normalizing, the Exploration item is expected to be enabled.
		assertTrue(gui.theVar.exploration.isEnabled());
	}

	/** Unfolding Grammar in dot format to depth d: the .dot text */
	static String unfoldGrammar(String d) throws Exception {
		// Both fields are set before the action so the timer fills the unfolding dialog with Dot
		// format and depth d.
		option = "Dot format";
		depth = d;
		edt(new Runnable() {
			public void run() {
				gui.acPer.grammarUnfoldingActionPerformed(null);
			}
		});
		// Restored so later dialogs get the default depth of 40.
		depth = "40";
		assertTrue(gui.theVar.grammarUnfoldingFile.getName().endsWith("_GrammarUnfolding.dot"));
		return read(gui.theVar.grammarUnfoldingFile);
	}

	@Test
	public void sequenceOfOneMessage() throws Exception {
		// Expected .gram for one A step: a single rule with an empty left part, A's send and
		// receive, and the one causality send 1 before receive 2.
		assertEquals("grammar : ex1\nrule number : 1\n\nrule 1:\nleft part : 0 events\nright part : 2 events\n"
				+ "1:0:p_!(m,q)\n2:0:q_?(m,p)\ncausalites 1\n1 , 2\nheritages 0\nconflits 0\nhyperarcs 0\n",
				build("ex1", "mscdocument ex1;\nmsc ex1; expr L1; L1: A seq (L2); L2: end; endmsc;\n" + A
						+ "endmscdocument;\n"));
		// Two transitions over three states in a straight line.
		String aut = "des (0, 2, 3)\n(0, \"p_!(m,q)\", 1)\n(1, \"q_?(m,p)\", 2)\n";
		assertEquals(aut, explore("Automaton Format"));
		normalize("ex1");
		// Normalizing ex1 leaves the explored automaton unchanged.
		assertEquals(aut, explore("Automaton Format"));
	}

	/** Normalize twice gives the same grammar; the normalized grammar still ends after two asks. */
	@Test
	public void askTwiceThenDone() throws Exception {
		// rep runs Ask, Ask again, then Done's single action and ends.
		build("rep", "mscdocument rep;\nmsc rep; expr L1; L1: Ask seq (L2); L2: Ask seq (L3); L3: Done seq (L4);\n"
				+ "L4: end; endmsc;\nmsc Ask; inst a, b; instance a; out req to b; in ack from b; endinstance;\n"
				+ "instance b; in req from a; out ack to a; endinstance; endmsc;\n"
				+ "msc Done; inst a; instance a; action finish; endinstance; endmsc;\nendmscdocument;\n");
		normalize("rep");
		String norm = read(gui.theVar.grammarFile);
		normalize("rep");
		// Normalizing an already normalized grammar must give back the same text.
		assertEquals(norm, read(gui.theVar.grammarFile));
		// A straight run of nine transitions over ten states: two request and acknowledge
		// exchanges, then the finish action.
		assertEquals("des (0, 9, 10)\n(0, \"a_!(req,b)\", 1)\n(1, \"b_?(req,a)\", 2)\n(2, \"b_!(ack,a)\", 3)\n"
				+ "(3, \"a_?(ack,b)\", 4)\n(4, \"a_!(req,b)\", 5)\n(5, \"b_?(req,a)\", 6)\n(6, \"b_!(ack,a)\", 7)\n"
				+ "(7, \"a_?(ack,b)\", 8)\n(8, \"a_action(finish)\", 9)\n", explore("Automaton Format"));
	}

	/** A document with an empty cycle analysed before leaves the next document's grammar unchanged. */
	@Test
	public void grammarAfterAnEmptyCycle() throws Exception {
		// L1 chooses between ending and A; after A the run goes back to L1 or through B then to
		// L1, so A and B can loop.
		String loop = "mscdocument again;\nmsc again; expr L1; L1: connect seq (L2 alt L4); L2: A seq (L1 alt L3);\n"
				+ "L3: B seq (L1); L4: end; endmsc;\n" + A + B + "endmscdocument;\n";
		String first = build("again", loop);
		// idle has a connect node L2 that can lead back to itself with no bMSC on the way, an
		// empty cycle.
		build("idle", "mscdocument idle;\nmsc idle; expr L1; L1: A seq (L2); L2: connect seq (L2 alt L3);\n"
				+ "L3: end; endmsc;\n" + A + "endmscdocument;\n");
		// The property tree for idle is expected to report the empty cycle; tree is the text
		// helper of SyntaxAnalysisJobTest.
		assertTrue(SyntaxAnalysisJobTest.tree(gui.theVar.propertyNode).indexOf("Empty cycle") > 0);
		// Building again after idle must give the same grammar text as the first build.
		assertEquals(first, build("again", loop));
	}

	@Test
	public void choiceWithALoop() throws Exception {
		// Expected grammar of EX2: rule 1 holds A's and B's events with their first sends in
		// conflict 1 , 3, and a hyperarc labelled 2 over B's last events 4 and 6; rule 2 takes
		// those two events as its left part and repeats a further choice between A and B.
		assertEquals("grammar : ex2\nrule number : 2\n\nrule 1:\nleft part : 0 events\nright part : 6 events\n"
				+ "1:0:p_!(m,q)\n2:0:q_?(m,p)\n3:0:p_!(n,q)\n4:0:p_?(k,q)\n5:0:q_?(n,p)\n6:0:q_!(k,p)\n"
				+ "causalites 5\n1 , 2\n3 , 4\n3 , 5\n6 , 4\n5 , 6\nheritages 0\nconflits 1\n1 , 3\n"
				+ "hyperarcs 1\nlabel 2 : 2 events\n4:0:p_?(k,q)\n6:0:q_!(k,p)\n\n"
				+ "rule 2:\nleft part : 2 events\n1:0:p_?(k,q)\n2:0:q_!(k,p)\nright part : 8 events\n"
				+ "1:0:p_?(k,q)\n2:0:q_!(k,p)\n3:0:p_!(m,q)\n4:0:q_?(m,p)\n5:0:p_!(n,q)\n6:0:p_?(k,q)\n"
				+ "7:0:q_?(n,p)\n8:0:q_!(k,p)\ncausalites 9\n3 , 4\n1 , 3\n2 , 4\n5 , 6\n5 , 7\n8 , 6\n7 , 8\n"
				+ "1 , 5\n2 , 7\nheritages 2\n2 , 3\n2 , 5\nconflits 1\n3 , 5\nhyperarcs 1\n"
				+ "label 2 : 2 events\n6:0:p_?(k,q)\n8:0:q_!(k,p)\n", build("ex2", EX2));
		// Automaton format gives the same transitions as AUT2.
		assertEquals(AUT2, explore("Automaton Format"));
		// The same exploration in Dot format is written to a .dot file holding a digraph with B's
		// receive of k.
		String dot = explore("Dot format");
		assertTrue(gui.theVar.stateExplorationFile.getName().endsWith(".dot"));
		assertTrue(dot, dot.contains("digraph") && dot.contains("p_?(k,q)"));
		// one level rewrites the hyperarc of rule 1 once: rule 2 brings back its own identity
		assertEquals(3, unfoldGrammar("1").split("p_!\\(m,q\\)").length);
		// Normalizing ex2 replaces the current grammar used by the next exploration and unfolding.
		normalize("ex2");
		// the same runs as AUT2: state 6 is state 0 with other rule numbers of the normalized grammar pending
		assertEquals("des (0, 10, 9)\n(0, \"p_!(m,q)\", 1)\n(0, \"p_!(n,q)\", 2)\n(1, \"q_?(m,p)\", 3)\n(2, \"q_?(n,p)\", 4)\n"
				+ "(4, \"q_!(k,p)\", 5)\n(5, \"p_?(k,q)\", 6)\n(6, \"p_!(m,q)\", 1)\n(6, \"p_!(n,q)\", 7)\n"
				+ "(7, \"q_?(n,p)\", 8)\n(8, \"q_!(k,p)\", 5)\n", explore("Automaton Format"));

		// Depth 2 unfolding of the normalized grammar is expected to hold q's send of k and at
		// least one edge.
		String unfolded = unfoldGrammar("2");
		assertTrue(unfolded, unfolded.contains("q_!(k,p)") && unfolded.contains("->"));

		// Show Grammar opens one frame per rule, titled from "Rule ".
		edt(new Runnable() {
			public void run() {
				gui.acPer.displayGrammarActionPerformed(null);
			}
		});
		// Counts the showing Rule frames, checks each one's content pane and height, and disposes
		// it so later tests start without them.
		int windows = 0;
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
			if (f[i].isShowing() && f[i].getTitle().startsWith("Rule ")) {
				assertTrue(((JFrame) f[i]).getContentPane() instanceof RuleDisplayer);
				assertTrue(f[i].getHeight() > 100);
				f[i].dispose();
				windows++;
			}
		// One frame for each rule of the current grammar, and the normalized ex2 grammar has more
		// than one rule.
		assertEquals(gui.theVar.theGrammar.rule_list.size(), windows);
		assertTrue(windows > 1);
	}
}
