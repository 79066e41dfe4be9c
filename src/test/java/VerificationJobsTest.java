import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * J24-J26, J33 and J34 run through their menu items on a document the test writes; the dialogs the
 * handlers open are filled and closed through their own buttons and fields.
 */
public class VerificationJobsTest {

	static final String EXAMPLE = "mscdocument example;\nmsc session;\nexpr L1;\nL1: Login seq (L2);\n"
			+ "L2: connect seq (L3 alt L4);\nL3: Data seq (L2);\nL4: Close seq (L5);\nL5: end;\nendmsc;\n"
			+ "msc Login;\ninst Client, Server;\ninstance Client;\n  out login to Server;\n"
			+ "  in welcome from Server;\nendinstance;\ninstance Server;\n  in login from Client;\n"
			+ "  out welcome to Client;\nendinstance;\nendmsc;\nmsc Data;\ninst Client, Server;\n"
			+ "instance Client;\n  out get to Server;\n  in data from Server;\nendinstance;\n"
			+ "instance Server;\n  in get from Client;\n  action lookup;\n  out data to Client;\n"
			+ "endinstance;\nendmsc;\nmsc Close;\ninst Client, Server;\ninstance Client;\n"
			+ "  out bye to Server;\nendinstance;\ninstance Server;\n  in bye from Client;\n"
			+ "endinstance;\nendmsc;\nendmscdocument;\n";

	static final String OTHER = "mscdocument other;\nmsc top;\nexpr L1;\nL1: Ping seq (L2);\n"
			+ "L2: end;\nendmsc;\nmsc Ping;\ninst P, Q;\ninstance P;\n  out ping to Q;\nendinstance;\n"
			+ "instance Q;\n  in ping from P;\nendinstance;\nendmsc;\nendmscdocument;\n";

	sofatGUI1 gui;
	File dir;

	/** A window on project proj with doc open and syntactically analysed. */
	File open(String proj, String doc) throws Exception {
		dir = GuiFixture.fresh(proj);
		final File f = GuiFixture.write(dir, "example.hmsc", doc);
		gui = GuiFixture.start(proj);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(f);
				gui.acPer.syntacticAnalysisActionPerformed(null);
			}
		});
		assertTrue(gui.theVar.enablePropertyAnalysis);
		return f;
	}

	static hmsc_document parse(File f) throws Exception {
		hparse.ReInit(new FileInputStream(f));
		return hparse.hmsc();
	}

	static Vector names(Vector l) {
		Vector v = new Vector();
		for (int i = 0; i < l.size(); i++)
			v.add(((msc) l.elementAt(i)).name);
		return v;
	}

	/** Left-clicks the MSC List leaf of that name, then runs item from the event thread. */
	boolean[] run(final String leaf, final AbstractButton item) throws Exception {
		final boolean[] done = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree t = gui.theVar.mscTree;
				for (int r = 0; leaf != null && r < t.getRowCount(); r++) {
					t.expandRow(r);
					if (t.getPathForRow(r).getLastPathComponent().toString().equals(leaf))
						t.setSelectionRow(r);
				}
			}
		});
		assertTrue(item.getText(), item.isEnabled());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
				done[0] = true;
			}
		});
		return done;
	}

	static void waitFor(boolean[] done) throws Exception {
		for (int i = 0; i < 600 && !done[0]; i++)
			Thread.sleep(50);
		assertTrue(done[0]);
	}

	/** The showing dialog whose title is title, or that holds a component of class k. */
	static JDialog dialog(String title, Class k) throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] w = Window.getWindows();
			for (int j = 0; j < w.length; j++)
				if (w[j] instanceof JDialog && w[j].isShowing()
						&& (title.equals(((JDialog) w[j]).getTitle()) || k != null && find(w[j], k, null, 0) != null))
					return (JDialog) w[j];
			Thread.sleep(50);
		}
		fail("no dialog " + title);
		return null;
	}

	/** The n-th component of class k (with that text, for a button) inside c. */
	static Component find(Container c, Class k, String text, int n) {
		Vector all = new Vector();
		collect(c, k, text, all);
		return all.size() > n ? (Component) all.elementAt(n) : null;
	}

	static void collect(Container c, Class k, String text, Vector all) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component x = c.getComponent(i);
			if (k.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText())))
				all.add(x);
			if (x instanceof Container)
				collect((Container) x, k, text, all);
		}
	}

	static void click(JDialog d, String text, int n) throws Exception {
		final AbstractButton b = (AbstractButton) find(d, AbstractButton.class, text, n);
		assertNotNull(text, b);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Clicks the n-th Browse of d and picks f in the chooser it opens. */
	static void browse(JDialog d, int n, File f) throws Exception {
		click(d, "Browse", n);
		choose(f);
	}

	static void setText(final JTextField t, final String s) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				t.setText(s);
			}
		});
	}

	/** dot runs unawaited: waits for the picture it writes. */
	void picture(String name) throws Exception {
		File f = new File(dir, name);
		for (int i = 0; i < 100 && f.length() == 0; i++)
			Thread.sleep(50);
		assertTrue(name, f.length() > 0);
	}

	String log() {
		return gui.theVar.logArea.getText();
	}

	void split(String name, String option, File target) throws Exception {
		boolean[] done = run(name, gui.theVar.splitMSC);
		JDialog d = dialog("Split", null);
		click(d, option, 0);
		if (target != null)
			setText((JTextField) find(d, JTextField.class, null, 0), target.getPath());
		click(d, "OK", 0);
		waitFor(done);
	}

	@Test
	public void splitWithOptionsOneTwoThree() throws Exception {
		File f = open("splitProject", EXAMPLE);
		File one = new File(dir, "one.hmsc"), two = new File(dir, "two.hmsc");
		split("Close", "Only Split MSC as a Separate File", one);
		hmsc_document d = parse(one);
		assertEquals("Split_Close", ((hmsc) d.hlist.elementAt(0)).name);
		assertEquals("[Close_0]", names(d.mlist).toString());
		split("Login", "Entire hmsc document(including split msc) as a separate File", two);
		d = parse(two);
		assertEquals("[session, Split_Login]", names(d.hlist).toString());
		assertEquals("[Login_0, Login_1, Data, Close]", names(d.mlist).toString());
		assertEquals("Split_Login", ((reference_node) ((hmsc) d.hlist.elementAt(0)).find_node(1)).ref);
		assertEquals(0, d.check_references().size());
		split("Data", "Overwrite Existing File", null);
		d = parse(f);
		assertEquals("[session, Split_Data]", names(d.hlist).toString());
		// lookup, between other events of Server, is a part of its own
		assertEquals("[Login, Data_0, Data_1, Data_2, Close]", names(d.mlist).toString());
		assertEquals(0, d.check_references().size());
		assertTrue(gui.theVar.editorArea.getText().indexOf("msc Split_Data") >= 0);
		gui.dispose();
	}

	@Test
	public void splitOkBeforeAnOptionWaitsForOne() throws Exception {
		open("splitNoOptionProject", EXAMPLE);
		File one = new File(dir, "one.hmsc");
		boolean[] done = run("Close", gui.theVar.splitMSC);
		final JDialog d = dialog("Split", null);
		final AbstractButton ok = (AbstractButton) find(d, AbstractButton.class, "OK", 0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		assertTrue(d.isShowing());
		click(d, "Only Split MSC as a Separate File", 0);
		setText((JTextField) find(d, JTextField.class, null, 0), one.getPath());
		click(d, "OK", 0);
		waitFor(done);
		assertTrue(one.exists());
		gui.dispose();
	}

	/** PayBack comes before Pay, whose three instances pass q1, q2 and q3 round. */
	static final String SHOP = "mscdocument shop;\nmsc Order;\nexpr L1;\nL1: Pay seq (L2);\nL2: PayBack seq (L3);\n"
			+ "L3: Pay seq (L4);\nL4: end;\nendmsc;\nmsc PayBack;\ninst C, S;\ninstance C;\n  out back to S;\n"
			+ "endinstance;\ninstance S;\n  in back from C;\nendinstance;\nendmsc;\nmsc Pay;\ninst C, S, B;\n"
			+ "instance C;\n  out q1 to S;\n  in q3 from B;\nendinstance;\ninstance S;\n  in q1 from C;\n"
			+ "  out q2 to B;\nendinstance;\ninstance B;\n  in q2 from S;\n  out q3 to C;\nendinstance;\nendmsc;\n"
			+ "endmscdocument;\n";

	@Test
	public void splitWritesEachPartInOrderAndTouchesOnlyItsName() throws Exception {
		open("splitOrderProject", SHOP);
		File one = new File(dir, "one.hmsc"), two = new File(dir, "two.hmsc");
		split("Pay", "Only Split MSC as a Separate File", one);
		hmsc_document d = parse(one);
		// one part per message, each referenced and written once
		assertEquals("[Pay_0, Pay_1, Pay_2]", names(d.mlist).toString());
		assertEquals(0, d.check_references().size());
		// part k holds the k-th message
		String text = new String(java.nio.file.Files.readAllBytes(one.toPath()));
		assertTrue(text, text.indexOf("q1") < text.indexOf("q2") && text.indexOf("q2") < text.indexOf("q3"));
		split("Pay", "Entire hmsc document(including split msc) as a separate File", two);
		d = parse(two);
		assertEquals("[PayBack, Pay_0, Pay_1, Pay_2]", names(d.mlist).toString());
		assertEquals(0, d.check_references().size());
		gui.dispose();
	}

	@Test
	public void createFileForAnHmscHoldsWhatItReferences() throws Exception {
		open("subProject", EXAMPLE);
		File out = new File(dir, "session.hmsc");
		boolean[] done = run("session", gui.theVar.subMSCFile);
		choose(out);
		waitFor(done);
		hmsc_document d = parse(out);
		assertEquals("[session]", names(d.hlist).toString());
		assertEquals("[Login, Data, Close]", names(d.mlist).toString());
		gui.dispose();
	}

	@Test
	public void createFileTwiceHoldsEachReferenceOnce() throws Exception {
		open("subShopProject", SHOP);
		File out = new File(dir, "order.hmsc");
		// the second run replaces the first document
		for (int i = 0; i < 2; i++) {
			boolean[] done = run("Order", gui.theVar.subMSCFile);
			choose(out);
			waitFor(done);
		}
		assertEquals("[Pay, PayBack]", names(parse(out).mlist).toString());
		gui.dispose();
	}

	/** Picks f in the file chooser that is showing. */
	static void choose(final File f) throws Exception {
		final JFileChooser fc = (JFileChooser) find(dialog("", JFileChooser.class), JFileChooser.class, null, 0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fc.setSelectedFile(f.getAbsoluteFile());
				fc.approveSelection();
			}
		});
	}

	/** MSC Unfolding of doc to depth n: the .dot text of its HMSC root */
	String unfold(String doc, String root, final String n) throws Exception {
		open("unfoldProject", doc);
		analyse();
		boolean[] done = run(null, gui.theVar.unfolding);
		final JDialog d = dialog("MSC Unfolding", null);
		final JComboBox depth = (JComboBox) find(d, JComboBox.class, null, 0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				depth.setSelectedItem(n);
			}
		});
		click(d, "OK", 0);
		click(dialog("SOFAT :Graphical Output", null), "Close", 0);
		waitFor(done);
		return new String(java.nio.file.Files.readAllBytes(new File(dir, "Result/Unfolding_" + root + "_" + n + ".dot").toPath()));
	}

	@Test
	public void unfoldingToDepthTwoWritesItsDot() throws Exception {
		String dot = unfold(EXAMPLE, "session", "2");
		assertTrue(dot, dot.startsWith("digraph") && dot.indexOf("->") > 0);
		assertTrue(new File(dir, "Result/Unfolding_session_2.gif").length() > 0);
		gui.dispose();
	}

	/** Depth one: each branch of the start node enters its own reference. */
	@Test
	public void unfoldingToDepthOneKeepsBothStartBranches() throws Exception {
		String dot = unfold("mscdocument two;\nmsc top;\nexpr L1 alt L2;\nL1: Ping seq (L3);\nL2: Pong seq (L3);\n"
				+ "L3: end;\nendmsc;\nmsc Ping;\ninst P;\ninstance P;\n  action ping;\nendinstance;\nendmsc;\n"
				+ "msc Pong;\ninst P;\ninstance P;\n  action pong;\nendinstance;\nendmsc;\nendmscdocument;\n", "top", "1");
		assertTrue(dot, dot.contains("label=\"Ping\"") && dot.contains("label=\"Pong\""));
		gui.dispose();
	}

	/** Syntactic then Property Analysis, which enable Unfolding and Model Check. */
	void analyse() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.acPer.syntacticAnalysisActionPerformed(null);
				gui.acPer.propertyAnalysisActionPerformed(null);
			}
		});
	}

	void modelCheck(File second) throws Exception {
		analyse();
		boolean[] done = run(null, gui.theVar.modelcheck);
		JDialog d = dialog("Model Check", null);
		browse(d, 0, second);
		click(d, "OK", 0);
		waitOrStop(done);
	}

	/** As waitFor, for a job that may loop: after 20 s a busy event thread is stopped, so later tests run. */
	static void waitOrStop(boolean[] done) throws Exception {
		for (int i = 0; i < 400 && !done[0]; i++)
			Thread.sleep(50);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!done[0] && t.getName().startsWith("AWT-EventQueue") && t.getState() == Thread.State.RUNNABLE)
				t.stop();
		assertTrue("the job did not end", done[0]);
	}

	@Test
	public void modelCheckAgainstItselfAndADisjointDocument() throws Exception {
		File f = open("modelProject", EXAMPLE);
		modelCheck(f);
		assertTrue(log(), log().indexOf("H1 /\\ H2 is not empty") >= 0);
		picture("Result/mod1.ps");
		gui.theVar.logArea.setText("");
		modelCheck(GuiFixture.write(dir, "other.hmsc", OTHER));
		assertTrue(log(), log().indexOf("H1 /\\ H2 is empty") >= 0);
		// Cancel after Browse checks nothing.
		gui.theVar.logArea.setText("");
		boolean[] done = run(null, gui.theVar.modelcheck);
		JDialog d = dialog("Model Check", null);
		browse(d, 0, f);
		click(d, "Cancel", 0);
		waitOrStop(done);
		assertTrue(log(), log().indexOf("H1 /\\ H2") < 0);
		gui.dispose();
	}

	@Test
	public void modelCheckOfLoopingDocuments() throws Exception {
		open("loopProject", EXAMPLE);
		// Data loops back into Login, which is already expanded: a verdict.
		modelCheck(GuiFixture.write(dir, "loop.hmsc", EXAMPLE.replace("Data seq (L2)", "Data seq (L1)")));
		assertTrue(log(), log().indexOf("H1 /\\ H2 is not empty") >= 0);
		// Both loop on Data and end differently: the search ends.
		gui.theVar.logArea.setText("");
		modelCheck(GuiFixture.write(dir, "quit.hmsc", EXAMPLE.replace("Close", "Quit").replace("bye", "quit")));
		assertTrue(log(), log().indexOf("H1 /\\ H2 is empty") >= 0);
		gui.dispose();
		// Ping and Pong share no instance: their swapped order is added beside the written one.
		modelCheck(open("pairProject", "mscdocument pair;\nmsc top;\nexpr L1;\nL1: Ping seq (L2);\nL2: Pong seq (L3);\n"
				+ "L3: end;\nendmsc;\nmsc Ping;\ninst P, Q;\ninstance P;\n  out ping to Q;\nendinstance;\ninstance Q;\n"
				+ "  in ping from P;\nendinstance;\nendmsc;\nmsc Pong;\ninst R, S;\ninstance R;\n  out pong to S;\n"
				+ "endinstance;\ninstance S;\n  in pong from R;\nendinstance;\nendmsc;\nendmscdocument;\n"));
		assertTrue(log(), log().indexOf("H1 /\\ H2 is not empty") >= 0);
		gui.dispose();
	}

	@Test
	public void modelCheckThroughAConditionOfRenamedCopiesAndOfAnUnreadableFile() throws Exception {
		// The condition is entered from Login and from Data, and left to Data or Close: one node.
		File f = open("conditionProject", EXAMPLE.replace("connect", "condition ready"));
		modelCheck(f);
		assertTrue(log(), log().indexOf("H1 /\\ H2 is not empty") >= 0);
		gui.theVar.logArea.setText("");
		modelCheck(GuiFixture.write(dir, "bad.hmsc", "mscdocument bad;\nmsc top;\nexpr L1;\n"));
		assertTrue(log(), log().indexOf("Model check cannot be performed") >= 0);
		gui.dispose();
		// Login, Data, Close against copies under other names, where Data may be left out: every
		// copy takes the name of its match.
		open("renameProject", EXAMPLE.replace("connect seq (L3 alt L4);\nL3: Data seq (L2)", "Data seq (L4)"));
		modelCheck(GuiFixture.write(dir, "renamed.hmsc", EXAMPLE.replace("Data seq (L2)", "Data seq (L4)")
				.replace("Login", "Hello").replace("Data", "Fetch").replace("Close", "Quit")));
		assertTrue(log(), log().indexOf("H1 /\\ H2 is not empty") >= 0);
		gui.dispose();
	}

	String diagnose(String observation, String alphabet) throws Exception {
		File ob = GuiFixture.write(dir, "ob.txt", observation);
		File al = GuiFixture.write(dir, "al.txt", alphabet);
		File out = new File(dir, "Result/diag");
		new File(out.getPath() + ".dot").delete();
		boolean[] done = run(null, gui.theVar.diagnosis);
		JDialog d = dialog("Diagnosis", null);
		browse(d, 0, ob);
		browse(d, 1, al);
		browse(d, 2, out);
		click(d, "OK", 0);
		waitOrStop(done);
		File dot = new File(out.getPath() + ".dot");
		return dot.exists() ? new String(java.nio.file.Files.readAllBytes(dot.toPath())) : null;
	}

	@Test
	public void diagnosisOfAProducibleAndAnImpossibleObservation() throws Exception {
		open("diagProject", EXAMPLE);
		String server = "instance Server;\naction lookup;\nendinstance;\n";
		String alphabet = "Observation\ninstance Client;\nout login to Server;\nendinstance;\n" + server + "endobservation\n";
		// lookup is seen after hidden events of Data: the projection bridges them. The file is
		// named through Browse.
		String dot = diagnose(alphabet, alphabet);
		assertTrue(dot, dot.indexOf("label=\"Login\"") > 0 && dot.indexOf("label=\"Data\"") > 0);
		picture("Result/diag." + gui.theVar.preferenceDialog.getGraphicalOutputFormat());
		// bye is in the alphabet and not observed: still a diagnosis.
		dot = diagnose(alphabet, alphabet.replace("endinstance;\ninstance Server", "out bye to Server;\nendinstance;\ninstance Server"));
		assertTrue(dot, dot.indexOf("label=\"Data\"") > 0);
		// Data twice, then Close: its events count twice, each data pairs with its own get, and
		// lookup is seen between get and data, in the order Data declares them.
		String c = "out get to Server;\nin data from Server;\n", sv = "in get from Client;\naction lookup;\nout data to Client;\n";
		String twice = "Observation\ninstance Client;\nout login to Server;\nin welcome from Server;\n" + c + c
				+ "out bye to Server;\nendinstance;\ninstance Server;\nin login from Client;\nout welcome to Client;\n" + sv + sv
				+ "in bye from Client;\nendinstance;\nendobservation\n";
		assertTrue(diagnose(twice, twice).indexOf("label=\"Close\"") > 0);
		// Server listed first: welcome reaches bye only through Client, and Login, Close is still found.
		String close = "Observation\ninstance Server;\nin login from Client;\nout welcome to Client;\nin bye from Client;\n"
				+ "endinstance;\ninstance Client;\nout login to Server;\nin welcome from Server;\nout bye to Server;\nendinstance;\nendobservation\n";
		dot = diagnose(close, close);
		assertTrue(dot, dot != null && runs(dot).contains("Login Close"));
		// lookup before login: no run fits, no diagnosis.
		assertEquals(null, diagnose("Observation\ninstance Server;\naction lookup before L1;\nendinstance;\ninstance Client;\n"
				+ "L1: out login to Server;\nendinstance;\nendobservation\n", alphabet));
		assertTrue(log().indexOf("Diagnosis cannot be performed") >= 0);
		// An observed event outside the alphabet: no diagnosis file.
		gui.theVar.logArea.setText("");
		assertEquals(null, diagnose("Observation\n" + server.replace("action lookup", "action other") + "endobservation\n", alphabet));
		assertTrue(log().indexOf("Diagnosis cannot be performed") >= 0);
		gui.dispose();
		// Data loops back into Login: the exploration meets its states again and ends.
		open("diagLoopProject", EXAMPLE.replace("Data seq (L2)", "Data seq (L1)"));
		assertTrue(diagnose(alphabet, alphabet).indexOf("label=\"Data\"") > 0);
		gui.dispose();
	}

	@Test
	public void observationWithAnActionBeforeTwoLabels() throws Exception {
		gui = GuiFixture.start(GuiFixture.fresh("labelsProject").getPath());
		// a before L1 and L2, b before L1 alone: b is not ordered before d.
		Observation o = gui.acPer.observationFileParser(GuiFixture.write(new File("labelsProject"), "ob.txt", "Observation\n"
				+ "instance A;\naction a before L1,L2;\naction b before L1;\nendinstance;\ninstance B;\nL1: action c;\n"
				+ "endinstance;\ninstance C;\nL2: action d;\nendinstance;\nendobservation\n"));
		Vector edges = new Vector();
		for (int i = 0; i < o.order.size(); i++)
			edges.add(((Edge) o.order.elementAt(i)).org + ">" + ((Edge) o.order.elementAt(i)).goal);
		assertEquals("[0>1, 0>2, 1>2, 0>3]", edges.toString());
		gui.dispose();
	}

	/** The runs of a diagnosis dot from the start node to an end node, bMSC labels joined by spaces; a loop ends a run with "loop". */
	static java.util.TreeSet<String> runs(String dot) {
		java.util.Map<String, String> label = new java.util.HashMap<String, String>();
		java.util.Map<String, Vector<String>> next = new java.util.HashMap<String, Vector<String>>();
		for (String line : dot.split("\n")) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+) ?\\[shape ?= ?(\\w+).*label ?=\"(.*)\"").matcher(line);
			if (m.find())
				label.put(m.group(1), m.group(2).equals("triangle") ? null : m.group(3));
			else if ((m = java.util.regex.Pattern.compile("^(\\d+) -> (\\d+)").matcher(line)).find()) {
				if (!next.containsKey(m.group(1)))
					next.put(m.group(1), new Vector<String>());
				next.get(m.group(1)).add(m.group(2));
			}
		}
		java.util.TreeSet<String> all = new java.util.TreeSet<String>();
		walk("0", "", new Vector<String>(), label, next, all);
		return all;
	}

	static void walk(String n, String run, Vector<String> path, java.util.Map<String, String> label,
			java.util.Map<String, Vector<String>> next, java.util.TreeSet<String> all) {
		if (path.contains(n)) {
			all.add(run + " loop");
			return;
		}
		if (label.get(n) == null && !n.equals("0")) {
			all.add(run.trim());
			return;
		}
		path.add(n);
		String r = label.get(n).length() > 0 ? run + " " + label.get(n) : run;
		if (next.containsKey(n))
			for (String m : next.get(n))
				walk(m, r, path, label, next, all);
		path.remove(n);
	}

	@Test
	public void diagnosisOfALoopKeepsOnlyTheObservedRuns() throws Exception {
		open("turnstileProject", "mscdocument turnstile;\nmsc Access;\nexpr L1;\nL1: Badge seq (L2);\n"
				+ "L2: connect seq (L3 alt L4);\nL3: Deny seq (L5);\nL5: Badge seq (L2);\nL4: Open seq (L6);\nL6: end;\n"
				+ "endmsc;\nmsc Badge;\ninst User, Panel;\ninstance User;\n  out swipe to Panel;\nendinstance;\n"
				+ "instance Panel;\n  in swipe from User;\nendinstance;\nendmsc;\nmsc Deny;\ninst User, Panel;\n"
				+ "instance Panel;\n  out red to User;\nendinstance;\ninstance User;\n  in red from Panel;\nendinstance;\n"
				+ "endmsc;\nmsc Open;\ninst User, Panel, Lock;\ninstance Panel;\n  out unlock to Lock;\nendinstance;\n"
				+ "instance Lock;\n  in unlock from Panel;\n  out click to User;\nendinstance;\ninstance User;\n"
				+ "  in click from Lock;\nendinstance;\nendmsc;\nendmscdocument;\n");
		String open = "Observation\ninstance Panel;\nin swipe from User;\nout unlock to Lock;\nendinstance;\nendobservation\n";
		// red is hidden: a second swipe that was not observed is no run.
		assertEquals("[Badge Open]", runs(diagnose(open, open)).toString());
		// The first Badge is drawn once, on the initial state's own node.
		String ok = open.replace("User;\nout", "User;\nout red to User;\nin swipe from User;\nout");
		assertEquals("[Badge Deny Badge Open]", runs(diagnose(ok, ok.replace("in swipe from User;\nout unlock", "out unlock"))).toString());
		gui.dispose();
	}
}
