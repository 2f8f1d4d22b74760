/*
 * Redirects standard output into a buffer while GetVersionCode.main runs with no arguments,
 * restores it even if main throws, and expects only the version string once whitespace is trimmed.
 */
package air.app.snaplingo.com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class GetVersionCodeTest {

    @Test
    public void printsTheVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("6.29.1", printed.toString().trim());
    }
}
