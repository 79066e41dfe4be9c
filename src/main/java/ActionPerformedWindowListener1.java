/*
 * Window adapter that holds an actionPerformedFunction reference; its windowClosing override has
 * an empty body, so closing the window runs nothing here.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ActionPerformedWindowListener1 extends WindowAdapter
{
    private final actionPerformedFunction adaptee;
    
    ActionPerformedWindowListener1(actionPerformedFunction adaptee)
    {
        this.adaptee = adaptee;
    }
    
        public void windowClosing(WindowEvent e) {
        }
}
