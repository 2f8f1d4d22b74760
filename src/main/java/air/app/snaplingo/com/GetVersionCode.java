/*
 * Prints a fixed version string to standard output.
 */
package air.app.snaplingo.com;

public class GetVersionCode {

	public static void main(String args[]) {
		// Command-line arguments are ignored.
		System.out.println("6.29.1");
	}
}
