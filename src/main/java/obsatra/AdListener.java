package obsatra;

/**
 * Told by FullScreenAd when its ad gives way: at start, or on exit.
 */
public interface AdListener {

    /**
     * Called when the start ad gives way, so the app goes on.
     */
    void startMainApp();

    void exitMainApp();
}
