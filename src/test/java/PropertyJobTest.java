/*
 * Runs Property Analysis, Generate Report and the View items on the event thread against one
 * shared window, and checks the property tree text, the files written to Result and the picture
 * files. analyse loads a document and runs Syntactic then Property Analysis, and the report and
 * view tests rely on the state that leaves. answering runs a job while a timer answers its picker
 * and closes its previews, and rightClick selects a node of the MSC List and fires the popup
 * trigger. Each test writes its own document, so the Result files read are those of the test's
 * last analysis.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Property Analysis, Generate Report and the View items, run as their menu items run them. */
public class PropertyJobTest {

	static sofatGUI1 gui;
	static File dir;

	@BeforeClass
	public static void start() throws Exception {
		// hparse is a static parser: let this window's SofatFunction build it again in this JVM.
		Field f = hparse.class.getDeclaredField("jj_initialized_once");
		f.setAccessible(true);
		f.setBoolean(null, false);
		// The folder is emptied before the window starts, so only this run's Result files exist.
		dir = GuiFixture.fresh("propertyProject");
		gui = GuiFixture.start("propertyProject");
	}

	@AfterClass
	public static void stop() {
		gui.dispose();
	}

	/** Opens the file, runs Syntactic then Property Analysis; gives the result node as text. */
	static String analyse(final File file) throws Exception {
		// Load and both analyses run in one event-thread task, in menu order.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(file);
				gui.acPer.syntacticAnalysisActionPerformed(null);
				gui.acPer.propertyAnalysisActionPerformed(null);
			}
		});
		// The property node's tree as text, e.g. "Property Analysis [Globally Cooperative; ...]".
		return SyntaxAnalysisJobTest.tree(gui.theVar.propertyNode);
	}

	static String result(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, "Result/" + name).toPath()));
	}

	/** A picture file in Result named base, a number, then ext. */
	static boolean picture(String base, String ext) {
		// A match is base, one or more digits, then the extension, e.g. Top12.ps, and the file
		// must not be empty.
		String[] f = new File(dir, "Result").list();
		for (int i = 0; i < f.length; i++)
			if (f[i].matches(base + "[0-9]+\\." + ext) && new File(dir, "Result/" + f[i]).length() > 0)
				return true;
		return false;
	}

	/**
	 * Top references the HMSC Sub, then Tell; Sub's connect node chooses Ask and back, Tell and
	 * end, or an empty node back to L1, the empty cycle.
	 */
	static final String MIX = "mscdocument mix;\n"
			+ "msc Top; expr L1; L1: Sub seq (L2); L2: Tell seq (L3); L3: end; endmsc;\n"
			+ "msc Sub; expr L1; L1: connect seq (L2 alt L3 alt L4); L2: Ask seq (L1);\n"
			+ "  L3: Tell seq (L5); L4: empty seq (L1); L5: end; endmsc;\n"
			+ "msc Ask; instance P; out ask to Q; endinstance; instance Q; in ask from P; endinstance; endmsc;\n"
			+ "msc Tell; instance Q; out tell to P; endinstance; instance P; in tell from Q; endinstance; endmsc;\n"
			+ "endmscdocument;\n";

	@Test
	public void exampleDocument() throws Exception {
		// The example is read from the folder in the basedir system property, or ../.. when it is
		// unset.
		File ex = new File(System.getProperty("basedir", "../.."), "examples/example.hmsc");
		// The tree lists the properties and bounds in the same order as the lines of
		// PropertyAnalysis.txt.
		assertEquals("Property Analysis [Globally Cooperative; Msc is regular; Local Choice; Can Simulate;"
				+ " Bounds [session-1; Login-1; Data-1; Close-1]]",
				analyse(GuiFixture.write(dir, "example.hmsc", new String(Files.readAllBytes(ex.toPath())))));
		assertEquals("Globally Cooperative\nMsc is regular\nLocal Choice\nCan Simulate\nsession-1\nLogin-1\n"
				+ "Data-1\nClose-1\n", result("PropertyAnalysis.txt"));
	}

	@Test
	public void loopOverThreeInstancesIsRegular() throws Exception {
		// Insert.Pick: User->Machine->Bank->Machine->User, one component of all three instances
		assertTrue(analyse(GuiFixture.write(dir, "vend.hmsc", "mscdocument vend;\nmsc H; expr L1;"
				+ " L1: Insert seq (L2); L2: connect seq (L3 alt L4); L3: Pick seq (L5); L4: end; L5: Insert seq (L2); endmsc;\n"
				+ "msc Insert; inst User, Machine, Bank; instance User; out coin to Machine; endinstance;"
				+ " instance Machine; in coin from User; out check to Bank; in ok from Bank; endinstance;"
				+ " instance Bank; in check from Machine; action verify; out ok to Machine; endinstance; endmsc;\n"
				+ "msc Pick; inst User, Machine; instance User; out choice to Machine; in item from Machine; endinstance;"
				+ " instance Machine; in choice from User; out item to User; endinstance; endmsc;\nendmscdocument;\n"))
				.indexOf("; Msc is regular;") > 0);
	}

	@Test
	public void hierarchyNonLocalChoiceAndEmptyCycle() throws Exception {
		// MIX is expected not regular because of the Ask loop, with a non-local choice at L1 in
		// Sub and the empty cycle.
		assertEquals("Property Analysis [Globally Cooperative; Not Regular [(Ask)* is not strongly connected];"
				+ " Non Local Choice Node: {L1.L1} in msc Sub; Can't Simulate; Empty cycle; Bounds [Top-1; Ask-1; Tell-1]]",
				analyse(GuiFixture.write(dir, "mix.hmsc", MIX)));
		assertEquals("Globally Cooperative\nNot Regular-(Ask)* is not strongly connected\n"
				+ "Non Local Choice Node: {L1.L1} in msc Sub\nCan't Simulate\nEmpty cycle\nTop-1\nAsk-1\nTell-1\n",
				result("PropertyAnalysis.txt"));
		// Top is logged as the root MSC since no other MSC references it.
		assertTrue(gui.theVar.logArea.getText().indexOf("Root MSC: Top") >= 0);
	}

	@Test
	public void loopOnItselfAndLoopWithAnIsolatedInstance() throws Exception {
		// L1 loops on itself and goes on: (Ask)* is checked
		assertTrue(analyse(GuiFixture.write(dir, "self.hmsc", "mscdocument self;\n"
				+ "msc H; expr L1; L1: Ask seq (L1 alt L2); L2: end; endmsc;\n" + MIX.substring(MIX.indexOf("msc Ask;"))))
				.startsWith("Property Analysis [Globally Cooperative; Not Regular [(Ask)* is not strongly connected];"));
		// X: C to D, A to C, A to D; B only acts
		assertTrue(analyse(GuiFixture.write(dir, "apart.hmsc", "mscdocument apart;\n"
				+ "msc H; expr L1; L1: X seq (L2); L2: connect seq (L1 alt L3); L3: end; endmsc;\n"
				+ "msc X; inst A, B, C, D; instance C; out x to D; in y from A; endinstance;\n"
				+ " instance D; in x from C; in z from A; endinstance; instance A; out y to C; out z to D; endinstance;\n"
				+ " instance B; action b; endinstance; endmsc;\nendmscdocument;\n"))
				.startsWith("Property Analysis [Not Globally Cooperative [(X)* is not connected]; Not Regular"));
	}

	/** SofatFunction.equals: each event of the first list takes its own match in the second. */
	@Test
	public void eventListsMatchOneToOne() throws Exception {
		// a has two equal actions w; b has one w and one v, so one of a's w finds no match of its
		// own and equals is false.
		Vector a = new Vector(), b = new Vector();
		a.add(new send_event(1, "P", "m", "Q"));
		a.add(new action_event(2, "P", "w"));
		a.add(new action_event(3, "P", "w"));
		b.add(new action_event(1, "P", "w"));
		b.add(new send_event(2, "P", "m", "Q"));
		b.add(new action_event(3, "P", "v"));
		assertFalse(gui.sfm.equals(a, b));
		// With v replaced by w each event of a has its own match, though in another order than in
		// b.
		b.set(2, new action_event(3, "P", "w"));
		assertTrue(gui.sfm.equals(a, b));
	}

	@Test
	public void cyclicReferencingIsReported() throws Exception {
		// H references G and G references H, so the tree is only its root text, the log reports
		// the cycle after the last Syntax Analysis entry and PropertyAnalysis.txt is empty.
		assertEquals("Property Analysis", analyse(GuiFixture.write(dir, "cyclic.hmsc", "mscdocument cyclic;\n"
				+ "msc H; expr L1; L1: G seq (L2); L2: end; endmsc;\n"
				+ "msc G; expr L1; L1: A seq (L2 alt L3); L2: H seq (L3); L3: end; endmsc;\n"
				+ "msc A; instance P; action a; endinstance; endmsc;\nendmscdocument;\n")));
		String log = gui.theVar.logArea.getText();
		assertTrue(log.substring(log.lastIndexOf("Syntax Analysis")).indexOf("Cyclic referencing") > 0);
		assertEquals("", result("PropertyAnalysis.txt"));
	}

	@Test
	public void reportAndViewAll() throws Exception {
		// The report is named after the root MSC Top.
		analyse(GuiFixture.write(dir, "mix.hmsc", MIX));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.acPer.reportGenerationActionPerformed(null);
				gui.acPer.allMSCActionPerformed(null);
			}
		});
		String report = result("Report_Top.txt");
		assertTrue(report.startsWith("mscdocument mix;"));
		assertTrue(report.indexOf("Properties:\n\nGlobally Cooperative\n") > 0);
		assertTrue(report.endsWith("Empty cycle\nTop-1\nAsk-1\nTell-1\n"));
		// one page for each of the two HMSCs and two bMSCs
		assertEquals(5, result("Report_MSC_Diagrams.ps").split("%%Page:").length);
		assertEquals(5, result("graphView.ps").split("%%Page:").length);
	}

	@Test
	public void viewHighLevelAndBasicMsc() throws Exception {
		// more HMSCs than bMSCs
		analyse(GuiFixture.write(dir, "views.hmsc", "mscdocument views;\n"
				+ "msc Top; expr L1; L1: Sub seq (L2); L2: end; endmsc;\n"
				+ "msc Sub; expr L1; L1: Ask seq (L2); L2: end; endmsc;\n"
				+ "msc Ask; instance P; out ask to Q; endinstance; instance Q; in ask from P; endinstance; endmsc;\n"
				+ "endmscdocument;\n"));
		// Each view job opens a picker that is answered OK once; its previews are closed.
		answering(new Runnable() {
			public void run() {
				gui.acPer.higherLevelMSCActionPerformed(null);
			}
		});
		answering(new Runnable() {
			public void run() {
				gui.acPer.basicMSCActionPerformed(null);
			}
		});
		// The pictures are named after the MSC with a number, e.g. Top1.ps and Ask1.ps.
		assertTrue(picture("Top", "ps"));
		assertTrue(picture("Ask", "ps"));
	}

	/** Right-clicks the MSC List with the node of that name selected, or none; closes the menu. */
	static void rightClick(final String name) throws Exception {
		// The event is built on the test thread; the comment below gives the reason.
		final JTree t = gui.theVar.mscTree;
		// made before the window shows: MouseEvent's first use on the event thread can deadlock
		final MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 1, 1, 1,
				true, MouseEvent.BUTTON3);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The window is shown so the tree can take the popup trigger.
				gui.setVisible(true);
				t.clearSelection();
				// Expanding a row adds rows below it, so getRowCount grows and nested nodes are
				// reached in the same loop; a null name matches no row and leaves nothing
				// selected.
				for (int r = 0; r < t.getRowCount(); r++) {
					t.expandRow(r);
					if (t.getPathForRow(r).getLastPathComponent().toString().equals(name))
						t.setSelectionRow(r);
				}
				t.dispatchEvent(e);
				// The popup is hidden so it does not stay on screen for the next click.
				gui.theVar.mscListMenu.setVisible(false);
			}
		});
	}

	@Test
	public void graphicalViewOfTheSelectedMsc() throws Exception {
		analyse(GuiFixture.write(dir, "shop.hmsc", "mscdocument shop;\n"
				+ "msc Order; expr L1; L1: Pay seq (L2); L2: PayBack seq (L3); L3: end; endmsc;\n"
				+ "msc PayBack; instance C; out back to S; endinstance; instance S; in back from C; endinstance; endmsc;\n"
				+ "msc Pay; instance C; out card to S; endinstance; instance S; in card from C; endinstance; endmsc;\n"
				+ "endmscdocument;\n"));
		// Right-clicks in turn on the BMSCS node, on Pay, on no node and on Pay again; after a
		// click on Pay both items below are expected to be enabled.
		rightClick("BMSCS");
		rightClick("Pay");
		assertTrue(gui.theVar.viewGraphicalOutput.isEnabled());
		rightClick(null);
		rightClick("Pay");
		assertTrue(gui.theVar.generateGraphicalView.isEnabled());
		answering(new Runnable() {
			public void run() {
				gui.acPer.generateGraphicalViewOfMSCActionPerformed(null);
			}
		});
		// The .dot file shares the picture's path up to its last dot, e.g. Pay3.ps and Pay3.dot.
		String pic = gui.theVar.currentGraphicalViewGenratedFile;
		String dot = new String(Files.readAllBytes(new File(pic.substring(0, pic.lastIndexOf('.')) + ".dot").toPath()));
		assertTrue(dot, dot.startsWith("digraph Pay{"));
	}

	/** Runs the job on the event thread, picking OK once in its picker and closing its previews. */
	static void answering(Runnable job) throws Exception {
		// An array so the anonymous timer listener can record that the picker was answered.
		final boolean[] picked = { false };
		Timer t = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof JDialog && w[i].isShowing()) {
						final JOptionPane p = pane(w[i]);
						// Previews, titled from "Graphical Output", are always closed; any other
						// dialog is answered OK only the first time.
						final boolean preview = ((JDialog) w[i]).getTitle().startsWith("Graphical Output");
						if (preview || !picked[0]) {
							picked[0] = true;
							// later, so that this timer can fire again while the job runs
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// Setting the option pane's value ends the dialog it belongs
									// to with that value.
									p.setValue(preview ? "Close" : "OK");
								}
							});
						}
					}
			}
		});
		t.start();
		try {
			// The timer is stopped even if the job throws.
			SwingUtilities.invokeAndWait(job);
		} finally {
			t.stop();
		}
		// Fails when the job opened no dialog at all.
		assertTrue(picked[0]);
	}

	static JOptionPane pane(Component c) {
		// Depth-first search for the first JOptionPane at or under c; null when there is none.
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		Component[] k = ((Container) c).getComponents();
		for (int i = 0; i < k.length; i++) {
			JOptionPane p = k[i] instanceof Container ? pane(k[i]) : null;
			if (p != null)
				return p;
		}
		return null;
	}
}
