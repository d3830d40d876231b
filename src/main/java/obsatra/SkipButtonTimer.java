/*
 * Waits three seconds on its own thread, then bumps the owner's elapsed counter once through
 * BannerAd.
 */
package obsatra;

final class SkipButtonTimer implements Runnable {

    private final BannerAd owner;

    SkipButtonTimer(BannerAd owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            Thread.sleep(3000);
            BannerAd.incrementElapsed(owner);
            System.out.println("show skip button");
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
