import java.awt.Dimension;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 *  Interactive simulation of a grammar: shows the current state and the enabled events, fires the
 *  event the user double-clicks. Stop, or closing a window, ends the run; the list's Stop button
 *  writes the fired events with SofatFunction.buildMSC.
 */
public class Simulator extends Thread {

    SofatFunction sfm;
    Grammar g;
    list chooser;
    volatile boolean stopped = false;

    public Simulator(String grammarFilePath, SofatFunction sfm) throws java.io.IOException, ParseException {
        sim_gram r = new sim_gram(grammarFilePath);
        sfm.myParser = r;
        g = r.getGrammar();
        this.sfm = sfm;
        setDaemon(true);
    }

    public void run() {
        final sofatVariables v = sfm.sfg.theVar;
        if (v.simulationEvents == null)
            v.simulationEvents = new Vector();
        int step = 0;
        try {
            Hypergraph state = g.find_rule(1).rp.copy();
            state.valid_state(g);
            Vector enabled = state.min_events();
            Vector labels = labels(enabled);
            show(true, labels, state.copy(), "Step 0");
            while (!enabled.isEmpty()) {
                // blocks until a double click, or until Stop interrupts this thread
                String sel = chooser.get_value();
                if (stopped)
                    return;
                int i = labels.indexOf(sel);
                if (i < 0)
                    continue;
                v.simulationEvents.addElement(sel);
                state.execute_event(((Vertex) enabled.elementAt(i)).number, g);
                state.valid_state(g);
                step++;
                enabled = state.min_events();
                labels = labels(enabled);
                show(false, labels, state.copy(), "Step " + step + "  " + sel);
            }
            log("Simulation finished after " + step + " events (no enabled event)");
        } catch (InterruptedException e) {
        } catch (Exception e) {
            log("Simulation aborted: " + e);
        }
    }

    /** The list entries "n: name" of the enabled events, or the end message when there is none. */
    Vector labels(Vector enabled) {
        Vector l = new Vector();
        for (int i = 0; i < enabled.size(); i++) {
            Vertex x = (Vertex) enabled.elementAt(i);
            l.addElement(x.number + ": " + x.name);
        }
        if (l.isEmpty())
            l.addElement("End of simulation: no enabled event. Press Stop Simulation to write simulationMSC.hmsc");
        return l;
    }

    /** On the event thread: draws the state and lists the choices, making the two frames first. */
    void show(final boolean first, final Vector labels, final Hypergraph state, final String title)
            throws Exception {
        final sofatVariables v = sfm.sfg.theVar;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (stopped)
                    return; // Stop came first: the frames stay hidden
                if (first) {
                    if (v.simulationFrame != null)
                        v.simulationFrame.dispose();
                    if (v.simulationControlFrame != null)
                        v.simulationControlFrame.dispose();
                    v.simulationFrame = new JFrame("Simulation: current state");
                    v.simulationFrame.setBounds(300, 300, v.screenSize.width / 2, v.screenSize.height / 2);
                    v.simulationControlFrame = new JFrame("Simulation: enabled events");
                    v.simulationControlFrame.setMinimumSize(new Dimension(300, 300));
                    chooser = new list(sfm, labels);
                    v.stopSimulation.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            stopped = true;
                            interrupt();
                        }
                    });
                    // closing either window is the same as Stop
                    WindowAdapter closing = new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                            v.stopSimulation.doClick();
                        }
                    };
                    v.simulationFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                    v.simulationControlFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                    v.simulationFrame.addWindowListener(closing);
                    v.simulationControlFrame.addWindowListener(closing);
                    v.simulationControlFrame.pack();
                } else
                    chooser.update_values(labels);
                // right of the state, as far as the packed width lets the Stop button stay on screen
                int x = Math.min(310 + v.screenSize.width / 2, v.screenSize.width - v.simulationControlFrame.getWidth());
                v.simulationControlFrame.setLocation(Math.max(0, x), 300);
                v.simulationControlFrame.setVisible(true);
                ScrollPane scp = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
                scp.add(new Displayer(title, state));
                v.simulationFrame.setContentPane(scp);
                v.simulationFrame.validate();
                v.simulationFrame.setVisible(true);
            }
        });
    }

    void log(final String s) {
        final sofatVariables v = sfm.sfg.theVar;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                v.logArea.append(v.platformLineSeparator + s + v.platformLineSeparator);
            }
        });
    }
}
