import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Opens a file with the desktop's program: java.awt.Desktop when it supports opening, else
 * xdg-open. A failure is shown in a message naming the file; nothing is thrown.
 */
public class BareBonesBrowserLaunch {

	public static void openURL(String target) {
		if (target == null || target.trim().length() == 0) {
			fail(target, "no file to open");
			return;
		}
		File file = new File(target).getAbsoluteFile();
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(file);
				return;
			}
		} catch (Exception e) {
			// falls back to xdg-open
		}
		try {
			Process p = new ProcessBuilder(new String[] { "xdg-open", file.getPath() }).start();
			if (p.waitFor() != 0)
				fail(target, "xdg-open ended with " + p.exitValue());
		} catch (Exception e) {
			fail(target, e.getMessage());
		}
	}

	private static void fail(String target, String reason) {
		String message = "Could not open " + target + ": " + reason + ". Open it manually.";
		if (GraphicsEnvironment.isHeadless())
			System.err.println(message);
		else
			JOptionPane.showMessageDialog(null, message, "Open", JOptionPane.ERROR_MESSAGE);
	}
}
