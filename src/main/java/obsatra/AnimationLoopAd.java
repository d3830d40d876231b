package obsatra;

final class AnimationLoopAd implements Runnable {

    private final FullScreenAd ad;

    AnimationLoopAd(FullScreenAd ad) {
        this.ad = ad;
    }

    public final void run() {
        try {
            // Each tick repaints, so paint adds one dot to "Loading", until the ad answers.
            while (FullScreenAd.isLoading(ad)) {
                ad.repaint();
                // Ticks of 100 ms each, so a loadTimeout of 300 gives up after about 30 seconds.
                Thread.sleep(100);
                FullScreenAd.incrementElapsed(ad);
                // With no answer after loadTimeout ticks, the ad gives up so the app goes on.
                if (FullScreenAd.getElapsed(ad) >= FullScreenAd.getLoadTimeout(ad)) {
                    ad.skipAd(FullScreenAd.getElapsed(ad));
                }
            }
        } catch (InterruptedException ex) {
        }
    }
}
