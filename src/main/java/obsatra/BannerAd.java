/*
 * Keeps one banner ad's state for the two threads its constructor starts: the canvas, the ad
 * source, the height and rotation limits it was given, the shown image and URL, the next image and
 * URL, and a tick count. The fields are private, and the package-level static accessors take the
 * ad as an argument. That is how AdLoader and SkipButtonTimer, in the same package, read and write
 * the state while both run at once.
 */
package obsatra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

/**
 * A banner ad on a canvas: AdLoader fills the current and next slots, and SkipButtonTimer counts
 * the time it has shown.
 */
public final class BannerAd {

    private Canvas canvas;
    private String adSource;
    private int maxHeight;
    private int rotationLimit;
    private int rotationCount;
    private int elapsed;
    private Image image;
    private String url;
    private Image nextImage;
    private String nextUrl;

    public BannerAd(Canvas canvas, String adSource, int maxHeight, int rotationLimit) {
        // Every field is assigned before either thread starts, so each thread sees the
        // constructor's values from its first step.
        this.canvas = canvas;
        this.adSource = adSource;
        this.maxHeight = maxHeight;
        this.rotationLimit = rotationLimit;
        new Thread(new AdLoader(this)).start();
        new Thread(new SkipButtonTimer(this)).start();
    }

    // accessors used by AdLoader and SkipButtonTimer
    static String getAdSource(BannerAd ad) {
        return ad.adSource;
    }

    static Image getImage(BannerAd ad) {
        return ad.image;
    }

    static void setImage(BannerAd ad, Image image) {
        ad.image = image;
    }

    static int getMaxHeight(BannerAd ad) {
        return ad.maxHeight;
    }

    /**
     * Delegates to ImageUtil.resize, so the result is a new nearest-pixel copy that keeps alpha.
     */
    static Image scaleImage(Image image, int width, int height) {
        return ImageUtil.resize(image, width, height);
    }

    static void setUrl(BannerAd ad, String url) {
        ad.url = url;
    }

    static int getRotationCount(BannerAd ad) {
        return ad.rotationCount;
    }

    static int getRotationLimit(BannerAd ad) {
        return ad.rotationLimit;
    }

    static void setNextImage(BannerAd ad, Image image) {
        ad.nextImage = image;
    }

    static void setNextUrl(BannerAd ad, String url) {
        ad.nextUrl = url;
    }

    static Canvas getCanvas(BannerAd ad) {
        return ad.canvas;
    }

    /**
     * Post-increment hands back the count from before the tick: with elapsed at 0 it returns 0 and
     * leaves 1.
     */
    static int incrementElapsed(BannerAd ad) {
        return ad.elapsed++;
    }
}
