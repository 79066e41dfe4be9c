/*
 * Tests the grammar-driven simulator. sim_gram reads a .gram text that drop_simu must write back
 * byte for byte, and malformed variants must raise a ParseException naming the file. The GUI run
 * is driven by double-clicking entries in the control frame's JList while the simulator thread
 * gui.sfm.s blocks for a choice. The simulationMSC.hmsc it leaves behind is reparsed and compared
 * instance by instance. The helpers poll rather than sleep a fixed time, because the simulator
 * thread and the event thread run independently.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SimulationTest {

	/** The loop example start -> c; c -> A(p m q) -> end; c -> B(p n q, q k p) -> c: the .gram Build Grammar writes for it. */
	static final String LOOP = "grammar : main\nrule number : 2\n\nrule 1:\nleft part : 0 events\nright part : 6 events\n"
			+ "1:0:p_!(m,q)\n2:0:q_?(m,p)\n3:0:p_!(n,q)\n4:0:p_?(k,q)\n5:0:q_?(n,p)\n6:0:q_!(k,p)\n"
			+ "causalites 5\n1 , 2\n3 , 4\n3 , 5\n6 , 4\n5 , 6\nheritages 0\nconflits 1\n1 , 3\n"
			+ "hyperarcs 1\nlabel 2 : 2 events\n4:0:p_?(k,q)\n6:0:q_!(k,p)\n"
			+ "\nrule 2:\nleft part : 2 events\n1:0:p_?(k,q)\n2:0:q_!(k,p)\nright part : 8 events\n"
			+ "1:0:p_?(k,q)\n2:0:q_!(k,p)\n3:0:p_!(m,q)\n4:0:q_?(m,p)\n5:0:p_!(n,q)\n6:0:p_?(k,q)\n7:0:q_?(n,p)\n8:0:q_!(k,p)\n"
			+ "causalites 9\n3 , 4\n1 , 3\n2 , 4\n5 , 6\n5 , 7\n8 , 6\n7 , 8\n1 , 5\n2 , 7\n"
			+ "heritages 2\n2 , 3\n2 , 5\nconflits 1\n3 , 5\nhyperarcs 1\nlabel 2 : 2 events\n6:0:p_?(k,q)\n8:0:q_!(k,p)\n";

	/**
	 * Round trip: writing the parsed grammar must give back exactly LOOP. Rule 2's left part has
	 * identity 2 and two events, and element 1 of its right part is the second listed event,
	 * q_!(k,p).
	 */
	@Test
	public void grammarFileReadsBackAsWritten() throws Exception {
		File dir = GuiFixture.fresh("simGram");
		Grammar g = new sim_gram(GuiFixture.write(dir, "loop.gram", LOOP).getPath()).getGrammar();
		File again = new File(dir, "again.gram");
		g.drop_simu(again.getPath());
		assertEquals(LOOP, new String(Files.readAllBytes(again.toPath())));
		Rule r2 = g.find_rule(2);
		assertEquals(2, r2.lp.identity);
		assertEquals(2, r2.lp.number);
		assertEquals("q_!(k,p)", ((Vertex) r2.rp.evt_list.elementAt(1)).name);
	}

	@Test
	public void malformedOrDanglingGrammarIsRefused() throws Exception {
		File dir = GuiFixture.fresh("simBad");
		// The last two cases break a causality separator and the event count of a right part.
		String[] bad = { LOOP.replace("label 2 : 2 events\n6", "label 3 : 2 events\n6"), // no rule 3
				LOOP.replace("rule 1:", "rule 4:"), // no rule 1
				LOOP.substring(0, LOOP.indexOf("rule 2:")), // early end
				LOOP.replace("5 , 7", "5 ; 7"), LOOP.replace("right part : 8", "right part : eight") };
		for (int i = 0; i < bad.length; i++)
			try {
				new sim_gram(GuiFixture.write(dir, "bad.gram", bad[i]).getPath());
				fail("accepted case " + i);
			} catch (ParseException e) {
				// The message must contain the file name, and not at its very start.
				assertTrue(e.getMessage(), e.getMessage().indexOf("bad.gram") > 0);
			}
	}

	@Test
	public void eventsFiredByDoubleClickMakeTheSimulationMsc() throws Exception {
		File dir = GuiFixture.fresh("simRun");
		File gram = GuiFixture.write(new File(dir, "Result"), "loop.gram", LOOP);
		final sofatGUI1 gui = GuiFixture.start("simRun");
		// An empty loop.hmsc is written in dir, and the MSC the run builds is later read from
		// dir/Result.
		gui.theVar.writeFile = GuiFixture.write(dir, "loop.hmsc", "");
		gui.sfm.gramfile = gram; // as Build Grammar leaves it
		simulate(gui, "1: p_!(m,q)");
		// Choosing 3 takes the n branch and fires 5, 6 and 4, which return through k. The fresh
		// numbers 7 and 8 then fire the m branch, which leads to end, so no event is left enabled.
		String[] run = { "3: p_!(n,q)", "5: q_?(n,p)", "6: q_!(k,p)", "4: p_?(k,q)", "7: p_!(m,q)", "8: q_?(m,p)" };
		assertEquals("[1: p_!(m,q), 3: p_!(n,q)]", choices(gui));
		for (int i = 0; i < run.length; i++)
			doubleClick(gui, run[i]);
		// The simulator thread must end on its own within 10 s once nothing is enabled.
		gui.sfm.s.join(10000);
		assertFalse(gui.sfm.s.isAlive());
		assertTrue(choices(gui), choices(gui).startsWith("[End of simulation: no enabled event"));
		assertEquals(java.util.Arrays.asList(run), gui.theVar.simulationEvents);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.theVar.stopSimulation.doClick();
			}
		});
		assertFalse(gui.theVar.simulationFrame.isVisible() || gui.theVar.simulationControlFrame.isVisible());
		File msc = new File(dir, "Result/simulationMSC.hmsc");
		// Per instance in firing order with the instance prefix dropped: p fired 3, 4 and 7 and q
		// fired 5, 6 and 8.
		assertEquals("p: !(n,q); ?(k,q); !(m,q); q: ?(n,p); !(k,p); ?(m,p); ", instances(msc));

		// a second run, ended by closing its window while the thread waits for a choice
		simulate(gui, "1: p_!(m,q)");
		doubleClick(gui, "1: p_!(m,q)");
		// Closing only after 2 is offered makes sure the thread is blocked in get_value when the
		// window closes.
		waitForChoice(gui, "2: q_?(m,p)");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.theVar.simulationFrame.dispatchEvent(new WindowEvent(gui.theVar.simulationFrame, WindowEvent.WINDOW_CLOSING));
			}
		});
		gui.sfm.s.join(10000);
		assertFalse(gui.sfm.s.isAlive());
		// The same file is rewritten with only event 1, so q has no events.
		assertEquals("p: !(m,q); q: ", instances(msc));
		gui.dispose();
	}

	/** Stop's simulationMSC keeps an action first on its instance and names holding '_'. */
	@Test
	public void actionFirstOnItsInstanceIsKept() throws Exception {
		File dir = GuiFixture.fresh("simAction");
		sofatGUI1 gui = GuiFixture.start("simAction");
		// Sets the fired events directly, with no simulator thread, so buildMSC works only from
		// this list.
		gui.theVar.simulationEvents = new java.util.Vector(java.util.Arrays.asList(new String[] { "1: p_action(a)",
				"2: q_action(b)", "3: p_!(m,q)", "4: q_?(m,p)", "5: p_!(my_bid,q)", "6: q_?(my_bid,p)" }));
		gui.sfm.buildMSC();
		assertEquals("p: action(a); !(m,q); !(my_bid,q); q: action(b); ?(m,p); ?(my_bid,p); ",
				instances(new File(dir, "Result/simulationMSC.hmsc")));
		gui.dispose();
	}

	/** Simulation > Simulate, then waits until the first choice is offered. */
	static void simulate(final sofatGUI1 gui, String entry) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.theVar.simulate.doClick();
			}
		});
		waitForChoice(gui, entry);
	}

	/** Waits until the list offers entry and the simulator thread blocks in list.get_value. */
	static void waitForChoice(sofatGUI1 gui, String entry) throws Exception {
		// 400 polls of 25 ms give about 10 s before the test fails.
		for (int t = 0; t < 400; t++) {
			if (choices(gui).indexOf(entry) < 0) {
				Thread.sleep(25);
				continue;
			}
			// Seeing the entry is not enough: a click is only read once the thread is WAITING
			// inside get_value.
			StackTraceElement[] st = gui.sfm.s.getStackTrace();
			for (int i = 0; i < st.length; i++)
				if (st[i].getMethodName().equals("get_value") && gui.sfm.s.getState() == Thread.State.WAITING)
					return;
			Thread.sleep(25);
		}
		fail("the simulator does not wait for a choice");
	}

	static JList theList(sofatGUI1 gui) {
		// Before any simulation the control frame is null, and an empty list reads as "[]", so
		// polling simply goes on.
		if (gui.theVar.simulationControlFrame == null)
			return new JList();
		Component[] c = gui.theVar.simulationControlFrame.getContentPane().getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof JList)
				return (JList) c[i];
		return new JList();
	}

	static String choices(sofatGUI1 gui) {
		ListModel m = theList(gui).getModel();
		StringBuffer b = new StringBuffer("[");
		// Joined like Vector.toString, so whole lists compare as strings.
		for (int i = 0; i < m.getSize(); i++)
			b.append(i > 0 ? ", " : "").append(m.getElementAt(i));
		return b.append("]").toString();
	}

	/** Selects the entry and double-clicks it, as a user does, once the simulator waits for it. */
	static void doubleClick(sofatGUI1 gui, final String entry) throws Exception {
		waitForChoice(gui, entry);
		final JList l = theList(gui);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				int i = -1;
				for (int k = 0; k < l.getModel().getSize(); k++)
					if (l.getModel().getElementAt(k).equals(entry))
						i = k;
				assertTrue(entry + " not offered", i >= 0);
				l.setSelectedIndex(i);
				// A MOUSE_CLICKED event at (5, 5) with click count 2, dispatched right after the
				// selection on the event thread, so a listener sees the chosen entry as selected.
				l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
			}
		});
	}

	/** The events of the parsed msc, instance by instance. */
	static String instances(File f) throws Exception {
		FileInputStream in = new FileInputStream(f);
		// The parser is static: a second constructor call throws an Error, and ReInit then reuses
		// the existing parser on the new stream.
		try {
			new hparse(in);
		} catch (Error e) { // the parser is static, built once in a run
			hparse.ReInit(in);
		}
		bmsc b = (bmsc) hparse.hmsc().mlist.elementAt(0);
		in.close();
		assertEquals("sim", b.name);
		String s = "";
		// Only p and q are listed, and each instance's events keep their order in the parsed file.
		String[] names = { "p", "q" };
		for (int i = 0; i < names.length; i++) {
			String inst = names[i];
			s += inst + ":";
			for (int k = 0; k < b.events.size(); k++) {
				msc_event e = (msc_event) b.events.elementAt(k);
				if (e.instance.equals(inst))
					s += " " + e.label() + ";";
			}
			s += " ";
		}
		return s;
	}
}
