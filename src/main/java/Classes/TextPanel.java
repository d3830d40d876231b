/*
 * Word-wrapped text block drawn at a fixed position, clipped to its area, with a thin bar at the
 * right whose length reflects how much of the text fits. setSize must run before setText, because
 * wrapping uses the text width that setSize computes. setPosition only stores the origin that draw
 * translates to. draw uses the lines and bar length that setText computed.
 */
package Classes;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPanel {

    /**
     * padding equals margin, so text sits padding + margin = 2 pixels in from the panel's top and
     * left; barWidth is the width of the bar beside the text.
     */
    private int barWidth, thumbHeight, scrollOffset, barColor, padding;
    private Font font;

    private int margin = 1;
    private int lineSpacing = 2;

    private int viewWidth, viewHeight;

    private int originX, originY;

    private int textWidth, textAreaHeight;

    private int scrollIndex;
    private int contentHeight;

    private String[] lines;

    public TextPanel() {
        barWidth = 4;
        barColor = 0xff;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        padding = margin;
        viewWidth = 0;
        viewHeight = 0;
        textWidth = 0;
        textAreaHeight = 0;
        scrollIndex = 0;
        contentHeight = 0;
        lines = null;
        thumbHeight = 0;
        scrollOffset = 0;
    }

    public final void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The text width loses padding and margin on both sides plus the bar: width 240 gives 240
        // - 2 - 2 - 4 = 232.
        textWidth = width - 2 * padding - 2 * margin - barWidth;
        textAreaHeight = height - 2 * padding - 2 * margin;
    }

    public final void setPosition(int x, int y) {
        originX = x;
        originY = y;
    }

    public final void draw(Graphics g) {
        // The two translations are undone at the end in reverse, so the caller's origin is
        // unchanged after draw.
        g.translate(originX, originY);
        g.setFont(font);
        g.translate(padding + margin, padding + margin);
        g.setClip(0, 0, textWidth, textAreaHeight);
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // Line i is drawn at i times (font height + 2); lines past the text-area height
                // are cut off by the clip.
                g.drawString(lines[i], 0, i * (font.getHeight() + lineSpacing), Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setClip(0, 0, viewWidth, viewHeight);
        // The bar shows only when the thumb is under viewHeight - 15; text that fits gets a thumb
        // of textAreaHeight, viewHeight - 4, so no bar is drawn.
        if (thumbHeight < viewHeight - 15) {
            g.setColor(barColor);
            g.fillRect(textWidth, 0, barWidth, thumbHeight);
        }
        g.translate(-(padding + margin), -(padding + margin));
        g.translate(-originX, -originY);
    }

    /**
     * Words are split at single spaces and packed greedily into lines no wider than textWidth; a
     * word alone on a line is kept even when wider. A "#" right after a space ends the line after
     * the preceding word.
     */
    public final void setText(String text) {
        Font iFont = this.font;
        int width = this.textWidth;
        String escMarker = "";
        String breakMarker = "#";
        Vector temp = new Vector();
        StringBuffer line = new StringBuffer();
        int sIndex = 0;
        int nextSpace = text.indexOf(' ');

        // Text with no space is handled as one word running to the end.
        if (nextSpace == -1) {
            nextSpace = text.length();
        }

        int currentLineWidth = 0;
        int spaceWidth = iFont.stringWidth(" ");

        while (nextSpace != -1) {

            String buf = text.substring(sIndex, nextSpace);

            // A "#" right after a space forces a line break; near the end of the text no break is
            // taken.
            if (nextSpace < text.length() - 3) {
                escMarker = text.substring(nextSpace + 1, nextSpace + 2);
            } else {
                escMarker = "";
            }
            escMarker.trim();
            int bufWidth = iFont.stringWidth(buf);

            currentLineWidth += bufWidth; // append buf to the current string

            // The separating space counts only when the line already holds a word.
            if (line.length() > 0) {
                currentLineWidth += spaceWidth; // length of buf plus the space
            }

            if ((line.length() > 0 && currentLineWidth > width)
                || breakMarker.equalsIgnoreCase(escMarker)) {
                if (breakMarker.equalsIgnoreCase(escMarker)) {
                    line.append(line.length() > 0 ? " " : "").append(buf);
                }
                temp.addElement(line.toString());
                line.setLength(0);
                if (!breakMarker.equalsIgnoreCase(escMarker)) {
                    line.append(buf);
                }

                // After a wrap the new line holds only buf, so its width restarts at bufWidth;
                // after a forced break it is empty and restarts at 0.
                currentLineWidth = line.length() > 0 ? bufWidth : 0;
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(buf);
            }

            // nextSpace equals text.length() only for the last word, which ends the loop; the
            // unfinished line is added below.
            if (nextSpace == text.length()) {
                break;
            }

            if (breakMarker.equalsIgnoreCase(escMarker)) {
                // After a forced break, sIndex skips the space and the "#" after it.
                sIndex = nextSpace + 2;
            } else {
                sIndex = nextSpace + 1;
            }

            if ((nextSpace = text.indexOf(' ', sIndex)) == -1) {
                nextSpace = text.length();
            }
        }

        if (line.length() > 0) {
            temp.addElement(line.toString());
        }

        String[] result = new String[temp.size()];
        temp.copyInto(result);
        lines = result;
        contentHeight = (lines.length * (lineSpacing + font.getHeight()));
        // The thumb is scaled by view over content, e.g. a 100-pixel view with 400 pixels of text
        // gives 25. Empty text has no lines and gets the whole height, with no bar.
        thumbHeight = contentHeight == 0 ? textAreaHeight
                : Math.min(textAreaHeight, (textAreaHeight * textAreaHeight) / contentHeight);
        scrollOffset = 0;
        scrollIndex = 0;
    }
}
