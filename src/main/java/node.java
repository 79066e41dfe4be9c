/*
 * Vertex of a graph of named nodes. Successors are kept as name strings in insertion order, and
 * duplicates are allowed. visitNumber stays -1 until setOrder gives it a number, and
 * partOfComponent stays true until setComponent changes it.
 */
import java.util.Vector;

public class node {
    String name;
    int visitNumber;
    Vector successor;
    boolean partOfComponent;
    String root;
   
    public node(String v)
    {
    	name=v;
        successor=new Vector();
        visitNumber=-1;
        this.root="";
        partOfComponent=true;
    }
    
    public String getNodeName()
    { return name;
    }
    
    public Vector getSuccessor()
    { return successor;
    }
    
    public void addSuccessor(String successor)
    {   this.successor.add(successor);      
    }
    
    public int getVisitNumber()
    {
        return this.visitNumber;
    }
    public void setOrder(int Number)
    {
    	visitNumber=Number;
    }
    
    public void setComponent(boolean flag)
    {
    	partOfComponent=flag;
    }
    
   
}
