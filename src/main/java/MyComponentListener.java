import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class MyComponentListener implements ComponentListener 
{
	sofatGUI1 sfg;
	/**
	 * Constructor of this class
	 * @param sfg2, reference of sofatGUI1 class obj
	 */
	public MyComponentListener(sofatGUI1 sfg2) 
	{
		sfg = sfg2;
	}
	public void componentHidden(ComponentEvent e) 
	{
	}
	/**
	 * This method checks for which frame of st gui moved based on the tile of the internal frames.
	 * @param e This is occured componentMoved action
	 */
	public void componentMoved(ComponentEvent e) 
	{		
		// A moved frame is put back to its stored bounds, so these frames cannot be dragged.
		// Titles must match exactly, spelling included, and the source must be a MyInternalFrame.
		if(((MyInternalFrame)e.getSource()).getTitle().equals("Project Heirarchy")==true)
		{
			sfg.theVar.fileTreeFrame.setBounds(sfg.theVar.fileTreeLocation);	
		}
		else 
		if(((MyInternalFrame)e.getSource()).getTitle().equals("MSC List")==true)
		{
			sfg.theVar.mscTreeFrame.setBounds(sfg.theVar.mscTreeLocation);	
		}
		else
		if(((MyInternalFrame)e.getSource()).getTitle().equals("Editor")==true)
		{
			sfg.theVar.editorFrame.setBounds(sfg.theVar.editorFrameLocation);	
		}
		else
		if(((MyInternalFrame)e.getSource()).getTitle().equals("Result")==true)
		{
			sfg.theVar.resultFrame.setBounds(sfg.theVar.resultFrameLocation);	
		}
		else
		if(((MyInternalFrame)e.getSource()).getTitle().equals("Log")==true)
		{
			sfg.theVar.logFrame.setBounds(sfg.theVar.logFrameLocation);	
		}
	}
	public void componentResized(ComponentEvent e) 
	{
	}
	public void componentShown(ComponentEvent e) 
	{
	}	
}
