package Classes;

import static org.junit.Assert.assertFalse;

import obsatra.FullScreenAd;
import org.junit.Test;

/**
 * An ad source that takes the connection and never answers: the start ad gives up after its
 * loadTimeout of 300 ticks of 100 ms, and the app goes on to the menu.
 */
public class NoAnswerTest {

    @Test
    public void startAdGivesUpAndShowsTheMenu() throws Exception {
        ScannerMidlet midlet = Phone.start(Phone.jadWithAd(Phone.serve("play.png", false)));
        Phone.waitFor("the start ad", () -> ScannerMidlet.display != null && Phone.current() instanceof FullScreenAd);
        long shown = System.currentTimeMillis();
        // Sixty seconds cover the 30-second give-up with room to spare.
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas, 60000);
        // 300 ticks of 100 ms take at least 30 s; 29 s allows for the ad shown before shown was
        // taken.
        assertFalse(System.currentTimeMillis() - shown < 29000);
    }
}
