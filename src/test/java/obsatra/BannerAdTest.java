/*
 * Tests BannerAd from inside its package, so the package-level accessors can be called, and reads
 * the private url, nextImage and nextUrl fields by reflection. start shows a canvas that only
 * counts its paints. load builds a banner on that canvas and waits for the count to rise, which
 * marks the repaint the loader ends with. One test serves play.png and checks both slots; the
 * other fails the first request and checks that only the next slot is filled.
 */
package obsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.sun.net.httpserver.HttpServer;

import Classes.MenuCanvas;
import Classes.Phone;
import org.junit.BeforeClass;
import org.junit.Test;

public class BannerAdTest {

    /**
     * Written by the paint thread and read by polling lambdas, it works only as a rising count.
     */
    private static int paints;
    private static Canvas canvas;

    private static Object field(BannerAd ad, String name) throws Exception {
        Field field = BannerAd.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(ad);
    }

    @BeforeClass
    public static void start() {
        Display display = Display.getDisplay(Phone.start("ScannerMidlet.jad"));
        Phone.waitFor("the menu", () -> Phone.current() instanceof MenuCanvas);
        canvas = new Canvas() {
            protected void paint(Graphics g) {
                paints++;
            }
        };
        display.setCurrent(canvas);
        Phone.waitFor("the canvas painted", () -> paints > 0);
    }

    /** Makes a banner ad on the canvas and waits for the repaint that its loader ends with. */
    private static BannerAd load(String source, int rotationLimit) {
        // Count is read before the ad exists, so a repaint from the ad's threads cannot slip past
        // unnoticed.
        int painted = paints;
        // Height limit of 20 gives the first slot an 80 by 20 image, while the next slot's image
        // is 40 high.
        BannerAd ad = new BannerAd(canvas, source, 20, rotationLimit);
        Phone.waitFor("the canvas repainted", () -> paints > painted);
        return ad;
    }

    @Test
    public void loadsScaledImageAndNextSlotThenRepaints() throws Exception {
        String source = Phone.serve("play.png", true);
        BannerAd ad = load(source, 0);
        Image image = BannerAd.getImage(ad);
        assertEquals(80, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals(source, field(ad, "url"));
        assertEquals(40, ((Image) field(ad, "nextImage")).getHeight());
        assertEquals(source, field(ad, "nextUrl"));
    }

    @Test
    public void failedFirstFetchStillFillsNextSlot() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/resources/res/play.png"));
        // One-element array lets the handler lambda change the request count.
        int[] requests = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The first request fails, the next ones get the image.
            if (requests[0]++ == 0) {
                // Length -1 sends a 404 with no body, so the first fetch fails.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
            }
            // Closing in both branches ends each exchange, so the loader's next request gets its
            // own answer.
            exchange.close();
        });
        server.start();
        String source = "http://127.0.0.1:" + server.getAddress().getPort() + "/play.png";
        // Rotation limit 1 here, where the other test uses 0.
        BannerAd ad = load(source, 1);
        assertNull(BannerAd.getImage(ad));
        assertEquals(40, ((Image) field(ad, "nextImage")).getHeight());
        assertEquals(source, field(ad, "nextUrl"));
    }
}
