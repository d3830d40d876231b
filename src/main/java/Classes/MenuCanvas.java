/*
 * Full-screen menu canvas with three views selected by the state field: the main menu of image
 * buttons, an about screen and a help screen. paint and pointerPressed compute the same
 * percentage-of-screen positions, so a button's drawing position and its hit rectangle must be
 * changed together. The about and help buttons do not switch the view themselves. They set flags
 * on the midlet and launch an ad, and ScannerMidlet.startMainApp reads those flags to choose the
 * view when it runs. When isNokiaAsha501() is true, a Back command takes the place of the drawn
 * back and exit images.
 */
package Classes;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

public final class MenuCanvas extends Canvas implements CommandListener {

    private ScannerMidlet midlet;

    private Command backCommand;

    private Image aboutImage;
    private Image moreImage;
    private Image playImage;
    private Image exitImage;
    private Image backImage;
    private Image bgImage;
    private Image aboutScreen;
    private Image helpScreen;
    private Image helpIcon;

    /**
     * state holds mainState, aboutState or helpState; every branch in paint, pointerPressed and
     * commandAction compares against these values, so they must stay distinct.
     */
    int state = 1;
    private int mainState = 1;
    int aboutState = 2;
    int helpState = 3;
    /**
     * Set only by the help button and read by startMainApp, which opens help instead of about when
     * this is true and then clears it.
     */
    boolean helpPending;

    public MenuCanvas(ScannerMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);

        // The three full-screen images are stretched to the canvas size read here; an IOException
        // ends loading at the failing image, leaving it and every later image null.
        try {
            helpScreen = Image.createImage("/res/menu/about/help.png");
            helpScreen = ImageUtil.resize(helpScreen, getWidth(), getHeight());
            aboutScreen = Image.createImage("/res/menu/about/about.png");
            aboutScreen = ImageUtil.resize(aboutScreen, getWidth(), getHeight());
            bgImage = Image.createImage("/res/menu/bg.png");
            bgImage = ImageUtil.resize(bgImage, getWidth(), getHeight());
            playImage = Image.createImage("/res/play.png");
            aboutImage = Image.createImage("/res/about.png");
            moreImage = Image.createImage("/res/more.png");
            helpIcon = Image.createImage("/res/helpicon.png");
            exitImage = Image.createImage("/res/exit.png");
            backImage = Image.createImage("/res/back.png");
            backImage = ImageUtil.resize(backImage, 50, 50);
        } catch (IOException ex) {
        }
        // The Back command is added only on these devices; elsewhere back and exit are drawn as
        // images and hit-tested in pointerPressed.
        if (midlet.isNokiaAsha501() == true) {
            backCommand = new Command("Back", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
    }

    protected final void paint(Graphics g) {
        if (state == mainState) {
            g.drawImage(bgImage, 0, 0, 0);
            // Positions are percentages with integer division: on a 240 by 320 canvas the play
            // image goes at (91, 64), since 240*38/100 is 91 and 320*20/100 is 64.
            g.drawImage(playImage, (getWidth() * 38) / 100, (getHeight() * 20) / 100, 0);
            g.drawImage(aboutImage, 10, getHeight() / 2, 0);
            g.drawImage(moreImage, (getWidth() * 45) / 100, getHeight() / 2, 0);
            g.drawImage(helpIcon, (getWidth() * 80) / 100, getHeight() / 2, 0);
            if (midlet.isNokiaAsha501() == false) {
                g.drawImage(exitImage, (getWidth() * 45) / 100, (getHeight() * 70) / 100, 0);
            }
        } else if (state == aboutState) {
            g.drawImage(aboutScreen, 0, 0, 0);
            if (midlet.isNokiaAsha501() == false) {
                g.drawImage(backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (state == helpState) {
            g.drawImage(helpScreen, 0, 0, 0);
            if (midlet.isNokiaAsha501() == false) {
                g.drawImage(backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (state == mainState) {
            // Each hit box is open, running from the drawn position across the image size to match
            // paint; with play at x 91 and a 60-pixel-wide image, x must be 92 to 150.
            if (x > (getWidth() * 38) / 100 && x < (getWidth() * 38) / 100 + playImage.getWidth()
                && y > (getHeight() * 20) / 100 && y < ((getHeight() * 20) / 100) + playImage.getHeight()) {
                System.out.println("play");
                // The scan canvas is put back to ready before it is shown, so an old result or
                // abort view is not displayed.
                midlet.scanCanvas.state = midlet.scanCanvas.stateReady;
                ScannerMidlet.display.setCurrent(midlet.scanCanvas);
            } else if (x > 10 && x < 10 + aboutImage.getWidth() && y > getHeight() / 2 && y < getHeight() / 2 + aboutImage.getHeight()) {
                System.out.println("about");
                // returnToHelp with helpPending still false makes startMainApp open the about view
                // after the ad; the return skips the repaint at the end of this method.
                midlet.returnToHelp = true;
                midlet.launchAd();
                return;
            } else if (x > (getWidth() * 45) / 100 && x < (getWidth() * 45) / 100 + moreImage.getWidth() && y > getHeight() / 2 && y < getHeight() / 2 + aboutImage.getHeight()) {
                System.out.println("more");
                midlet.iOpenUrl(null);
            } else if (x > (getWidth() * 80) / 100 && x < (getWidth() * 80) / 100 + helpIcon.getWidth() && y > getHeight() / 2 && y < getHeight() / 2 + helpIcon.getHeight()) {
                System.out.println("help");

                // Both flags are set, so startMainApp opens the help view and clears helpPending.
                midlet.returnToHelp = true;
                helpPending = true;
                midlet.launchAd();
            } else if (midlet.isNokiaAsha501() == false && x > (getWidth() * 45) / 100 && x < (getWidth() * 45) / 100 + exitImage.getWidth()
                && y > (getHeight() * 70) / 100 && y < (getHeight() * 70) / 100 + exitImage.getHeight()) {
                System.out.println("exit");
                midlet.midpStop();
            }
        } else {
            // Without the Back command, about and help are left by a tap inside the back image's
            // box in the bottom-right corner.
            if (midlet.isNokiaAsha501() == false) {
                if (state == aboutState || state == helpState) {
                    if (x > getWidth() - backImage.getWidth() && y > getHeight() - backImage.getHeight()) {
                        state = mainState;
                    }
                }
            }
        }
        repaint();
    }

    /**
     * Back leaves about or help for the main menu; pressed on the main menu it runs the exit path
     * through midpStop.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            System.out.println("About Screen==========");
             if (state == aboutState) {
                 state = mainState;
             } else if (state == helpState) {
                 state = mainState;
             } else {
                midlet.midpStop();
             }
        }
        repaint();
    }
}
