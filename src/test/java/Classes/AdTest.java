/*
 * Serves play.png on a local server, points Ad-Source at it in a JAD copy, and drives the start
 * and exit ads through their soft-key commands. One MIDlet, started once in start, is shared by
 * all the steps, which run in name order. Each step therefore begins on the screen the step before
 * it left: step1 and step2 end on the menu, and step3 ends the MIDlet.
 */
package Classes;

import static org.junit.Assert.assertEquals;

import obsatra.FullScreenAd;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The full-screen ads with an Ad-Source that this test serves on 127.0.0.1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdTest {

    private static String adSource;
    private static ScannerMidlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        adSource = Phone.serve("play.png", true);
        midlet = Phone.start(Phone.jadWithAd(adSource));
    }

    /**
     * Command labels joined by spaces tell the ads apart: the start ad shows "Click Skip" and the
     * exit ad shows "Click Exit".
     */
    private static void waitForAd(String commands) throws Exception {
        Phone.waitFor("the ad's commands", () -> {
            try {
                return Phone.current() instanceof FullScreenAd && Phone.labels(Phone.current()).equals(commands);
            } catch (Exception ex) {
                // Phone.labels throws a checked exception, which a BooleanSupplier cannot pass on,
                // so it is rethrown as a test failure.
                throw new AssertionError(ex);
            }
        });
    }

    @Test
    public void step1StartAdClicksAndSkipsToTheMenu() throws Exception {
        waitForAd("Click Skip");
        Phone.press("Click");
        // Click passes adSource to platformRequest, which MicroEmulator reports as this exact
        // message.
        Phone.waitFor("the platform request", () -> Phone.messages.contains(
            "MIDlet requests that the device handle the following URL: " + adSource));
        Phone.press("Skip");
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
        assertEquals(1, midlet.menuCanvas.state);
    }

    @Test
    public void step2SkipOpensTheAskedPage() throws Exception {
        midlet.menuCanvas.pointerPressed(200, 170);
        waitForAd("Click Skip");
        Phone.press("Skip");
        Phone.waitFor("the help page", () -> Phone.current() == midlet.menuCanvas);
        assertEquals(midlet.menuCanvas.helpState, midlet.menuCanvas.state);
        // Tap at (230, 310) brings the menu back so that step3 starts from it.
        midlet.menuCanvas.pointerPressed(230, 310);
    }

    @Test
    public void step3ExitAdClicksAndExits() throws Exception {
        midlet.menuCanvas.pointerPressed(120, 235);
        waitForAd("Click Exit");
        Phone.press("Exit");
        Phone.waitFor("the MIDlet destroyed", Phone::destroyed);
    }
}
