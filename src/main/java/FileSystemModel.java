/*
 * Presents a directory tree to a Swing JTree. Every node is a File, and each query on a folder
 * lists it on disk again and sorts folders before files, then by name ignoring case, so child
 * positions match between calls only while the folder is unchanged. Editing a node's text renames
 * the file, then tells registered listeners that the parent's structure changed.
 */
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model of the project folder: every node is a File, the children of a folder are its
 * entries (folders first, then by name), read afresh at each call.
 */
public class FileSystemModel implements TreeModel {

	private File root;

	private EventListenerList listeners = new EventListenerList();

	public FileSystemModel(File rootDirectory) {
		// Wrapping in TreeFile makes the tree show the root's own name instead of its full path.
		root = new TreeFile(rootDirectory.getPath());
	}

	public Object getRoot() {
		return root;
	}

	private File[] children(Object parent) {
		// listFiles gives null for a plain file or an unreadable folder, and both count as having
		// no children.
		File[] files = (parent instanceof File) ? ((File) parent).listFiles() : null;
		if (files == null)
			return new File[0];
		File[] result = new File[files.length];
		for (int i = 0; i < files.length; i++)
			result[i] = new TreeFile(files[i].getPath());
		Arrays.sort(result, new Comparator<File>() {
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory())
					return a.isDirectory() ? -1 : 1;
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		return result;
	}

	public Object getChild(Object parent, int index) {
		File[] files = children(parent);
		// An out-of-range index yields null rather than an exception.
		return (index >= 0 && index < files.length) ? files[index] : null;
	}

	public int getChildCount(Object parent) {
		return children(parent).length;
	}

	public boolean isLeaf(Object node) {
		return !((File) node).isDirectory();
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent == null || child == null)
			return -1;
		// The lookup relies on File.equals comparing paths, so a child from an earlier call still
		// matches the freshly listed TreeFile.
		return Arrays.asList(children(parent)).indexOf(child);
	}

	/** Renames the edited file when the new name is free, then shows the real names again. */
	public void valueForPathChanged(TreePath path, Object newValue) {
		File file = (File) path.getLastPathComponent();
		String name = String.valueOf(newValue).trim();
		File renamed = new File(file.getParentFile(), name);
		// Empty names, unchanged names, names holding a separator (which would move the file) and
		// names already taken are refused.
		if (name.length() > 0 && !name.equals(file.getName()) && name.indexOf(File.separatorChar) < 0
				&& !renamed.exists())
			file.renameTo(renamed);
		TreePath parent = path.getParentPath();
		// The parent is refreshed even when nothing was renamed, so the edited text gives way to
		// the name on disk; the root has no parent and is refreshed itself.
		fireTreeStructureChanged(parent == null ? path : parent);
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(TreeModelListener.class, l);
	}

	public void fireTreeStructureChanged(TreePath path) {
		TreeModelEvent event = new TreeModelEvent(this, path);
		TreeModelListener[] ls = listeners.getListeners(TreeModelListener.class);
		for (int i = 0; i < ls.length; i++)
			ls[i].treeStructureChanged(event);
	}

	/** A File shown in the tree by its name alone. */
	private static class TreeFile extends File {
		TreeFile(String path) {
			super(path);
		}

		public String toString() {
			// A file system root has an empty name, so its path is shown instead.
			return getName().length() > 0 ? getName() : getPath();
		}
	}
}
