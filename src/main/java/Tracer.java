/*
 * Formats trace records as pipe-separated lines and prints them to a PrintWriter. createsock opens
 * a socket to port 50000 on the local host name and keeps its writer in pw, which getStream
 * returns. pw stays null until createsock succeeds. The static drop_tracer_* methods take the
 * writer as an argument, and each one routes its line through drop_tracer.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class Tracer  
{  

	PrintWriter pw ;

	public PrintWriter getStream ()
	{
		return pw ;
	}

	public static void drop_tracer_actionevent(PrintWriter pw, int id, String nm_automate,int q,String augm)
	{
		// The state q follows a literal 0x prefix in decimal digits, so q=12 prints 0x12.
		drop_tracer(pw,new String("taskChangedState| -t"+id+"| -n"+nm_automate+"| 0x"+q+"| "+augm+"|\n"));
	}

	public static void drop_tracer_resettimer(PrintWriter pw, int id, String nm_automate, int q, String timer)
	{
		// The timer's hashCode fills the last field of the cancel, timeout and start records, so
		// all three records for one timer name carry the same value.
		drop_tracer(pw,new String("timerCancelled| -t"+id+"| -n"+nm_automate+"| -T"+timer+"| 0x"+q+"| 0x"+timer.hashCode()+"|\n"));
	}

	public static void drop_tracer_timeout(PrintWriter pw, int id, String nm_automate,int q, String timer)
	{
		drop_tracer(pw,new String("timerTimedOut| -t"+id+"| -n"+nm_automate+"| -T"+timer+"| 0x"+q+"| 0x"+timer.hashCode()+"|\n"));
	}

	public  static void drop_tracer_timerstart(PrintWriter pw, int id, String nm_automate,int q,String timer,String val)
	{
		String trace =null;
		System.out.println(" in timer event " );
		trace=new String ("timerStarted| -t"+id+"| -n"+nm_automate+"| -T"+timer+"| 0x"+q+"| 0x"+timer.hashCode()+"| "+val+"|\n");
		String test ="timerStarted| -t" + 150+ "| -n" +"p" + "Pong"+ "| -TWait| 0x"+  "02"+"| 0x"+ "04"+"| "+   100 +"|\n";
		drop_tracer(pw,trace) ;
	}

	public static void drop_tracer_msgsend(PrintWriter pw,String nm_automate,int q,int src,int dst, String parameters)
	{
		System.out.println(" drop tracer send " );
		// The sender id goes after -t, and dst appears twice, after -i and again as a plain field.
		drop_tracer(pw,new String ("messageSent| -t"+src+"| -n"+nm_automate+"| -i"+""+dst+"| 0x"+q+"| "+""+dst+"| "+parameters+"|\n"));
		System.out.println(" drop tracer send 1" );

	}

	public static void drop_tracer_msgreceive(PrintWriter pw,String nm_automate,int q,int src,int dst,String parameters)
	{
		drop_tracer(pw,new String ("messageReceived| -t"+src+"| -n"+nm_automate+"| -i"+""+dst+"| 0x"+q+"| "+""+dst+"| "+parameters+"|\n"));
	}

	public static void drop_tracer(PrintWriter pw,String msg)
	{
		  // Flushing is needed after print, because a PrintWriter with autoflush flushes only on
		  // println, printf or format.
		  pw.print(msg);
		  pw.flush();
	}

	// foundation for client 
	public PrintWriter createsock()
	{
		PrintWriter out = null;
		String hostname = null ;

		try
		{
			 hostname = InetAddress.getLocalHost().getHostName();
			 // A failure to resolve the host or to connect ends the JVM with status 1, so this
			 // method returns only with a connected writer.
			 Socket echoSocket = new Socket(hostname,50000);
			 out = new PrintWriter(echoSocket.getOutputStream(), true);
			 new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
		}

		catch (UnknownHostException e)  
		{
		   System.err.println("Don't know about host: " + hostname);
		   System.exit(1);
		}
		 
		catch (IOException e)
		{
		   System.err.println("Couldn't get I/O for the connection to: POMSET.");
		   System.exit(1);
		}
		// The writer is kept in pw so that getStream can return it to later callers.
		pw=out;
		return out;
	}
}
