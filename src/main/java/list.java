/*
 * Shows a list of choices in the simulation control frame and hands the user's pick to a waiting
 * thread. The constructor fills that frame's content pane with the list and a Stop Simulation
 * button. get_value then blocks until a double-click sets newchoice and notifies mono, and returns
 * the selected item. update_values swaps in a new list that uses the same double-click handshake.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class list extends JPanel { 

  private JFrame monFrame;
  private JList lst;
  boolean newchoice=false;
  /**
   * Monitor for the double-click handshake between the Swing mouse handler and get_value;
   * newchoice is the condition it guards.
   */
  Object mono= new Object();

  public list(SofatFunction sfm, Vector lv ){
    String [] arrayNombres = new String[lv.size()];
    monFrame=sfm.sfg.theVar.simulationControlFrame;
    // The button is stored in shared state, replacing any earlier one. Pressing it hides the
    // control and simulation frames, then calls buildMSC.
    sfm.sfg.theVar.stopSimulation =new JButton("Stop Simulation");
    sfm.sfg.theVar.stopSimulation.addActionListener(
    new ActionListener() {
      @Override
	  public void actionPerformed(ActionEvent e) {
        monFrame.setVisible(false);
        sfm.sfg.theVar.simulationFrame.setVisible(false);
        sfm.buildMSC();
      }
    }
    );

    lst = new JList(lv);
    lst.addListSelectionListener(new ListSelectionListener() {
      @Override
	  public void valueChanged(ListSelectionEvent e){
        System.out.println(" The event source"+e.getSource());
      }
    });
    // a double click wakes up the thread waiting in get_value
    lst.addMouseListener(new MouseAdapter() {
      @Override
	  public synchronized void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          System.out.println(this.getClass().getName()+" "+ "dbl click");
          newchoice=true;
          synchronized(mono){
          // newchoice records the click, so get_value also ends when it comes before the wait.
          mono.notify();
         }
        }
      }
    });
    lst.setPreferredSize(new Dimension(20,20));
    JPanel panel2 = new JPanel();
    panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
    panel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    panel2.add(Box.createHorizontalGlue());
    panel2.add(sfm.sfg.theVar.stopSimulation);

    Container c= monFrame.getContentPane();
    c.add(lst,BorderLayout.CENTER);
    c.add(panel2,BorderLayout.SOUTH);
  }


  /**
   * Call this off the Swing event thread: it waits for a double-click, and that thread is the one
   * that delivers it. Resetting newchoice first drops any double-click made before the call.
   */
  public String get_value(){
    String result;
    newchoice=false;
    synchronized(mono){
      try{
        while(!newchoice) mono.wait();
      }catch (InterruptedException e) {}
    }
    // Null when nothing is selected.
    result = (String)lst.getSelectedValue();
    return result;
  }

  public void update_values(Vector lv){
    String[] arrayNombres= new String[lv.size()];
    monFrame.getLocation();
    monFrame.getContentPane().remove(lst);
    // The new list gets only the double-click listener, not the selection logger.
    lst= new JList(lv);
    lst.addMouseListener(new MouseAdapter() {
      @Override
	  public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          newchoice=true;
          synchronized(mono){
          mono.notify();
          }
        }
      }
    });
    monFrame.getContentPane().add(lst);
    monFrame.pack();
  }

  /**
   * Opens an empty titled frame and exits at once; it builds no list.
   */
  public static void main(String arg[]) throws Exception  {
    String titre= new String("Testing list");
    JFrame monFrame=new JFrame(titre);
    monFrame.setLocation(200, 200);
    monFrame.pack();
    monFrame.setVisible(true);
    System.out.println(titre);
    System.exit(0);
  }
}
