/*
 * Image and size helpers that rely on integer arithmetic. resize maps each target pixel back to
 * one source pixel through whole-number division, and percent takes a share of a value.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

    /**
     * Scales the image to width by height, picking the nearest source pixel; alpha is kept.
     */
    public static Image resize(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] target = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Source row is y times sourceHeight over height, rounded down: scaling 40 rows to 20
            // reads rows 0, 2, 4 and so on.
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                target[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(target, width, height, true);
    }

    /**
     * Multiplies before dividing, so percent(250, 40) gives 100 and any remainder is dropped.
     */
    public static int percent(int value, int percent) {
        return (value * percent) / 100;
    }
}
