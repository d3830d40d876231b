/*
 * Test harness that runs MicroEmulator headless in the test's own JVM. start launches
 * ScannerMidlet from a JAD on a device profile and hands back the running instance, so tests reach
 * its fields directly. serve and jadWithAd give the MIDlet a local ad address, while current,
 * labels and press read and fire the shown screen's commands. Every test waits on the emulator's
 * threads through waitFor, which polls a condition and fails with the name of what it awaited.
 */
package Classes;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import com.sun.net.httpserver.HttpServer;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts ScannerMidlet in MicroEmulator's headless mode, in this JVM, and waits on its screens.
 */
public final class Phone {

    /** The messages MicroEmulator gives, among them the URLs handed to platformRequest. */
    public static final Vector messages = new Vector();

    public static ScannerMidlet start(String jad, String device) {
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        // Resizable device is opened at 240 by 320, the screen on which the tests' tap coordinates
        // fall.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "--device", device,
                                    "--propertiesjad", jad, "Classes.ScannerMidlet"});
        // MIDlet is read from MIDletBridge only once it is a ScannerMidlet, so the cast below
        // cannot fail.
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof ScannerMidlet);
        return (ScannerMidlet) MIDletBridge.getCurrentMIDlet();
    }

    public static ScannerMidlet start(String jad) {
        return start(jad, "org/microemu/device/resizable/device.xml");
    }

    public static boolean destroyed() {
        // After destroyApp the bridge no longer holds a ScannerMidlet, and that is the only sign
        // tests use for the end.
        return !(MIDletBridge.getCurrentMIDlet() instanceof ScannerMidlet);
    }

    /** Serves a PNG at the address answered, or, with answer false, holds each request unanswered. */
    public static String serve(String png, boolean answer) throws IOException {
        byte[] image = Files.readAllBytes(Paths.get("src/main/resources/res", png));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so a request held unanswered does not
        // block the ones after it.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // With answer false the handler sleeps in one-second steps and leaves only when
            // interrupted, keeping the connection open with no response.
            while (!answer) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    return;
                }
            }
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + png;
    }

    /** A copy of the shipped JAD with Ad-Source set. */
    public static String jadWithAd(String adSource) throws IOException {
        Path jad = Files.createTempFile("ScannerMidlet", ".jad");
        String shipped = new String(Files.readAllBytes(Paths.get("ScannerMidlet.jad")), "UTF-8");
        // Ad-Source is appended after the shipped text, so the copy keeps every shipped attribute.
        Files.write(jad, (shipped + "Ad-Source: " + adSource + "\n").getBytes("UTF-8"));
        return jad.toString();
    }

    /** The labels of the commands that the displayable shows, in order. */
    public static String labels(Displayable d) throws Exception {
        StringBuilder labels = new StringBuilder();
        for (Object c : commands(d)) {
            // Space goes only between labels, so two commands give "Click Skip" with no leading or
            // trailing space.
            labels.append(labels.length() > 0 ? " " : "").append(((Command) c).getLabel());
        }
        return labels.toString();
    }

    /** Presses the soft key of the current screen's command with this label. */
    public static void press(String label) throws Exception {
        Displayable d = current();
        for (Object c : commands(d)) {
            if (((Command) c).getLabel().equals(label)) {
                // Command goes through the display access, as a soft-key press would, so the
                // displayable's own listener handles it.
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    private static Vector commands(Displayable d) throws Exception {
        // getCommands is not public on Displayable, so it is reached by reflection on
        // MicroEmulator's implementation.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Vector) commands.invoke(d);
    }

    public static Displayable current() {
        return ScannerMidlet.display.getCurrent();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 10000);
    }

    public static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Limit is checked only after the condition fails, so a condition that holds at the
            // deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }
}
