/*
 * Drives the scanner canvas's animation on its own thread: every 100 ms while canScan holds, it
 * advances the step picked by the canvas's state field, then repaints. The scan state leads to
 * complete, complete to analyze, and analyze to result, with a sound played at each change.
 * Clearing canScan ends the loop and shows abort unless result was reached.
 */
package Classes;

final class AnimationLoop implements Runnable {

    private final ScanCanvas canvas;

    AnimationLoop(ScanCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        try {

            while (canvas.canScan) {

                Thread.sleep(100);
                System.out.println("thread-----------------");


                if (canvas.state == canvas.stateWait) {
                    canvas.touchStep++;
                } else if (canvas.state == canvas.stateScan) {
                    // The line moves 5 pixels per tick down to three quarters of the height, then
                    // back up; with height 200 it turns at 150.
                    if (canvas.sweepingDown && canvas.scanLineY < 3 * canvas.height / 4) {
                        canvas.scanLineY += 5;
                        canvas.fingerprintGlow = canvas.fingerprintA;
                    } else {
                        canvas.sweepingDown = false;
                        canvas.scanLineY -= 5;
                        canvas.fingerprintGlow = canvas.fingerprintB;
                        // An up sweep ends only when scanLineY equals 40% of height exactly (80
                        // for height 200); two round trips finish the scan.
                        if (canvas.scanLineY == canvas.height * 40 / 100) {
                            canvas.sweepingDown = true;
                            canvas.scanPhase++;
                            if (canvas.scanPhase == 2) {
                                canvas.playSound(4);
                                canvas.state = canvas.stateComplete;
                            }
                        }
                    }
                } else if (canvas.state == canvas.stateComplete) {
                    // Holds the complete screen for 3 s, then resets the counters so analyze
                    // counts scanPhase from zero.
                    Thread.sleep(3000);
                    canvas.touchStep = 0;
                    canvas.scanLineY = canvas.height * 40 / 100;
                    canvas.scanPhase = 0;
                    canvas.canScan = true;
                    canvas.playSound(3);
                    canvas.state = canvas.stateAnalyze;
                } else if (canvas.state == canvas.stateAnalyze) {
                    Thread.sleep(200);
                    if (canvas.progress < 5) {
                        canvas.progress++;
                    } else {
                        canvas.progress = 0;
                    }
                    canvas.scanPhase++;
                    // Analyze ends after 41 ticks, each about 300 ms counting the outer sleep.
                    if (canvas.scanPhase == 41) {
                        canvas.playSound(3);
                        canvas.state = canvas.stateResult;
                    }
                }

                canvas.repaint();

            }

            // Reached once canScan is false; a result stays shown, any other state turns to abort.
            if (!canvas.canScan && canvas.state != canvas.stateResult) {
                canvas.sweepingDown = true;
                canvas.state = canvas.stateAbort;
                System.out.println("Sleeppppppppp");
                canvas.repaint();
            }


        } catch (InterruptedException ex) {
        }
    }
}
