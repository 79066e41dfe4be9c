/*
 * Tests FileSystemModel as a tree model over a folder: the order of children with folders first,
 * lookups past the end or of absent files, renaming through valueForPathChanged, and a root folder
 * that does not exist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.tree.TreePath;

import org.junit.Test;

public class FileSystemModelTest {

	@Test
	public void foldersComeFirstThenNamesWithoutCase() throws Exception {
		File dir = GuiFixture.fresh("fsmodel");
		GuiFixture.write(dir, "b.hmsc", "x");
		GuiFixture.write(dir, "A.gram", "x");
		new File(dir, "zfolder").mkdirs();
		FileSystemModel m = new FileSystemModel(dir);
		Object root = m.getRoot();
		assertEquals(3, m.getChildCount(root));
		assertEquals("zfolder", m.getChild(root, 0).toString());
		assertEquals("A.gram", m.getChild(root, 1).toString());
		// zfolder comes first as a folder and A.gram second, so b.hmsc sits at index 2; a file not
		// in the folder gives -1.
		assertEquals(2, m.getIndexOfChild(root, new File(dir, "b.hmsc")));
		assertEquals(-1, m.getIndexOfChild(root, new File(dir, "none")));
		// With three children, index 3 gives null rather than an exception.
		assertNull(m.getChild(root, 3));
		assertFalse(m.isLeaf(m.getChild(root, 0)));
		assertEquals(0, m.getChildCount(m.getChild(root, 1)));
	}

	@Test
	public void editingALabelRenamesTheFileUnlessTheNameIsTaken() throws Exception {
		File dir = GuiFixture.fresh("fsrename");
		GuiFixture.write(dir, "old.hmsc", "x");
		GuiFixture.write(dir, "taken.hmsc", "x");
		FileSystemModel m = new FileSystemModel(dir);
		TreePath path = new TreePath(new Object[] { m.getRoot(), new File(dir, "old.hmsc") });
		// Renaming to a name that is already taken leaves the old file where it is.
		m.valueForPathChanged(path, "taken.hmsc");
		assertTrue(new File(dir, "old.hmsc").exists());
		// The surrounding spaces are trimmed, so the file becomes new.hmsc.
		m.valueForPathChanged(path, " new.hmsc ");
		assertTrue(new File(dir, "new.hmsc").exists());
		assertFalse(new File(dir, "old.hmsc").exists());
	}

	@Test
	public void aMissingRootIsALeafWithoutChildren() {
		FileSystemModel m = new FileSystemModel(new File("no/such/folder"));
		assertTrue(m.isLeaf(m.getRoot()));
		assertEquals(0, m.getChildCount(m.getRoot()));
	}
}
