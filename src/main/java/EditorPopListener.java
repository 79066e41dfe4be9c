import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the editor: a right click shows the editor popup (Cut, Paste, Copy, Find).
 */
public class EditorPopListener extends MouseAdapter {

	sofatGUI1 sfg;

	public EditorPopListener(sofatGUI1 sfg) {
		this.sfg = sfg;
	}

	public void mousePressed(MouseEvent e) {
		checkPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		checkPopup(e);
	}

	private void checkPopup(MouseEvent e) {
		if (e.isPopupTrigger() && e.getComponent() != sfg.theVar.editorPopup)
			sfg.theVar.editorPopup.show(e.getComponent(), e.getX(), e.getY());
	}
}
