// Stands in for switching on an Android phone with the app installed (Robolectric is the host):
// the program's start. Runs phone.Session, which starts the hub stand-in on loopback unless an
// address is given (first argument or -Dhub=http://host:port) and reads the user's lines.
package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("hub", args[0]);
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        // The app's worker threads never end by themselves.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
