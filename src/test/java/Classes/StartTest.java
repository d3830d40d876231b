package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import obsatra.FullScreenAd;
import org.junit.Test;
import unnamed.AppSettings;

public class StartTest {

    @Test
    public void startAdGivesWayToTheMenu() {
        ScannerMidlet midlet = Phone.start("ScannerMidlet.jad");
        Phone.waitFor("the start ad", () -> ScannerMidlet.display != null && Phone.current() instanceof FullScreenAd);
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
        assertEquals(101, AppSettings.smidNumber);
        assertTrue(midlet.menuCanvas.isShown());
    }
}
