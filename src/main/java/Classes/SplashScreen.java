/*
 * Holds the shared Player and an on/off sound flag; playSound sets full volume and restarts the
 * given player from its start for a single play.
 */
package Classes;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SplashScreen implements PlayerListener {

    private VolumeControl volumeControl;

    public SplashScreen(ScannerMidlet midlet) {
    }

    public final void playSound(int i, Player player) {
        // Volume goes to the maximum level 100 even when sound is off, since the flag is checked
        // afterwards.
        volumeControl = (VolumeControl) player.getControl("VolumeControl");
        volumeControl.setLevel(100);
        if (enabled == 1) {
            try {
                // The switch has only a default branch, so every value of i plays the same way.
                switch (i) {
                    default:
                        player.stop();
                        player.setMediaTime(0L);
                        player.setLoopCount(1);
                        player.start();
                        break;
                }
            } catch (Exception exception) {
                System.out.println("play ex ==> " + exception);
            }
        }
    }

    public final void playerUpdate(Player player, String event, Object obj) {
        if (event.equals(END_OF_MEDIA)) {
        }
    }

    public Player player;
    /**
     * 1 means sound on; any other value makes playSound and SoundStarter skip playback.
     */
    public int enabled = 1;

}
