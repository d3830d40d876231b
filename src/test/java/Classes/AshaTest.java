/*
 * Starts the MIDlet on the Asha 501 device profile. The menu must carry exactly one command, Back,
 * which leaves the about and help pages for state 1. Pressed on the menu itself, Back brings the
 * exit ad and then the end of the MIDlet.
 */
package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import obsatra.FullScreenAd;
import org.junit.Test;

/**
 * On the Asha 501 a Back command stands in for the drawn back and exit buttons.
 */
public class AshaTest {

    @Test
    public void backCommandStandsInForBackAndExit() throws Exception {
        ScannerMidlet midlet = Phone.start("ScannerMidlet.jad", "org/microemu/device/asha501.xml");
        MenuCanvas menu = midlet.menuCanvas;
        Phone.waitFor("the menu", () -> Phone.current() == menu);
        assertEquals("Back", Phone.labels(menu));
        // A tap where the exit button stands elsewhere does nothing.
        menu.pointerPressed(120, 235);
        // Half a second gives a wrongly started screen change time to show before the menu is
        // checked as still current.
        Thread.sleep(500);
        assertSame(menu, Phone.current());
        menu.pointerPressed(20, 170);
        Phone.waitFor("the about page", () -> Phone.current() == menu && menu.state == menu.aboutState);
        Phone.press("Back");
        assertEquals(1, menu.state);
        menu.pointerPressed(200, 170);
        Phone.waitFor("the help page", () -> Phone.current() == menu && menu.state == menu.helpState);
        Phone.press("Back");
        assertEquals(1, menu.state);
        // Back pressed on the menu, state 1, acts as exit here.
        Phone.press("Back");
        Phone.waitFor("the exit ad", () -> Phone.current() instanceof FullScreenAd);
        Phone.waitFor("the MIDlet destroyed", Phone::destroyed);
    }
}
