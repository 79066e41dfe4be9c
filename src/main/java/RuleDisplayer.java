import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;

/**
 *  Draws one grammar rule: the hyperarc it rewrites and the hypergraph that replaces it
 */
public class RuleDisplayer extends JPanel implements WindowListener {

    public RuleDisplayer(Rule r, int scale) {
        throw new UnsupportedOperationException("RuleDisplayer.RuleDisplayer: issue [grammar]");
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
        repaint();
    }

    public void windowActivated(WindowEvent e) {
        repaint();
    }

    public void windowDeactivated(WindowEvent e) {
    }
}
