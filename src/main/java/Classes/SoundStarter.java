/*
 * Loads the canvas's chosen sound resource as AMR audio into the splash screen's shared player and
 * starts it, replacing any earlier player. It runs as a thread body, and any failure is printed,
 * not thrown.
 */
package Classes;

import javax.microedition.media.Manager;

final class SoundStarter implements Runnable {

    private final ScanCanvas canvas;

    SoundStarter(ScanCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        SplashScreen splashScreen = canvas.midlet.splashScreen;
        String soundFile = canvas.soundFile;
        if (splashScreen.enabled == 1) {
            try {
                String mediaType = "audio/amr";
                // The old player is freed and closed before a new one is made, so it is not left
                // open.
                if (splashScreen.player != null) {
                    splashScreen.player.deallocate();
                    splashScreen.player.close();
                }
                splashScreen.player = null;
                splashScreen.player = Manager.createPlayer(splashScreen.getClass().getResourceAsStream(soundFile), mediaType);
                if (splashScreen.player != null) {
                    // playSound sets the loop count to 1 before starting, overriding this 100.
                    splashScreen.player.setLoopCount(100);
                    splashScreen.player.realize();
                    splashScreen.player.addPlayerListener(splashScreen);
                    splashScreen.player.prefetch();
                    System.out.println("333333333333333333333333333");
                    splashScreen.playSound(1, splashScreen.player);
                    System.out.println("4444444444444444444444444");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("MediaException in my sound ==>" + exception);
            }
        }
    }


}
