/*
 * Drives the menu by pointer taps on one MIDlet, which every step shares and which the steps use
 * in name order. openPage checks the order of events for a page: the tap sets returnToHelp, the
 * start ad shows, and the page follows with the flag cleared. back then taps (230, 310) and
 * expects state 1, so each step ends on the menu it started from.
 */
package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obsatra.FullScreenAd;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menu's jobs with the shipped JAD, which has no ad: exit, which ends the MIDlet, comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuCanvasTest {

    private static ScannerMidlet midlet;
    private static MenuCanvas menu;

    @BeforeClass
    public static void start() {
        midlet = Phone.start("ScannerMidlet.jad");
        menu = midlet.menuCanvas;
        Phone.waitFor("the menu", () -> Phone.current() == menu);
    }

    /** Taps a menu button; the page that it opens comes after the start ad. */
    private static void openPage(int x, int y, int page) {
        menu.pointerPressed(x, y);
        // Flag is set by the tap itself, before the ad appears, so it can be asserted at once.
        assertTrue(midlet.returnToHelp);
        Phone.waitFor("the start ad", () -> Phone.current() instanceof FullScreenAd);
        Phone.waitFor("the page", () -> Phone.current() == menu && menu.state == page);
        assertFalse(midlet.returnToHelp);
    }

    private static void back() {
        menu.pointerPressed(230, 310);
        assertEquals(1, menu.state);
    }

    @Test
    public void step1AboutOpensAboutAfterTheAd() {
        openPage(20, 170, menu.aboutState);
        back();
    }

    @Test
    public void step2HelpOpensHelpOnce() {
        openPage(200, 170, menu.helpState);
        // helpPending is already false once help is shown. The about page opened next must then
        // come up as about and not as help again, which is what "once" checks.
        assertFalse(menu.helpPending);
        back();
        openPage(20, 170, menu.aboutState);
        back();
    }

    @Test
    public void step3MoreAppsOpensTheMoreAppsPage() {
        // More apps changes no screen; it only hands this address to platformRequest, seen through
        // MicroEmulator's message.
        menu.pointerPressed(120, 170);
        Phone.waitFor("the platform request", () -> Phone.messages.contains(
            "MIDlet requests that the device handle the following URL: http://moreapps.example/moreApp/smfa.html"));
    }

    @Test
    public void step4ExitShowsTheExitAdThenEnds() {
        menu.pointerPressed(120, 235);
        Phone.waitFor("the exit ad", () -> Phone.current() instanceof FullScreenAd);
        Phone.waitFor("the MIDlet destroyed", Phone::destroyed);
    }
}
