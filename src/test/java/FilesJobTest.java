/*
 * Drives the main window, sofatGUI1, through its action handlers on the event thread, then checks
 * the files on disk, the project tree, the editor text and the state flags. Any modal dialog a
 * handler opens is answered by a background thread that answer starts before the handler runs,
 * because invokeAndWait stays blocked until that dialog closes. GuiFixture makes fresh folders and
 * starts the window in one of them; the window is kept in gui so that close disposes it after each
 * test. Helpers find components by class and button text, select tree rows and read files back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/** The project, file tree, editing and settings jobs, run through the menu handlers. */
public class FilesJobTest {

	/**
	 * A small document that parses: msc M refers to msc A, in which instance i sends m to j. Tests
	 * search it for "msc A;" and rewrite " m " to " n ".
	 */
	static final String DOC = "mscdocument d;\nmsc M;\nexpr L1;\nL1: A seq (L2);\nL2: end;\nendmsc;\n"
			+ "msc A;\ninst i, j;\ninstance i;\nout m to j;\nendinstance;\ninstance j;\nin m from i;\n"
			+ "endinstance;\nendmsc;\nendmscdocument;\n";

	sofatGUI1 gui;

	@After
	public void close() throws Exception {
		// Null when the test failed before GuiFixture.start returned.
		if (gui != null)
			gui.dispose();
	}

	/** Runs a handler on the event thread, as a menu item does. */
	static void edt(final Runnable r) throws Exception {
		// Returns only after the handler has finished, so the assertions that follow see its
		// effects; while a modal dialog is open the call keeps waiting until answer closes it.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Answers the next modal dialogs in turn, from another thread: a file chooser takes a File, an
	 * option pane an option, the project dialog a name (then Create) or null (then Cancel).
	 */
	static void answer(final Object[] values) {
		// Polls every 50 ms for at most 400 rounds, about 20 seconds, and gives the values in
		// order, one to each newly shown modal dialog.
		new Thread() {
			public void run() {
				Vector done = new Vector();
				for (int t = 0, k = 0; t < 400 && k < values.length; t++) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
					Window[] ws = Window.getWindows();
					for (int i = 0; i < ws.length && k < values.length; i++)
						if (ws[i] instanceof JDialog && ((JDialog) ws[i]).isModal() && ws[i].isShowing()
								&& !done.contains(ws[i])) {
							// done keeps a dialog that is still closing from taking the next value
							// as well.
							done.add(ws[i]);
							final JDialog d = (JDialog) ws[i];
							final Object v = values[k++];
							// The dialog is filled on the event thread, where Swing components
							// must be touched; the dialog's own event loop keeps that thread
							// running.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									fill(d, v);
								}
							});
						}
				}
			}
		}.start();
	}

	static void fill(JDialog d, Object v) {
		JFileChooser fc = (JFileChooser) find(d, JFileChooser.class, null);
		JOptionPane op = (JOptionPane) find(d, JOptionPane.class, null);
		// A file chooser is checked first, then an option pane, and otherwise the dialog is taken
		// to be the project dialog with a text field and Create and Cancel buttons.
		if (fc != null) {
			fc.setSelectedFile((File) v);
			fc.approveSelection();
		} else if (op != null)
			op.setValue(v);
		else {
			((JTextField) find(d, JTextField.class, null)).setText((String) v);
			((AbstractButton) find(d, AbstractButton.class, v == null ? "Cancel" : "Create")).doClick();
		}
	}

	/** The first component of that class (and button text) under c. */
	static Component find(Container c, Class type, String text) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// The button text is compared only when text is given, and the cast then assumes an
			// AbstractButton; the search is depth first, so the earliest match in component order
			// wins.
			if (type.isInstance(cs[i])
					&& (text == null || text.equals(((AbstractButton) cs[i]).getText())))
				return cs[i];
			if (cs[i] instanceof Container) {
				Component f = find((Container) cs[i], type, text);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	static String read(File f) throws Exception {
		StringBuffer b = new StringBuffer();
		FileReader r = new FileReader(f);
		// Reads one character at a time until read returns -1.
		for (int c = r.read(); c != -1; c = r.read())
			b.append((char) c);
		r.close();
		return b.toString();
	}

	/** Selects the project-tree row of that name under the root, as a left click does. */
	void select(String name) {
		JTree tree = gui.theVar.myProjectTree;
		Object root = tree.getModel().getRoot();
		// Only direct children of the root are searched; a name with no row leaves the selection
		// unchanged.
		for (int i = 0; i < tree.getModel().getChildCount(root); i++)
			if (tree.getModel().getChild(root, i).toString().equals(name))
				tree.setSelectionPath(new TreePath(new Object[] { root, tree.getModel().getChild(root, i) }));
	}

	String[] rows() {
		JTree tree = gui.theVar.myProjectTree;
		Object root = tree.getModel().getRoot();
		String[] names = new String[tree.getModel().getChildCount(root)];
		for (int i = 0; i < names.length; i++)
			names[i] = tree.getModel().getChild(root, i).toString();
		return names;
	}

	/** Opens the file as a tree double-click does, then edits it as typing does. */
	void openAndEdit(final File f, final String text) throws Exception {
		edt(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(f);
				gui.theVar.editorArea.setText(text);
				// Calls the editor's first key listener with a letter key; arrowKeysAreNoEdits
				// shows that an arrow key does not count as an edit, while this key does.
				gui.theVar.editorArea.getKeyListeners()[0].keyPressed(new KeyEvent(gui.theVar.editorArea,
						KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_N, 'n'));
			}
		});
	}

	/** Exit without System.exit, then the next start in the same folder. */
	void exitAndRestart() throws Exception {
		edt(new Runnable() {
			public void run() {
				// Saves the settings as exiting does, but disposes the window instead of calling
				// System.exit.
				gui.acPer.save();
				gui.saveInterfaceInfo();
				gui.dispose();
				try {
					GuiFixture.freeTheParser();
				} catch (Exception e) {
					// Wrapped because Runnable.run cannot throw a checked exception.
					throw new RuntimeException(e);
				}
				// The new window starts in the same working folder and so reads the settings just
				// saved.
				gui = new sofatGUI1();
			}
		});
	}

	@Test
	public void newProjectSavesEditsOnYesMakesItsFoldersAndForgetsTheOldFile() throws Exception {
		GuiFixture.fresh("fjNew");
		File old = GuiFixture.write(GuiFixture.fresh("fjOld"), "old.hmsc", DOC);
		gui = GuiFixture.start("fjOld");
		// Turns "out m to j;" into "out n to j;", so the later read can tell whether the edit
		// reached the disk.
		openAndEdit(old, DOC.replaceAll(" m ", " n "));
		// "Yes" answers the prompt to save the edit, and "fjNew" is the name given in the project
		// dialog.
		answer(new Object[] { "Yes", "fjNew" });
		edt(new Runnable() {
			public void run() {
				gui.acPer.projectActionPerformed(null);
			}
		});
		File dir = new File("fjNew");
		assertTrue(new File(dir, "Result").isDirectory());
		assertTrue(new File(dir, "Temp").isDirectory());
		assertTrue(read(new File(dir, "projectSettings.txt")).startsWith("Project Name: fjNew"));
		assertEquals("fjNew", gui.theVar.myProjectTree.getModel().getRoot().toString());
		assertEquals("", gui.theVar.editorArea.getText());
		assertTrue(gui.theVar.nFile.isEnabled());
		// With no current file after the switch, save must leave the old file holding the text the
		// Yes answer saved.
		edt(new Runnable() {
			public void run() {
				gui.acPer.save();
			}
		});
		assertTrue(read(old).indexOf("out n to j;") >= 0);
		assertNull(gui.theVar.writeFile);
	}

	@Test
	public void newProjectCancelledKeepsTheProject() throws Exception {
		GuiFixture.fresh("fjKeep");
		gui = GuiFixture.start("fjKeep");
		// Null clicks Cancel in the project dialog, so the project directory stays as it was.
		answer(new Object[] { null });
		edt(new Runnable() {
			public void run() {
				gui.acPer.projectActionPerformed(null);
			}
		});
		assertEquals("fjKeep", gui.theVar.projectDirectory.getPath());
	}

	@Test
	public void openProjectRootsTheTreeThere() throws Exception {
		File dir = GuiFixture.fresh("fjOpen");
		GuiFixture.write(dir, "p.hmsc", DOC);
		gui = GuiFixture.start("fjStart");
		// The chooser is given the absolute folder to open as the project.
		answer(new Object[] { dir.getAbsoluteFile() });
		edt(new Runnable() {
			public void run() {
				gui.acPer.openProjectActionPerformed(null);
			}
		});
		assertEquals("fjOpen", gui.theVar.myProjectTree.getModel().getRoot().toString());
		assertTrue(new File(dir, "Result").isDirectory() && new File(dir, "Temp").isDirectory());
		// The folders Result and Temp take the first two rows, so p.hmsc is third.
		assertEquals("Result", rows()[0]);
		assertEquals("p.hmsc", rows()[2]);
	}

	@Test
	public void saveFirstOnANewDocumentSavesAsThenGoesOn() throws Exception {
		File dir = GuiFixture.fresh("fjAsk").getAbsoluteFile();
		File next = GuiFixture.fresh("fjAskNext").getAbsoluteFile();
		gui = GuiFixture.start("fjAsk");
		// In turn: Yes to saving the new document first, the file it is saved as, and then the
		// project folder to open.
		answer(new Object[] { "Yes", new File(dir, "n.hmsc"), next });
		edt(new Runnable() {
			public void run() {
				// All three steps run in one event-thread task, so opening the project finds the
				// unsaved new document.
				gui.acPer.nFileActionPerformed(null);
				gui.theVar.editorArea.setText(DOC);
				gui.acPer.openProjectActionPerformed(null);
			}
		});
		assertTrue(read(new File(dir, "n.hmsc")).indexOf("msc A;") >= 0);
		assertEquals("fjAskNext", gui.theVar.myProjectTree.getModel().getRoot().toString());
	}

	@Test
	public void addMscCopiesTheFileIntoTheProject() throws Exception {
		File outside = GuiFixture.write(GuiFixture.fresh("fjOutside"), "out.hmsc", DOC);
		GuiFixture.fresh("fjAdd");
		gui = GuiFixture.start("fjAdd");
		// The file from outside the project is given to the import chooser.
		answer(new Object[] { outside.getAbsoluteFile() });
		edt(new Runnable() {
			public void run() {
				gui.acPer.importActionPerformed(null);
			}
		});
		assertEquals(DOC, read(new File("fjAdd/out.hmsc")));
		assertEquals("out.hmsc", rows()[2]);
		// The import leaves no copy in the project's Temp folder.
		assertFalse(new File("fjAdd/Temp/out.hmsc").exists());
	}

	@Test
	public void addMscFromTheTempFolderKeepsItsText() throws Exception {
		File dir = GuiFixture.fresh("fjAddTemp");
		// The source already lies in the project's Temp folder; the import must copy it to the
		// project root with the same text and leave the Temp file as it was.
		File inTemp = GuiFixture.write(new File(dir, "Temp"), "t.hmsc", DOC);
		gui = GuiFixture.start("fjAddTemp");
		answer(new Object[] { inTemp.getAbsoluteFile() });
		edt(new Runnable() {
			public void run() {
				gui.acPer.importActionPerformed(null);
			}
		});
		assertEquals(DOC, read(new File(dir, "t.hmsc")));
		assertEquals(DOC, read(inTemp));
	}

	@Test
	public void copyPasteThenCutPasteInTheTree() throws Exception {
		final File dir = GuiFixture.fresh("fjTree").getAbsoluteFile();
		GuiFixture.write(dir, "a.hmsc", "mscdocument a;\n");
		gui = GuiFixture.start("fjTree");
		// The paste asks for its destination through a chooser, answered here with b.hmsc.
		answer(new Object[] { new File(dir, "b.hmsc") });
		edt(new Runnable() {
			public void run() {
				select("a.hmsc");
				gui.acPer.copyFileTreePopActionPerformed(null);
				gui.acPer.pasteFileTreePopActionPerformed(null);
			}
		});
		assertEquals("mscdocument a;\n", read(new File(dir, "b.hmsc")));
		assertTrue(new File(dir, "a.hmsc").exists());
		answer(new Object[] { new File(dir, "c.hmsc") });
		edt(new Runnable() {
			public void run() {
				select("b.hmsc");
				// Cut followed by paste moves the file, so b.hmsc goes and c.hmsc appears.
				gui.acPer.cutFileTreePopActionPerformed(null);
				gui.acPer.pasteFileTreePopActionPerformed(null);
			}
		});
		assertEquals("mscdocument a;\n", read(new File(dir, "c.hmsc")));
		assertFalse(new File(dir, "b.hmsc").exists());
		// Rows are Result, Temp, a.hmsc and then c.hmsc.
		assertEquals("c.hmsc", rows()[3]);
	}

	@Test
	public void cutKeepsItsSourceWhenThePasteFailsOrACopyFollows() throws Exception {
		final File dir = GuiFixture.fresh("fjKeepCut").getAbsoluteFile();
		GuiFixture.write(dir, "a.hmsc", "mscdocument a;\n");
		GuiFixture.write(dir, "b.hmsc", "mscdocument b;\n");
		gui = GuiFixture.start("fjKeepCut");
		// Answering with the folder itself makes the paste fail, and the cut source has to
		// survive.
		answer(new Object[] { dir });
		edt(new Runnable() {
			public void run() {
				select("a.hmsc");
				gui.acPer.cutFileTreePopActionPerformed(null);
				gui.acPer.pasteFileTreePopActionPerformed(null);
			}
		});
		assertTrue(new File(dir, "a.hmsc").exists());
		answer(new Object[] { new File(dir, "c.hmsc") });
		edt(new Runnable() {
			public void run() {
				select("a.hmsc");
				// A copy after a cut replaces the pending cut, so the paste copies b.hmsc and
				// a.hmsc stays.
				gui.acPer.cutFileTreePopActionPerformed(null);
				select("b.hmsc");
				gui.acPer.copyFileTreePopActionPerformed(null);
				gui.acPer.pasteFileTreePopActionPerformed(null);
			}
		});
		assertEquals("mscdocument b;\n", read(new File(dir, "c.hmsc")));
		assertTrue(new File(dir, "a.hmsc").exists());
	}

	@Test
	public void deleteRemovesTheSelectedFile() throws Exception {
		File dir = GuiFixture.fresh("fjDel");
		GuiFixture.write(dir, "a.hmsc", DOC);
		gui = GuiFixture.start("fjDel");
		edt(new Runnable() {
			public void run() {
				select("a.hmsc");
				gui.acPer.deleteFileTreePopActionPerformed(null);
			}
		});
		assertFalse(new File(dir, "a.hmsc").exists());
		// Only the Result and Temp folders remain.
		assertEquals(2, rows().length);
	}

	@Test
	public void saveAsThenSyntacticAnalysisOnANewDocument() throws Exception {
		final File dir = GuiFixture.fresh("fjSyn").getAbsoluteFile();
		gui = GuiFixture.start("fjSyn");
		answer(new Object[] { new File(dir, "n.hmsc") });
		edt(new Runnable() {
			public void run() {
				gui.acPer.nFileActionPerformed(null);
				gui.theVar.editorArea.setText(DOC);
				// Save as is answered with n.hmsc; the syntax analysis then adds its result nodes
				// and enables property analysis.
				gui.acPer.saveAsActionPerformed(null);
				gui.acPer.syntacticAnalysisActionPerformed(null);
			}
		});
		assertEquals(DOC, read(new File(dir, "n.hmsc")));
		assertEquals("Syntax Analysis", gui.theVar.resultNode.getChildAt(0).toString());
		assertEquals("Correct Syntax", gui.theVar.syntacticalNode.getChildAt(0).toString());
		assertTrue(gui.theVar.propertyAnalysis.isEnabled());
	}

	@Test
	public void exitSettingsRestoreTheProjectAndFile() throws Exception {
		File f = GuiFixture.write(GuiFixture.fresh("fj-exit"), "x.hmsc", DOC); // a '-' in the path
		gui = GuiFixture.start("fj-exit");
		openAndEdit(f, DOC);
		exitAndRestart();
		// The current file comes back from the settings saved on exit.
		assertEquals(f.getPath(), gui.theVar.writeFile.getPath());
		assertEquals("fj-exit", gui.theVar.myProjectTree.getModel().getRoot().toString());
		assertTrue(gui.theVar.editorArea.getText().indexOf("msc A;") >= 0);
		assertTrue(gui.theVar.syntacticAnalysis.isEnabled());
	}

	@Test
	public void theReopenedFileHasItsMscListPopup() throws Exception {
		File f = GuiFixture.write(GuiFixture.fresh("fjPop"), "x.hmsc", DOC);
		gui = GuiFixture.start("fjPop");
		openAndEdit(f, DOC);
		exitAndRestart();
		final JTree t = gui.theVar.mscTree;
		// made before the window shows: MouseEvent's first use on the event thread can deadlock
		final MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 1, 1, 1,
				true, MouseEvent.BUTTON3);
		final boolean[] shown = new boolean[1];
		edt(new Runnable() {
			public void run() {
				gui.setVisible(true);
				// Expanding rows 0 and 2 brings the node A to row 3, as the assertion below
				// checks; the right-button press is then dispatched to the tree.
				t.expandRow(0);
				t.expandRow(2);
				t.setSelectionRow(3);
				t.dispatchEvent(e);
				shown[0] = gui.theVar.mscListMenu.isVisible();
				// Visibility is recorded first and the popup is then hidden, so no popup outlives
				// the test.
				gui.theVar.mscListMenu.setVisible(false);
			}
		});
		assertEquals("A", t.getSelectionPath().getLastPathComponent().toString());
		assertTrue(shown[0]);
	}

	@Test
	public void exitWithNoFileOpenStartsCleanly() throws Exception {
		GuiFixture.fresh("fjNone");
		gui = GuiFixture.start("fjNone");
		edt(new Runnable() {
			public void run() {
				gui.acPer.nFileActionPerformed(null);
				// The font size set here must survive the restart, while with no file open the
				// saved settings hold no "Current File" entry.
				gui.theVar.preferenceDialog.setFontSize(15);
			}
		});
		exitAndRestart();
		assertTrue(read(new File("Preferences.txt")).indexOf("Current File") < 0);
		assertTrue(gui.theVar.nFile.isEnabled() && gui.theVar.openFile.isEnabled());
		assertEquals(15, gui.theVar.editorArea.getFont().getSize());
	}

	@Test
	public void openingADocumentThatDoesNotParseListsNoMsc() throws Exception {
		File dir = GuiFixture.fresh("fjBad");
		final File good = GuiFixture.write(dir, "good.hmsc", DOC);
		final File bad = GuiFixture.write(dir, "bad.hmsc", "mscdocument b;\nmsc ;\n");
		gui = GuiFixture.start("fjBad");
		edt(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(good);
				// Loading the bad file after the good one must root the msc tree at bad.hmsc with
				// both lists empty, so nothing from good.hmsc remains.
				gui.theVar.theFileHeirarchy.fileLoad(bad);
				gui.acPer.syntacticAnalysisActionPerformed(null);
			}
		});
		TreeModel m = gui.theVar.mscTree.getModel();
		assertEquals("bad.hmsc", m.getRoot().toString());
		assertEquals(0, m.getChildCount(m.getChild(m.getRoot(), 0)) + m.getChildCount(m.getChild(m.getRoot(), 1)));
		assertEquals("Syntax error", gui.theVar.syntacticalNode.getChildAt(0).toString());
	}

	@Test
	public void cutAndPasteCountAsEdits() throws Exception {
		final File f = GuiFixture.write(GuiFixture.fresh("fjClip"), "x.hmsc", DOC);
		gui = GuiFixture.start("fjClip");
		edt(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(f);
				// The first 12 characters are cut through the editor popup item, which must mark
				// the file unsaved.
				gui.theVar.editorArea.select(0, 12);
				gui.theVar.cutEditorPopup.doClick();
			}
		});
		assertFalse(gui.theVar.fileSaved);
		edt(new Runnable() {
			public void run() {
				// After the save clears the flag, a paste must set it again.
				gui.acPer.save();
				gui.acPer.pasteActionPerformed(null);
			}
		});
		assertFalse(gui.theVar.fileSaved);
	}

	@Test
	public void arrowKeysAreNoEdits() throws Exception {
		final File f = GuiFixture.write(GuiFixture.fresh("fjKeys"), "x.hmsc", DOC);
		gui = GuiFixture.start("fjKeys");
		edt(new Runnable() {
			public void run() {
				gui.theVar.theFileHeirarchy.fileLoad(f);
				// An arrow key with no character must leave the file saved and keep syntax
				// analysis enabled.
				gui.theVar.editorArea.getKeyListeners()[0].keyPressed(new KeyEvent(gui.theVar.editorArea,
						KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
			}
		});
		assertTrue(gui.theVar.fileSaved);
		assertTrue(gui.theVar.syntacticAnalysis.isEnabled());
	}

	@Test
	public void findSelectsTheNextMatch() throws Exception {
		gui = GuiFixture.start("fjFind");
		edt(new Runnable() {
			public void run() {
				gui.theVar.editorArea.setText("msc A; msc B;");
				gui.theVar.editorArea.setCaretPosition(0);
				// Opens the find frame; searching from caret 0 first selects the "msc" at 0.
				gui.acPer.findActionPerformed(null);
				((JTextField) find(gui.theVar.findFrame, JTextField.class, null)).setText("msc");
				((AbstractButton) find(gui.theVar.findFrame, AbstractButton.class, "Find")).doClick();
			}
		});
		assertEquals(0, gui.theVar.editorArea.getSelectionStart());
		edt(new Runnable() {
			public void run() {
				((AbstractButton) find(gui.theVar.findFrame, AbstractButton.class, "Find")).doClick();
				gui.theVar.findFrame.dispose();
			}
		});
		assertEquals(7, gui.theVar.editorArea.getSelectionStart());
		assertEquals("msc", gui.theVar.editorArea.getSelectedText());
		final String[] found = new String[2];
		edt(new Runnable() {
			public void run() {
				gui.theVar.editorArea.setText("L1: A seq (L2);\n/* sorry to Reader */");
				((AbstractButton) find(gui.theVar.findFrame, AbstractButton.class, "Case Sensitive")).doClick();
				gui.theVar.editorArea.setCaretPosition(0);
				gui.find("seq (L2)");
				found[0] = gui.theVar.editorArea.getSelectedText();
				((AbstractButton) find(gui.theVar.findFrame, AbstractButton.class, "Ignore case")).doClick();
				gui.theVar.editorArea.setCaretPosition(0);
				gui.find("SORRY TO READER");
				found[1] = gui.theVar.editorArea.getSelectedText();
			}
		});
		assertEquals("seq (L2)", found[0]);
		assertEquals("sorry to Reader", found[1]);
	}

	@Test(timeout = 30000)
	public void highlightColoursKeywordsAndKeepsTheText() throws Exception {
		gui = GuiFixture.start("fjLight");
		// A comment is inserted after the first line, and the text ends in a comment that is never
		// closed.
		final String text = DOC.replaceFirst("\n", "\n/* c */\n") + "/* to do\n"; // the last comment is open
		edt(new Runnable() {
			public void run() {
				gui.theVar.editorArea.setText(text);
				// "msc" is copied before highlighting, and the later paste shows that the
				// clipboard still holds it.
				gui.theVar.editorArea.select(0, 3);
				gui.acPer.copyActionPerformed(null);
				gui.acPer.highlightKeyWordActionPerformed(null);
			}
		});
		assertEquals(text, gui.theVar.editorArea.getText());
		// Keywords must come out blue and comment text red, while the text itself stays unchanged.
		assertEquals(Color.BLUE, colour(text.indexOf("instance i")));
		assertEquals(Color.RED, colour(text.indexOf("c */")));
		edt(new Runnable() {
			public void run() {
				gui.theVar.editorArea.setCaretPosition(0);
				gui.acPer.pasteActionPerformed(null);
			}
		});
		assertEquals("msc" + text, gui.theVar.editorArea.getText());
	}

	Color colour(int at) {
		// Reads the foreground colour of the character element at that offset.
		return StyleConstants.getForeground(gui.theVar.editorArea.getStyledDocument().getCharacterElement(at)
				.getAttributes());
	}

	@Test
	public void preferencesSetTheEditorFontAndTheGraphicalFormat() throws Exception {
		gui = GuiFixture.start("fjPref");
		edt(new Runnable() {
			public void run() {
				gui.acPer.preferencesActionPerformed(null);
				CustomDialog d = gui.theVar.preferenceDialog;
				((JComboBox) find(d, JComboBox.class, null)).setSelectedItem("20");
				((AbstractButton) find(d, AbstractButton.class, "Bold")).doClick();
				((AbstractButton) find(d, AbstractButton.class, "GIF")).doClick();
				((AbstractButton) find(d, AbstractButton.class, "OK")).doClick();
			}
		});
		Font font = gui.theVar.editorArea.getFont();
		assertEquals(20, font.getSize());
		assertTrue(font.isBold());
		assertEquals("gif", gui.theVar.preferenceDialog.getGraphicalOutputFormat());
		assertFalse(gui.theVar.preferenceDialog.isShowing());
		edt(new Runnable() {
			public void run() {
				gui.acPer.preferencesActionPerformed(null);
				CustomDialog d = gui.theVar.preferenceDialog;
				((JComboBox) find(d, JComboBox.class, null)).setSelectedItem("18");
				((AbstractButton) find(d, AbstractButton.class, "OK")).doClick();
			}
		});
		assertEquals(18, gui.theVar.editorArea.getFont().getSize());
	}

	/** The temporary directory panels (the dialog's and the toolbar's) and a font style before a size. */
	@Test
	public void temporaryDirectoryMovesOnOkAndAStyleKeepsTheSize() throws Exception {
		GuiFixture.fresh("fjTemp");
		gui = GuiFixture.start("fjTemp");
		final File other = GuiFixture.fresh("fjTemp/other"), third = GuiFixture.fresh("fjTemp/third");
		final File[] seen = new File[1];
		edt(new Runnable() {
			public void run() {
				CustomDialog d = gui.theVar.preferenceDialog;
				JPanel panel = d.createTemporaryDirectory();
				// before Browse OK keeps the folder; then the empty folder moves
				((AbstractButton) find(panel, AbstractButton.class, "OK")).doClick();
				// Recorded before any folder has been chosen: OK keeps the Temp folder under the
				// project.
				seen[0] = gui.theVar.tempFolderPath;
				d.tempFile = other;
				((AbstractButton) find(panel, AbstractButton.class, "OK")).doClick();
			}
		});
		// The start folder fjTemp holds the first Temp folder.
		assertEquals(new File("fjTemp/Temp"), seen[0]);
		assertEquals(new File(other, "Temp"), gui.theVar.tempFolderPath);
		assertTrue(gui.theVar.tempFolderPath.isDirectory());
		// Once the Temp folder has moved, the empty old one no longer exists.
		assertFalse(new File("fjTemp/Temp").exists());
		GuiFixture.write(gui.theVar.tempFolderPath, "kept.txt", "x");
		edt(new Runnable() {
			public void run() {
				JToolBar bar = new JToolBar();
				// Preferences builds the same controls on a toolbar, so find searches the toolbar
				// for its OK and Bold buttons.
				Preferences p = new Preferences(bar, gui.theVar.editorArea, gui);
				p.createTemporaryDirectory();
				p.fontType();
				// a folder that holds a file moves too, and keeps the file
				p.tempFile = third;
				((AbstractButton) find(bar, AbstractButton.class, "OK")).doClick();
				((AbstractButton) find(bar, AbstractButton.class, "Bold")).doClick();
			}
		});
		assertEquals(new File(third, "Temp"), gui.theVar.tempFolderPath);
		assertTrue(new File(other, "Temp/kept.txt").exists());
		// Bold is applied without a size, and the size stays 12.
		assertEquals(12, gui.theVar.editorArea.getFont().getSize());
		assertTrue(gui.theVar.editorArea.getFont().isBold());
	}
}
