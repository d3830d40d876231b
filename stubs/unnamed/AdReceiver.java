/*
 * Stand-in for the ad network's SDK, which is not rebuilt here: what FullScreenAd implements to
 * get the answer of an AdRequest.
 */
package unnamed;

import java.util.Vector;

public interface AdReceiver {

    void adsReceived(Vector ads);

    void skipAd(int loadTime);
}
