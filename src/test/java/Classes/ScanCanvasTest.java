/*
 * Each test starts from the menu and taps Play at (130, 80), then waits for the scan screen to be
 * ready with canScan true. Scans are driven by pressing and releasing at (120, 200). Every test
 * ends with a tap at (225, 10) that goes home, because the method order is not fixed and the next
 * test expects the menu. scanToResult follows a full scan through wait, scan, complete, analyze
 * and result. showResult sets the result state directly to test what follows a result without
 * scanning.
 */
package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scan screen's jobs, each from a Play tap on the menu of the MIDlet that the host started.
 */
public class ScanCanvasTest {

    private static ScannerMidlet midlet;
    private static ScanCanvas scan;

    @BeforeClass
    public static void start() {
        midlet = Phone.start("ScannerMidlet.jad");
        scan = midlet.scanCanvas;
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
    }

    private static void play() {
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
        midlet.menuCanvas.pointerPressed(130, 80);
        Phone.waitFor("the scan screen", () -> Phone.current() == scan && scan.canScan);
        assertEquals(scan.stateReady, scan.state);
    }

    private static void waitForState(String what, int state, long millis) {
        Phone.waitFor(what, () -> scan.state == state, millis);
    }

    /** Shows the result as the scan ends in it, once painted. */
    private static void showResult() {
        // Writing the state and repainting skips a whole scan; canScan turning false marks the
        // result as painted.
        scan.state = scan.stateResult;
        scan.repaint();
        Phone.waitFor("the result painted", () -> !scan.canScan);
    }

    @Test
    public void scanToResult() {
        play();
        scan.pointerPressed(120, 200);
        // Press moves to the wait state at once, before any scanning starts.
        assertEquals(scan.stateWait, scan.state);
        waitForState("scanning", scan.stateScan, 3000);
        waitForState("complete", scan.stateComplete, 10000);
        long complete = System.currentTimeMillis();
        waitForState("analyze", scan.stateAnalyze, 5000);
        // At least 2.9 seconds must pass between complete and analyze.
        assertFalse(System.currentTimeMillis() - complete < 2900);
        waitForState("the result", scan.stateResult, 20000);
        assertEquals(41, scan.scanPhase);
        Phone.waitFor("the result painted", () -> !scan.canScan);
        Image screen = Image.createImage(240, 320);
        scan.paint(screen.getGraphics());
        int[] refresh = new int[1];
        // Paints off-screen and reads the one pixel at (220, 300), where the refresh tap lands,
        // with alpha masked off.
        screen.getRGB(refresh, 0, 1, 220, 300, 1, 1);
        assertEquals(0x00c8c8, refresh[0] & 0xffffff);
        scan.pointerPressed(120, 200);
        // Tap in mid-screen on a shown result leaves the state unchanged.
        assertEquals(scan.stateResult, scan.state);
        scan.pointerPressed(225, 10);
    }

    @Test
    public void releaseAborts() {
        play();
        scan.pointerPressed(120, 200);
        waitForState("scanning", scan.stateScan, 3000);
        scan.pointerReleased(120, 200);
        assertFalse(scan.canScan);
        // The abort screen is painted once, and the state is ready again.
        waitForState("ready after abort", scan.stateReady, 2000);
        // Abort puts scanLineY back at 40 percent of the canvas height: a height of 320 gives 128.
        assertEquals(scan.height * 40 / 100, scan.scanLineY);
        // A tap takes the abort screen away; a new press starts a new scan.
        scan.pointerPressed(220, 300);
        Phone.waitFor("the ready screen", () -> scan.canScan);
        scan.pointerPressed(120, 200);
        assertEquals(scan.stateWait, scan.state);
        scan.pointerReleased(120, 200);
        waitForState("ready after abort", scan.stateReady, 2000);
        scan.pointerPressed(225, 10);
    }

    @Test
    public void refreshShowsReady() {
        play();
        showResult();
        // Refresh on a result returns to ready without leaving the scan screen.
        scan.pointerPressed(220, 300);
        assertEquals(scan.stateReady, scan.state);
        assertSame(scan, Phone.current());
        scan.pointerPressed(225, 10);
    }

    @Test
    public void homeShowsMenuFromReadyAndResultOnly() {
        play();
        scan.pointerPressed(225, 10);
        Phone.waitFor("the menu from ready", () -> Phone.current() == midlet.menuCanvas);
        play();
        showResult();
        scan.pointerPressed(225, 10);
        Phone.waitFor("the menu from the result", () -> Phone.current() == midlet.menuCanvas);
        play();
        scan.pointerPressed(120, 200);
        // Home tapped while the press is held is ignored; the release then aborts to ready, so the
        // last home tap can leave.
        scan.pointerPressed(225, 10);
        assertSame(scan, Phone.current());
        scan.pointerReleased(120, 200);
        waitForState("ready after abort", scan.stateReady, 2000);
        scan.pointerPressed(225, 10);
    }
}
