/*
 * Starts the GUI on a fresh project that holds one written .hmsc file, then checks that the menu
 * bar has six menus from File to Tools and that the project tree is rooted at the project's name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTree;

import org.junit.Test;

public class StartTest {

	@Test
	public void windowHasItsMenusAndTheProjectTree() throws Exception {
		File dir = GuiFixture.fresh("startProject");
		GuiFixture.write(dir, "notes.hmsc", "mscdocument notes;\nendmscdocument;\n");
		sofatGUI1 gui = GuiFixture.start("startProject");
		assertEquals(6, gui.theVar.sofatMenu.getMenuCount());
		assertEquals("File", gui.theVar.sofatMenu.getMenu(0).getText());
		assertEquals("Tools", gui.theVar.sofatMenu.getMenu(5).getText());
		JTree tree = gui.theVar.myProjectTree;
		Object root = tree.getModel().getRoot();
		assertEquals("startProject", root.toString());
		// The root has three children, and the written file is the third and is a leaf.
		assertEquals(3, tree.getModel().getChildCount(root));
		assertEquals("notes.hmsc", tree.getModel().getChild(root, 2).toString());
		assertTrue(tree.getModel().isLeaf(tree.getModel().getChild(root, 2)));
		gui.dispose();
	}
}
