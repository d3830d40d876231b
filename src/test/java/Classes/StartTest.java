/*
 * Starts the MIDlet with the shipped JAD and sees the start ad give way to the menu, with
 * smidNumber read as 101. It then pauses and resumes the MIDlet through MicroEmulator.
 */
package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obsatra.FullScreenAd;
import org.junit.Test;
import org.microemu.MIDletBridge;
import unnamed.AppSettings;

public class StartTest {

    @Test
    public void startAdGivesWayToTheMenu() throws Exception {
        ScannerMidlet midlet = Phone.start("ScannerMidlet.jad");
        Phone.waitFor("the start ad", () -> ScannerMidlet.display != null && Phone.current() instanceof FullScreenAd);
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
        assertEquals(101, AppSettings.smidNumber);
        assertTrue(midlet.menuCanvas.isShown());
        // A pause, such as a call, and the resume keep the screens and show no start ad again.
        MenuCanvas menu = midlet.menuCanvas;
        // Resume calls startApp a second time; assertSame checks that this call keeps the same
        // menu object on the display.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(menu, midlet.menuCanvas);
        assertSame(menu, Phone.current());
    }
}
