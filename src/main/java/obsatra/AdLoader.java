/*
 * Fetches banner ads on a background thread for a BannerAd, reaching its state only through
 * BannerAd's static accessors. Each answer is a Vector with the image at index 0 and the click URL
 * at index 1; the first answer fills the current slot, a second fills the next slot, and the
 * canvas is repainted at the end.
 */
package obsatra;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.AdFetcher;

final class AdLoader
        implements Runnable {

    private final BannerAd owner;

    AdLoader(BannerAd owner) {
        this.owner = owner;
    }

    public final void run() {
        Vector vector = null;
        try {
            if ((vector = AdFetcher.fetch(BannerAd.getAdSource(owner))) != null) {
                BannerAd.setImage(owner, ((Image) vector.elementAt(0)));
                // Images taller than the maximum are scaled down to that height, keeping their
                // original width.
                if (BannerAd.getImage(owner).getHeight() > BannerAd.getMaxHeight(owner)) {
                    BannerAd.setImage(owner, BannerAd.scaleImage(BannerAd.getImage(owner),
                            BannerAd.getImage(owner).getWidth(),
                            BannerAd.getMaxHeight(owner)));
                }
                BannerAd.setUrl(owner, ((String) vector.elementAt(1)));
            }
            Vector nextVector;
            // A second fetch fills the next slot. While the rotation count is below its limit, the
            // current slot is also reset from the first fetch, when that fetch answered.
            if ((nextVector = AdFetcher.fetch(BannerAd.getAdSource(owner))) != null) {
                if (vector != null && BannerAd.getRotationCount(owner) < BannerAd.getRotationLimit(owner)) {
                    BannerAd.setImage(owner, ((Image) vector.elementAt(0)));
                    BannerAd.setUrl(owner, ((String) vector.elementAt(1)));
                }
                BannerAd.setNextImage(owner, ((Image) nextVector.elementAt(0)));
                BannerAd.setNextUrl(owner, ((String) nextVector.elementAt(1)));
            }
        } catch (Exception e) {
        }
        // Runs even when a fetch throws, because the catch swallows every exception.
        BannerAd.getCanvas(owner).repaint();
    }
}
