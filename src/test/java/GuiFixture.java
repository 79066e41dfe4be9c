import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * Starts the program as a user would after a session in a project: Preferences.txt in the working
 * folder names a project folder (with Result and Temp), then the window is built on the event
 * thread, as many times as a test needs. Paths are relative.
 */
public class GuiFixture {

	public static sofatGUI1 start(String project) throws Exception {
		File dir = new File(project);
		new File(dir, "Result").mkdirs();
		new File(dir, "Temp").mkdirs();
		write(new File("."), "Preferences.txt", "Project Directory-" + project + "\nResult Directory-"
				+ project + "/Result\nTemp Directory-" + project + "/Temp\n");
		freeTheParser();
		final sofatGUI1[] gui = new sofatGUI1[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui[0] = new sofatGUI1();
			}
		});
		return gui[0];
	}

	/**
	 * The parser, its stream and its token manager are static and each window builds its own:
	 * lets the next window build them again, from a stream reset by ReInit.
	 */
	public static void freeTheParser() throws Exception {
		if (hparse.jj_input_stream != null)
			hparse.ReInit(new ByteArrayInputStream(new byte[0]));
		Field once = hparse.class.getDeclaredField("jj_initialized_once");
		once.setAccessible(true);
		once.setBoolean(null, false);
		JavaCharStream.inputStream = null;
		hparseTokenManager.input_stream = null;
	}

	/** An empty folder of that name in the working folder. */
	public static File fresh(String name) {
		File dir = new File(name);
		delete(dir);
		dir.mkdirs();
		return dir;
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (int i = 0; i < children.length; i++)
				delete(children[i]);
		f.delete();
	}

	public static File write(File dir, String name, String text) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}
}
