import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Mouse listener of the project tree: a right click selects the row under the mouse and shows the
 * project tree popup, a double click on a row opens it.
 */
public class FileTreePopupListener extends MouseAdapter {

	sofatGUI1 sfg;

	public FileTreePopupListener(sofatGUI1 sfg) {
		this.sfg = sfg;
	}

	public void mousePressed(MouseEvent e) {
		checkPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		checkPopup(e);
	}

	public void mouseClicked(MouseEvent e) {
		JTree tree = (JTree) e.getComponent();
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && !e.isPopupTrigger()
				&& tree.getPathForLocation(e.getX(), e.getY()) != null)
			sfg.theVar.theFileHeirarchy.doubleClickAction(e);
	}

	private void checkPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		JTree tree = (JTree) e.getComponent();
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path != null)
			tree.setSelectionPath(path);
		boolean selected = tree.getSelectionPath() != null;
		sfg.theVar.cutFileTreePopup.setEnabled(selected);
		sfg.theVar.copyFileTreePopup.setEnabled(selected);
		sfg.theVar.deleteFileTreePopup.setEnabled(selected);
		sfg.theVar.openOutsideSofat.setEnabled(selected);
		sfg.theVar.projectTreePopup.show(e.getComponent(), e.getX(), e.getY());
	}
}
