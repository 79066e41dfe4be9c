/*
 * Window adapter that holds an actionPerformedFunction reference; its windowClosing override has
 * an empty body, so closing the window runs nothing here. The class is the same as
 * ActionPerformedWindowListener1.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ActionPerformedWindowListener5 extends WindowAdapter
{
    private final actionPerformedFunction adaptee;
    
    ActionPerformedWindowListener5(actionPerformedFunction adaptee)
    {
        this.adaptee = adaptee;
    }
    
        public void windowClosing(WindowEvent e) {
        }
}
