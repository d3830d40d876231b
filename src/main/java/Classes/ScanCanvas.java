/*
 * Full-screen canvas that runs a thumb-scan sequence as a state machine held in the state field:
 * ready, wait, scan, complete, analyze, result and abort. Touching the scan area in the ready
 * state picks a random result, plays the scan sound and starts an AnimationLoop thread that is
 * given this canvas. The fields such a thread can reach (state, touchStep, scanLineY, progress,
 * canScan and the fingerprint images) are package-visible, and paint draws whatever values they
 * hold. paint also moves state itself in two places, from wait to scan after the last touch-box
 * frame and from abort back to ready, so a repaint can change the state. Sounds go through
 * playSound, which stops the splash player and starts a SoundStarter thread.
 */
package Classes;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import unnamed.ImageUtil;

public final class ScanCanvas extends Canvas {
    ScannerMidlet midlet;
    /**
     * Screen size cached once in the constructor after full-screen mode is set; paint, the hit
     * tests and the image sizes all work from these two values.
     */
    private int width;
    int height;

    private Image infoArea; // area to hold info text
    private Image scanArea; // area for scanning
    private Image infoWait;
    private Image infoScan;
    private Image infoComplete;
    private Image infoAnalyze;
    private Image infoResult;
    private Image infoAbort;
    private Image background;

    private Image scanLine;

    Image fingerprintA;
    Image fingerprintB;

    private Image overlay;

    private Image ledGreen;
    private Image ledRed;
    private Image ledOff;

    private Image touchBox0;
    private Image touchBox1;
    private Image touchBox2;
    private Image touchBox3;
    private Image touchBox4;

    private Image refreshButton;
    private Image homeButton;

    Image fingerprintGlow;

    /**
     * Scratch x offset for the progress boxes in paint; it is reset to 0 after each row of boxes
     * so the next row starts again at the centre.
     */
    private int dotIndex;

    /**
     * scanLineY is where paint draws the scan line in the scan state; it starts at 40% of the
     * height and the abort view puts it back there.
     */
    int scanLineY;
    /**
     * Number of filled boxes in the analyze view: 0 fills none, and each unit fills one more
     * 10-pixel box, 20 pixels to the right of the last.
     */
    int progress;
    /**
     * Panels share indexes with their messages: infoPanels[i] shows scanMessages[i] and
     * resultPanels[i] shows resultMessages[i].
     */
    private TextPanel[] infoPanels;
    private TextPanel[] resultPanels;

    private Random random;
    /**
     * Index into resultPanels chosen when a scan starts, in the range 0 to resultMessages.length -
     * 1.
     */
    private int resultIndex;

    /**
     * Order matters: paint draws infoPanels by fixed index, 0 for ready, 1 scan, 2 complete, 3
     * analyze, 4 result and 5 abort, so inserting a message shifts every view.
     */
    private static String[] scanMessages = {"To begin scannig, place and hold your right thumb in the box below.",
                                            "Please remain still until the scan is finished.",
                                            "You can remove your thumb when the analyzing and processing is start.",
                                            "Please wait while the analyzing and processing is finished.", "Here are the result according to your unique scan information.",
                                            "Scanning is  inttrupted, please try again and remain while the scanning is not completed."};

    /**
     * Twenty outcomes; Random.nextInt(resultPanels.length) picks one with equal chance, so adding
     * a message adds a possible result with no other change.
     */
    private static String[] resultMessages = {"You are happy and full of energy.",
                                              "You are feeling refreshed from some rejuvenating experience.",
                                              "You are feeling flirty and somewhat reckless.",
                                              "You are content, but somewhat doubtful about something.", "You are happy about someone in your life.",
                                              "You are upset about some event that has recently taken place.",
                                              "You are content in your thought, and possibly looking forward to something.",
                                              "You are excited about a recent change in your life.", "You are feeling confident about something.",
                                              "You feel overwhelmed by something, possibly an upcoming event or encounter.",
                                              "You have mixed feeling about an important decision.", "You are overly emotional and need a break.",
                                              "You are bothered by something, possibly a friend or loved one.", "You are emotionless and have no feeling at all.",
                                              "You feel cheerful, yet slightly bothered by something.", "You are feeling proud and quite happy about yourself.",
                                              "You are anxious about something.", "You are feel somewhat disconnected from your surroundings.",
                                              "You feel over joyed, possibly from a recent event.", "You are happy and very optimistic about your bright future."};

    /**
     * state takes one of the seven state values below and starts at stateReady; each branch in
     * paint and the pointer handlers compares against them, so they must stay distinct.
     */
    int state = 1;
    int stateReady = 1;
    int stateWait = 2;
    int stateScan = 3;

    int stateComplete = 4;
    int stateAnalyze = 5;
    int stateResult = 6;
    int stateAbort = 7;
    private Thread worker;
    /**
     * canScan gates starting a scan from ready: paint sets it true in the ready view and false in
     * the result view, refresh sets it true, and pointerReleased clears it when the thumb lifts
     * early.
     */
    boolean canScan = true;
    boolean sweepingDown = true;
    /**
     * touchStep, 0 to 4, picks which touch-box frame paint draws in the wait state; the ready view
     * resets it and scanPhase to 0.
     */
    int touchStep;

    int scanPhase;

    private boolean soundEnabled = true;

    /**
     * Resource path chosen by playSound just before it starts a SoundStarter thread with this
     * canvas.
     */
    String soundFile = "";

    public ScanCanvas(ScannerMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.random = new Random();
        width = getWidth();
        height = getHeight();
        infoPanels = new TextPanel[scanMessages.length];
        resultPanels = new TextPanel[resultMessages.length];

        // Start position of the scan line, the same 40% value the abort view restores.
        scanLineY = (height * 40) / 100;
        
        
       
        for (int i = 0; i < infoPanels.length; i++) {
            infoPanels[i] = new TextPanel();
            // Screens under 400 pixels tall get full-width panels 5 pixels from the left edge;
            // taller ones take ImageUtil.percent values of the width. setSize runs before setText
            // because TextPanel wraps its text to the width that setSize computes.
            if (getHeight() < 400) {
                infoPanels[i].setSize(width, height - 40);
                infoPanels[i].setPosition(5, (height * 25) / 100);
            } else {
                infoPanels[i].setSize(ImageUtil.percent(getWidth(), 80), height - 40);
                 infoPanels[i].setPosition(ImageUtil.percent(getWidth(), 15), (height * 25) / 100);
            }
           
            infoPanels[i].setText(scanMessages[i]);
        }
        
        for (int i = 0; i < resultPanels.length; i++) {
            resultPanels[i] = new TextPanel();
            
            // Result text sits at half height, below the result view's info text; the size is
            // again set before setText so wrapping uses it.
            resultPanels[i].setSize(ImageUtil.percent(getWidth(), 80), height - 40);
            resultPanels[i].setPosition(ImageUtil.percent(getWidth(), 15), (height * 50) / 100);
            resultPanels[i].setText(resultMessages[i]);
        }
        
        // An IOException leaves the failing image and all later ones null; the catch only prints a
        // line.
        try {
            background = Image.createImage("/res/menu/bg.png");

            infoArea = Image.createImage("/res/info/info_area.png");
            homeButton = Image.createImage("/res/button/home.png");
            refreshButton = Image.createImage("/res/button/refresh.png");
            scanArea = Image.createImage("/res/scan_area.png");
            // The scan area keeps its width and takes 40% of the height, 128 pixels on a 320-pixel
            // screen, the same height given to touchBox4, the full frame of the touch-box
            // sequence.
            scanArea = ImageUtil.resize(scanArea, scanArea.getWidth(), (height * 40) / 100);
            scanLine = Image.createImage("/res/scan_line.png");
            // The scan line is stretched to 80% of the width and drawn from width/8; on a 240-wide
            // screen it spans x 30 to 222.
            scanLine = ImageUtil.resize(scanLine, (width * 80) / 100, scanLine.getHeight());
            fingerprintA = Image.createImage("/res/print0.png");
            fingerprintB = Image.createImage("/res/print1.png");
            overlay = Image.createImage("/res/tran.png");
            // The overlay strip is stretched to the full width; the analyze and result views draw
            // it at 46% of the height.
            overlay = ImageUtil.resize(overlay, width, overlay.getHeight());

            infoWait = Image.createImage("/res/info/info_wait.png");
            infoWait = ImageUtil.resize(infoWait, infoWait.getWidth(), infoWait.getHeight());
            infoScan = Image.createImage("/res/info/info_scan.png");
            infoScan = ImageUtil.resize(infoScan, infoScan.getWidth(), infoWait.getHeight());
            infoComplete = Image.createImage("/res/info/info_comp.png");
            infoComplete = ImageUtil.resize(infoComplete, infoComplete.getWidth(), infoComplete.getHeight());
            infoAnalyze = Image.createImage("/res/info/info_anal.png");
            infoAnalyze = ImageUtil.resize(infoAnalyze, infoAnalyze.getWidth(), infoAnalyze.getHeight());
            infoResult = Image.createImage("/res/info/info_res.png");
            infoResult = ImageUtil.resize(infoResult, infoResult.getWidth(), infoWait.getHeight());
            infoAbort = Image.createImage("/res/info/info_abort.png");
            infoAbort = ImageUtil.resize(infoAbort, infoAbort.getWidth(), infoWait.getHeight());
            ledGreen = Image.createImage("/res/light/led_green.png");
            ledRed = Image.createImage("/res/light/led_red.png");
            ledOff = Image.createImage("/res/light/led_off.png");
            touchBox0 = Image.createImage("/res/touchbox/0.png");
            touchBox1 = Image.createImage("/res/touchbox/1.png");
            touchBox2 = Image.createImage("/res/touchbox/2.png");
            touchBox3 = Image.createImage("/res/touchbox/3.png");
            touchBox4 = Image.createImage("/res/touchbox/4.png");
            touchBox4 = ImageUtil.resize(touchBox4, touchBox4.getWidth(), (height * 40) / 100);
        } catch (IOException ex) {
            System.out.println("aaaaaaaaaaaaaaaa");
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        // Every view starts from the same background, info strip and home button; the state
        // branches below draw over them.
        g.drawImage(background, 0, 0, 0);
        g.drawImage(infoArea, 0, (height * 12) / 100, 0);
        g.drawImage(homeButton, width - homeButton.getWidth(), (height * 2) / 100, 0);

        if (state == stateReady) {
            // Drawing the ready view re-arms scanning, so any path back to ready (refresh, abort,
            // play from the menu) allows a new scan from this repaint on.
            canScan = true;
            touchStep = 0;
            scanPhase = 0;
            g.drawImage(scanArea, width / 4, (height * 42) / 100, 0);
            g.drawImage(infoWait, 0, (height * 12) / 100, 0);
            // The LED is drawn at a small negative offset, partly off-screen: on 240 by 320 it
            // lands at (-4, -3), since -480/100 truncates to -4.
            g.drawImage(ledOff, -(width * 2) / 100, -(height / 100), 0);
            infoPanels[0].draw(g);
        } else {
            if (state == stateWait) {
                g.drawImage(scanArea, width / 4, (height * 42) / 100, 0);
                g.drawImage(ledGreen, -(width * 2) / 100, -(height / 100), 0);
                g.drawImage(infoWait, 0, (height * 12) / 100, 0);
                // Steps 0 to 3 draw touch-box frames that move up and left as they grow; step 4
                // draws the full frame and switches to the scan state within this paint, so the
                // next repaint shows the scan view.
                if (touchStep == 0) {
                    g.drawImage(touchBox0, (width * 44) / 100, (height * 57) / 100, 0);
                } else {
                    if (touchStep == 1) {
                        g.drawImage(this.touchBox1, (width * 40) / 100, (height * 53) / 100, 0);
                    } else {
                        if (touchStep == 2) {
                            g.drawImage(this.touchBox2, (width * 33) / 100, (height * 48) / 100, 0);
                        } else {
                            if (touchStep == 3) {
                                g.drawImage(this.touchBox3, (width * 28) / 100, (height * 46) / 100, 0);
                            } else {
                                if (touchStep == 4) {
                                    g.drawImage(this.touchBox4, width / 4, (height * 40) / 100, 0);
                                    state = stateScan;
                                }
                            }
                        }
                    }
                }
            } else {
                if (state == stateScan) {
                    g.drawImage(scanArea, width / 4, (height * 42) / 100, 0);
                    g.drawImage(ledRed, -(width * 2) / 100, -(height / 100), 0);
                    g.drawImage(infoScan, 0, (height * 12) / 100, 0);
                    g.drawImage(fingerprintGlow, (width / 4) + 16, (height * 44) / 100, 0);
                    g.drawImage(scanLine, width / 8, scanLineY, 0);
                    infoPanels[1].draw(g);
                } else {
                    if (state == stateComplete) {
                        g.drawImage(ledRed, -(width * 2) / 100, -(height / 100), 0);
                        g.drawImage(infoComplete, 0, (height * 12) / 100, 0);
                        infoPanels[2].draw(g);
                        g.drawImage(scanArea, width / 4, (height * 42) / 100, 0);
                        g.drawImage(fingerprintA, (width * 32) / 100, (height * 44) / 100, 0);
                    } else {
                        if (state == stateAnalyze) {
                            g.drawImage(ledGreen, -(width * 2) / 100, -(height / 100), 0);
                            g.drawImage(infoAnalyze, 0, (height * 12) / 100, 0);

                            g.drawImage(overlay, 0, (height * 46) / 100, 0);
                            g.drawString("Analyzing...", width / 2, (height * 46) / 100, 0);
                            g.drawImage(fingerprintA, 0, (height * 50) / 100, 0);
                            g.setColor(0xffffff);
                            // Five outline boxes, 10 pixels square and 20 apart, start at the
                            // centre; then progress boxes are filled over them, so progress 3 on a
                            // 240-wide screen fills boxes at x 120, 140 and 160.
                            for (int i = 0; i < 5; i++) {
                                g.drawRect((width / 2) + dotIndex, (height * 52) / 100, 10, 10);
                                dotIndex += 20;
                            }
                            dotIndex = 0;
                            g.setColor(0xff00);
                            for (int i = 0; i < progress; i++) {
                                g.fillRect((width / 2) + dotIndex, (height * 52) / 100, 10, 10);
                                dotIndex += 20;
                            }
                            dotIndex = 0;
                            g.setColor(0xffffff);
                            infoPanels[3].draw(g);
                        } else {
                            if (state == stateResult) {
                                // Clearing canScan here means a touch on the scan area does
                                // nothing until refresh sets it again.
                                canScan = false;
                                g.drawImage(ledOff, -(width * 2) / 100, -(height / 100), 0);
                                g.drawImage(infoResult, 0, (height * 12) / 100, 0);
                                g.drawImage(overlay, 0, (height * 46) / 100, 0);
                                g.drawImage(refreshButton, width, height, Graphics.BOTTOM | Graphics.RIGHT);
                                infoPanels[4].draw(g);
                                // The result is picked at random when the scan starts, so a repaint
                                // in this state shows the same text.
                                resultPanels[resultIndex].draw(g);
                            } else {
                                // The abort view is drawn once: state returns to ready within this
                                // same paint and scanLineY is restored, so the next repaint shows
                                // the ready view.
                                if (state == stateAbort) {
                                    scanLineY = (height * 40) / 100;
                                    g.drawImage(ledRed, -(width * 2) / 100, -(height / 100), 0);
                                    g.drawImage(infoAbort, 0, (height * 12) / 100, 0);
                                    g.drawImage(refreshButton, width, height, Graphics.BOTTOM | Graphics.RIGHT);
                                    infoPanels[5].draw(g);
                                    state = stateReady;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Taps are checked in priority order: the scan area, then the refresh button (result or
        // abort only), then the home button in the top-right corner.
        if ((x > (width / 4)) && (x < ((width / 4) + scanArea.getWidth()))
            && (y > (height * 46) / 100) && (y < ((height * 46) / 100) + scanArea.getHeight())) {
            if ((state == stateReady) && canScan) {
                state = stateWait;
                // Random.nextInt gives 0 to 19 here, one index per result message.
                resultIndex = random.nextInt(resultPanels.length);
                playSound(2);
                // Each scan gets a new AnimationLoop thread given this canvas; worker keeps only
                // the latest reference.
                this.worker = new Thread(new AnimationLoop(this));
                worker.start();
            }
        } else {
            if (((state == stateResult) || (state == stateAbort))
                && (x > width - refreshButton.getWidth()) && (y > height - refreshButton.getHeight())) {
                state = stateReady;
                canScan = true;
                // Setting the field to null only drops the reference; a running AnimationLoop is not
                // stopped by this.
                worker = null;
            } else {
                // The home box is the top-right region the size of the home image; the menu is
                // shown only from ready or result, and in other states the tap does nothing more
                // than drop worker.
                if ((x > width - homeButton.getWidth()) && (y < homeButton.getHeight())) {
                    worker = null;
                    if ((state == stateReady) || (state == stateResult)) {
                        ScannerMidlet.display.setCurrent(midlet.menuCanvas);
                    }
                }
            }
        }
        // A tap in the result state triggers no repaint, so the result view stays as last drawn.
        if (state != stateResult) {
            repaint();
        }
    }

    protected final void pointerReleased(int x, int y) {
        // Only a release inside the scan-area box counts; releasing elsewhere leaves canScan
        // unchanged.
        if ((x > (width / 4)) && (x < ((width / 4) + scanArea.getWidth()))
            && (y > (height * 46) / 100) && (y < ((height * 46) / 100) + scanArea.getHeight())) {
            if ((state == stateScan) || (state == stateWait)) {
                // Lifting the thumb during waiting or scanning clears canScan and plays the error
                // sound; the AnimationLoop thread reads canScan.
                canScan = false;
                playSound(1);
            }
        }
    }

    /**
     * Codes 1 to 4 each select an AMR file under /res/raw; any other code keeps the previous
     * soundFile and still starts a SoundStarter. A running splash player is stopped first, and a
     * failure to stop is only logged.
     */
    public final void playSound(int sound) {
        System.out.println("process in soundmgr");
        if (soundEnabled) {
            System.out.println("");
            if (midlet.splashScreen.player != null) {
                Player mp = midlet.splashScreen.player;
                try {
                    mp.stop();
                } catch (Exception e) {
                    System.out.println("stop ex==> " + e);
                }
            }
            switch (sound) {
                case 1:
                    soundFile = "/res/raw/error.amr";
                    break;
                case 2:
                    soundFile = "/res/raw/scan2.amr";
                    break;
                case 3:
                    soundFile = "/res/raw/anal.amr";
                    break;
                case 4:
                    soundFile = "/res/raw/complete.amr";
                    break;
            }
            new Thread(new SoundStarter(this)).start();
        }
    }

}
