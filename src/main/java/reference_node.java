/*
 * An HMSC node pointing to another chart by the name ref, printed either as plain text or as a box
 * node in dot syntax to the console or a writer.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

public class reference_node extends hmsc_node {
  String ref;

  public reference_node(int n,String inst,String ref)
  {
    super(n,inst);
    this.ref = ref;
  }
    
	public void drop()
	{
		System.out.println("Reference "+identification+ref);
	}
	
	public void drop_dot()
	{
		System.out.println(identification+"[shape = box, label=\""+ref+"\"]");
	}
  public void drop_dot_file(OutputStreamWriter ffile)
  {
    String buf = new String(identification+"[shape = box, label=\""+ref+"\"]"+"\n");
    for(int i = 0 ; i < buf.length(); i++)
      try {
        ffile.write(buf.charAt(i));
      } catch(IOException e) {
      }
  }
}
