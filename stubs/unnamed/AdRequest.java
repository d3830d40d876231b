/*
 * Stand-in for the ad network's SDK, which is not rebuilt here: asks AdFetcher for the ad at the
 * JAD attribute Ad-Source and hands it to the receiver on a thread of its own.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class AdRequest implements Runnable {

    private final MIDlet midlet;
    private final String statsId;
    private final AdReceiver receiver;

    public AdRequest(MIDlet midlet, int adIndex, int width, int height, String statsId, AdReceiver receiver) {
        this.midlet = midlet;
        this.statsId = statsId;
        this.receiver = receiver;
        new Thread(this).start();
    }

    public void run() {
        try {
            // The receiver is shown before it gets its answer.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
        Vector ad = AdFetcher.fetch(midlet.getAppProperty("Ad-Source"));
        if (ad != null) {
            ad.addElement(statsId);
        }
        receiver.adsReceived(ad);
    }
}
