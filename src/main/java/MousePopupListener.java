import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The same check runs on press, click and release because Swing reports the popup trigger on press
 * on some platforms and on release on others.
 */
public class MousePopupListener extends MouseAdapter
{

	sofatGUI1 sfg; // For reference to the sfg members
	/**
	 * Constructor of this class MousePopupListener
	 * @param sfg2, this is reference of sofatGUI1 class
	 */
	public MousePopupListener(sofatGUI1 sfg2) 
	{
		sfg = sfg2;
	}
	/**
	 * This method is called if the corresponding mouse event, i.e. pressed occurs on mscTree/ChartTree component
	 * This method finds out the last selected path component if it is not null then checks 
	 * that it is a leaf node or non leaf node of the Tree, 
	 * if the tree node is leaf node then it enables the corresponding menu items as required, 
	 * otherwise it disable the corresponding menu items as necessary and displays the corresponding pop menu.
	 * @param e this is a mouse event
	 * @see MouseEvent
	 */
    public void mousePressed(MouseEvent e) 
    {
        checkPopup(e);
    }
	/**
	 * This method is called if the corresponding mouse event, i.e. clicked occurs on mscTree/ChartTree component
	 * This method finds out the last selected path component if it is not null then checks 
	 * that it is a leaf node or non leaf node of the Tree, 
	 * if the tree node is leaf node then it enables the corresponding menu items as required, 
	 * otherwise it disable the corresponding menu items as necessary and displays the corresponding pop menu.
	 * @param e this is a mouse event
	 * @see MouseEvent
	 */
    public void mouseClicked(MouseEvent e) 
    {
        checkPopup(e);
    }
	/**
	 * This method is called if the corresponding mouse event, i.e. released occurs on mscTree/ChartTree component
	 * This method finds out the last selected path component if it is not null then checks 
	 * that it is a leaf node or non leaf node of the Tree, 
	 * if the tree node is leaf node then it enables the corresponding menu items as required, 
	 * otherwise it disable the corresponding menu items as necessary and displays the corresponding pop menu.
	 * @param e this is a mouse event
	 * @see MouseEvent
	 */
    public void mouseReleased(MouseEvent e) 
    {
        checkPopup(e);
    }
	/**
	 * This method is called if the corresponding mouse event, i.e. pressed,clicked or released occurs on mscTree/ChartTree componnt
	 * This method finds out the last selected path component if it is not null then checks 
	 * that it is a leaf node or non leaf node of the Tree, 
	 * if the tree node is leaf node then it enables the corresponding menu items as required, 
	 * otherwise it disable the corresponding menu items as necessary and displays the corresponding pop menu.
	 * @param e this is a mouse event
	 * @see MouseEvent
	 */
    private void checkPopup(MouseEvent e) 
    {
        if (e.isPopupTrigger()) 
        {
		DefaultMutableTreeNode defTNode = (DefaultMutableTreeNode)sfg.theVar.mscTree.getLastSelectedPathComponent();
            	if(defTNode != null)
            	{
			if (defTNode.isLeaf() == false)
			{
				// The root and the HMSCS and BMSCS category nodes disable graphical viewing and
				// log a message, and no menu is shown.
				if ((defTNode.isRoot() == true) || (defTNode.toString().equals("HMSCS") ==true)||(defTNode.toString().equals("BMSCS") ==true)) 
				{
					sfg.theVar.viewGraphicalOutput.setEnabled(false);
					sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" No action allowed, select leaf nodes "+sfg.theVar.platformLineSeparator);
				}
			}
			else
			{
				if(defTNode != null)
				{
					// A leaf gets Generate and View back, whatever an earlier popup disabled.
					sfg.theVar.generateGraphicalView.setEnabled(true);
					sfg.theVar.viewGraphicalOutput.setEnabled(true);
					// splitMSC is enabled only for leaves under BMSCS. A leaf under any other
					// parent gets the menu with the items as last set.
					if(defTNode.getParent().toString().equals("HMSCS") == true)
					{
						sfg.theVar.splitMSC.setEnabled(false);
						sfg.theVar.subMSCFile.setEnabled(true);
					}
					else if (defTNode.getParent().toString().equals("BMSCS") == true)
					{
						sfg.theVar.splitMSC.setEnabled(true);
						sfg.theVar.subMSCFile.setEnabled(true);
					}
    			        	sfg.theVar.mscListMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
		else
		{
			// With nothing selected, the menu still opens with a fixed set of items enabled, and a
			// note is logged.
			sfg.theVar.splitMSC.setEnabled(false);
			sfg.theVar.subMSCFile.setEnabled(false);
			sfg.theVar.graphicalViewOfMSC.setEnabled(true);
			sfg.theVar.generateGraphicalView.setEnabled(false);
			sfg.theVar.viewGraphicalOutput.setEnabled(true);
			sfg.theVar.currentGraphicalProcessFile.setEnabled(false);
			sfg.theVar.otherGraphicalFile.setEnabled(true);
			sfg.theVar.mscListMenu.show(e.getComponent(), e.getX(), e.getY());
					
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" No node selected "+sfg.theVar.platformLineSeparator);
		}
        }
    }
}
