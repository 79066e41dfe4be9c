/*
 * Internal frame that can be maximized and iconified, but not resized or closed.
 */
import javax.swing.JInternalFrame;

public class MyInternalFrame extends JInternalFrame
{
	public MyInternalFrame(String title)
	{
		super(title, false, //resizable
				false, //closable
				true, //maximizable
				true);//iconifiable
	}
}
