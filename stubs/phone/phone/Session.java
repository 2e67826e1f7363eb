// Stands in for a person holding an Android phone (Robolectric is the host): runs the app on the
// phone stand-in and turns each typed line into an act. Started by phone.Start; not a test.
package phone;

import com.oblalio.marsus.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import hub.HubServer;

/**
 * Lines, from standard input (typed or piped):
 * <pre>
 * tap &lt;id&gt; [index]      long &lt;id&gt; [index]      type &lt;id&gt; &lt;text...&gt;
 * choose &lt;id&gt; &lt;index&gt;   refresh &lt;id&gt;          wheel &lt;id&gt; &lt;position&gt;
 * back   home   launch (the app's icon)   notification (taps the latest)   wait &lt;seconds&gt;
 * show   shot &lt;file.png&gt;
 * hub &lt;console line&gt;   quit
 * </pre>
 * The hub stand-in runs on loopback (ports 8080 and 2021, or free ones) unless the system property
 * "hub" gives the server's address (http://host:port).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {

    private static final String HELP = "lines: tap <id> [i] | long <id> [i] | type <id> <text> | choose <id> <i>"
            + " | refresh <id> | wheel <id> <pos> | back | home | launch | notification | wait <s> | show | shot <png> | hub <line> | quit";

    private Phone phone;
    private HubServer hub;
    private String lastScreen;

    @Test
    public void run() throws Exception {
        String address = System.getProperty("hub", "");
        if (address.isEmpty()) {
            hub = new HubServer();
            try {
                hub.start(8080, 2021);
            } catch (IOException busy) {
                try {
                    hub.stop();
                } catch (RuntimeException halfStarted) {
                    // the WebSocket never started
                }
                hub = new HubServer();
                hub.start(0, 0);
            }
            address = "http://127.0.0.1:" + hub.getHttpPort();
            try {
                hub.serveAccessPoint("127.0.0.3", 8080); // where the hub set-up posts (tests use 127.0.0.2)
            } catch (IOException busy) {
                System.out.println(busy.getMessage());
            }
        }
        URI server = URI.create(address);
        Constants.OpenWeatgerMap = address + "/data/2.5/weather?lat=%f&lon=%f&appid=%s";
        Constants.HotSpotIPAddress = hub != null ? "127.0.0.3" : server.getHost();
        System.out.println((hub != null ? "hub stand-in: " : "hub: ") + address
                + "  (first screen: server " + server.getScheme() + "://" + server.getHost()
                + ", port " + server.getPort() + ")");
        try {
            phone = new Phone().start();
            lastScreen = phone.screen();
            System.out.println("screen: " + lastScreen);
            System.out.println(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                if (line.equals("quit")) break;
                try {
                    act(line);
                } catch (Exception | AssertionError e) {
                    System.out.println("! " + e);
                }
                String screen = phone.screen();
                if (!screen.equals(lastScreen)) System.out.println("screen: " + (lastScreen = screen));
            }
        } finally {
            if (hub != null) hub.stop();
        }
    }

    private void act(String line) throws IOException {
        String[] w = line.split("\\s+", 3);
        String cmd = w[0], id = w.length > 1 ? w[1] : null, rest = w.length > 2 ? w[2] : null;
        // A hand takes a moment to act: what the last act set moving (a drawer, a page) settles first.
        if (!cmd.matches("wait|show|shot|hub")) phone.waitSeconds(0.5);
        switch (cmd) {
            case "tap":
                phone.tap(id, rest == null ? 0 : Integer.parseInt(rest));
                break;
            case "long":
                phone.longPress(id, rest == null ? 0 : Integer.parseInt(rest));
                break;
            case "type":
                phone.type(id, rest == null ? "" : rest);
                break;
            case "choose":
                phone.choose(id, Integer.parseInt(rest));
                break;
            case "refresh":
                phone.refresh(id);
                break;
            case "wheel":
                phone.wheel(id, Integer.parseInt(rest));
                break;
            case "back":
                phone.back();
                break;
            case "home":
                phone.home();
                break;
            case "launch":
                phone.launch();
                break;
            case "notification":
                phone.tapNotification();
                break;
            case "wait":
                phone.waitSeconds(Double.parseDouble(id));
                break;
            case "show":
                show();
                break;
            case "shot":
                phone.screenshot(new File(line.substring(4).trim()));
                System.out.println("saved " + line.substring(4).trim());
                break;
            case "hub":
                System.out.println(hub == null ? "no hub stand-in here" : hub.runCommand(line.substring(3).trim()));
                break;
            default:
                System.out.println(HELP);
        }
    }

    private void show() {
        int above = phone.windows().size() - 1;
        System.out.println("screen: " + phone.screen() + (above > 0 ? "  (" + above + " window(s) over it, listed first)" : ""));
        for (String t : phone.texts()) System.out.println("  " + t.replace("\n", "\n    "));
        System.out.println("last toast: " + phone.lastToast());
        for (String n : phone.newNotifications()) System.out.println("notification: " + n);
    }
}
