package Classes;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts ScannerMidlet in MicroEmulator's headless mode, in this JVM, and waits on its screens.
 */
public final class Phone {

    public static ScannerMidlet start(String jad, String device) {
        Headless.main(new String[] {"--usesystemclassloader", "--device", device, "--resizableDevice", "240", "320",
                                    "--propertiesjad", jad, "Classes.ScannerMidlet"});
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof ScannerMidlet);
        return (ScannerMidlet) MIDletBridge.getCurrentMIDlet();
    }

    public static ScannerMidlet start(String jad) {
        return start(jad, "org/microemu/device/resizable/device.xml");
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
