package Classes;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TextPanel.setText: words wrap to the text width, a long word stays whole, and " #" breaks the
 * line.
 */
public class TextPanelTest {

    private static Font font;

    @BeforeClass
    public static void start() {
        Phone.start("ScannerMidlet.jad");
        // The widths below assume TextPanel wraps with this same font.
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /** The lines of text set on a panel whose text width is that of widest. */
    private static String[] lines(String text, String widest) throws Exception {
        TextPanel panel = new TextPanel();
        // setSize leaves 8 pixels of padding, margin and scroll bar beside the text.
        panel.setSize(font.stringWidth(widest) + 8, 100);
        panel.setText(text);
        Field lines = TextPanel.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return (String[]) lines.get(panel);
    }

    @Test
    public void wrapsWordsToTheWidth() throws Exception {
        assertArrayEquals(new String[] {"one two", "three"}, lines("one two three", "one two"));
        // A word wider than the line still gets a line of its own.
        assertArrayEquals(new String[] {"a", "unbroken", "b"}, lines("a unbroken b", "a b"));
        // Empty text gives no lines, not one empty line.
        assertArrayEquals(new String[0], lines("", "a"));
    }

    @Test
    public void breaksWhereHashStands() throws Exception {
        assertArrayEquals(new String[] {"one two", "three four"}, lines("one two #three four", "three four"));
        // All of "aaa bb c" would fit on one line, yet " #" still breaks after aaa.
        assertArrayEquals(new String[] {"aaa", "bb c"}, lines("aaa #bb c", "aaa bb c"));
    }
}
