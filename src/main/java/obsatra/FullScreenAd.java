/*
 * Shows a full-screen ad either before the app starts or as it exits, serving as both the ad
 * request's receiver and its own command listener. A show method resets state and starts a loading
 * thread; paint draws Loading with moving dots until adsReceived supplies an image and URL, then
 * Click is added with Skip or Exit. When no ad comes, or skipAd is called, control passes to the
 * AdListener's start or exit callback, chosen by atStart.
 */
package obsatra;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdReceiver;
import unnamed.AdRequest;

public final class FullScreenAd extends Canvas implements AdReceiver, CommandListener {

    /**
     * Static, so the most recently built instance sets the MIDlet every instance uses for
     * platformRequest.
     */
    private static MIDlet midlet;
    private String appName;
    private Font font;
    private Display display;
    private boolean loading = true;
    private int elapsed = 0;
    /**
     * Exposed through getLoadTimeout and never changed here.
     */
    private int loadTimeout = 300;
    private Image adImage = null;
    private Command skipCommand;
    private Command clickCommand;
    private Command exitCommand;
    /**
     * Number of dots drawn after Loading, cycled 1 to 4 by paint.
     */
    private int dotCount = 1;
    public AdRequest adView = null;
    private int width;
    private int height;
    private boolean atStart = true;
    private String adUrl = "";
    private AdListener callback;

    /**
     * Any failure is printed and leaves later fields unset, so display or adView may stay null.
     */
    public FullScreenAd(MIDlet midlet, int adIndex, String adMobID, AdListener callback) {
        try {
            this.midlet = midlet;
            this.callback = callback;
            appName = midlet.getAppProperty("MIDlet-Name");
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            width = this.getWidth();
            height = this.getHeight();
            display = Display.getDisplay(midlet);
            adView = new AdRequest(midlet, adIndex, getWidth(), getHeight(), adMobID, this);
            setTitle(appName);
        } catch (Exception ex) {
            System.out.println("Exception in GetFullScreenAdd " + ex);
        }

    }

    /**
     * Commands are made here but added only once adsReceived has an ad.
     */
    public void showAtStart() {
        try {
            atStart = true;
            clickCommand = new Command("Click", Command.OK, 1);
            skipCommand = new Command("Skip", Command.BACK, 2);
            startLoadingThread();
            display.setCurrent(this);
        } catch (Exception ex) {
            System.out.println("Exception in showAtStart " + ex);
        }
    }

    public void showAsExit() {
        atStart = false;
        removeCommand(clickCommand);
        clickCommand = new Command("Click", Command.OK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);
        // Clears the counter, flag and image so the exit ad starts from the Loading screen again.
        elapsed = 0;
        removeCommand(clickCommand);
        removeCommand(skipCommand);
        loading = true;
        adImage = null;
        startLoadingThread();
        display.setCurrent(this);
    }

    /**
     * A command not made yet is null; MIDP 2.0 lets removing it do nothing.
     */
    public void removeCommand(Command c) {
        if (c != null) {
            super.removeCommand(c);
        }
    }

    /**
     * Each call starts a new thread, so repeated show calls can run several loaders at once.
     */
    private void startLoadingThread() {
        new Thread(new AnimationLoopAd(this)).start();
    }

    protected void paint(Graphics g) {
        // clearing full screen
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);

        //setting ad image
        g.setColor(0xFFFFFF);
        if (adImage != null) {
            g.drawImage(adImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            //showing loading text
            g.drawString("Loading", width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);

            // Dots start half the width of the padded word right of center, which puts them a
            // little past the end of the centered Loading text.
            int loadingWidth = font.stringWidth("Loading  ");
            int dotX = width / 2 + loadingWidth / 2;
            for (int d = 1; d <= dotCount; d++) {
                g.drawString(".", dotX, height / 2, Graphics.TOP | Graphics.HCENTER);
                dotX = dotX + font.stringWidth(".");
            }
            // Each repaint advances the count, giving 1, 2, 3, 4, then 1 dot again.
            dotCount = dotCount + 1;
            if (dotCount == 5) {
                dotCount = 1;
            }
        }
    }

    public void adsReceived(Vector v) {
        try {
            System.out.println("vector size " + v);
            loading = false;
            // An ad needs more than two elements, though only the image at 0 and the URL at 1 are
            // read.
            if (v != null && v.size() > 2) {
                adImage = (Image) v.elementAt(0);
                adUrl = (String) v.elementAt(1);
                System.out.println("URL" + adUrl);
                repaint();
                // Commands from an earlier show are removed before the set for this one is added.
                removeCommand(clickCommand);
                removeCommand(skipCommand);
                removeCommand(exitCommand);
                if (atStart) {
                    addCommand(skipCommand);
                    addCommand(clickCommand);
                } else {
                    addCommand(clickCommand);
                    addCommand(exitCommand);
                }
                setCommandListener(this);
            } else {
                // With no usable ad the screen is passed over and control goes straight to the
                // app.
                if (atStart) {
                    callback.startMainApp();
                } else {
                    callback.exitMainApp();
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in adsReceived " + ex);
        }
    }

    /**
     * loadTime is not used; start or exit is chosen by atStart alone.
     */
    public void skipAd(int loadTime) {
        loading = false;
        if (atStart) {
            callback.startMainApp();
        } else {
            callback.exitMainApp();
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are matched by identity against the current fields.
        if (c == exitCommand) {
            callback.exitMainApp();
        } else if (c == clickCommand) {
            try {
                midlet.platformRequest(adUrl);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (c == skipCommand) {
            callback.startMainApp();
        }
    }

    // accessors used by the loading thread
    static boolean isLoading(FullScreenAd ad) {
        return ad.loading;
    }

    static int incrementElapsed(FullScreenAd ad) {
        // Returns the value from before the increment.
        return ad.elapsed++;
    }

    static int getElapsed(FullScreenAd ad) {
        return ad.elapsed;
    }

    static int getLoadTimeout(FullScreenAd ad) {
        return ad.loadTimeout;
    }
}
