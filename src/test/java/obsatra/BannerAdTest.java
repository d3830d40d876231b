package obsatra;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Classes.MenuCanvas;
import Classes.Phone;
import org.junit.Test;

public class BannerAdTest {

    private static int paints;

    private static Object field(BannerAd ad, String name) throws Exception {
        Field field = BannerAd.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(ad);
    }

    @Test
    public void loadsScaledImageAndNextSlotThenRepaints() throws Exception {
        String source = Phone.serve("play.png", true);
        Display display = Display.getDisplay(Phone.start("ScannerMidlet.jad"));
        Phone.waitFor("the menu", () -> Phone.current() instanceof MenuCanvas);
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
                paints++;
            }
        };
        display.setCurrent(canvas);
        Phone.waitFor("the canvas painted", () -> paints > 0);
        int painted = paints;
        BannerAd ad = new BannerAd(canvas, source, 20, 0);
        Phone.waitFor("the canvas repainted", () -> paints > painted);
        Image image = BannerAd.getImage(ad);
        assertEquals(80, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals(source, field(ad, "url"));
        assertEquals(40, ((Image) field(ad, "nextImage")).getHeight());
        assertEquals(source, field(ad, "nextUrl"));
    }
}
