/*
 * MIDlet entry point that builds the splash, menu and scan screens once and routes control between
 * them through full-screen ads. launchAd and midpStop each create a new FullScreenAd from the
 * application properties, passing this class as the AdListener. startMainApp picks the menu view
 * from returnToHelp and menuCanvas.helpPending. The canvases reach one another through the package
 * fields and the static display.
 */
package Classes;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import obsatra.AdListener;
import obsatra.FullScreenAd;
import unnamed.AppSettings;

public class ScannerMidlet extends MIDlet implements AdListener {

	private String moreAppUrl = "http://moreapps.example/moreApp/smfa.html";
	static Display display;
	MenuCanvas menuCanvas;
	ScanCanvas scanCanvas;
	SplashScreen splashScreen;
	public FullScreenAd fullScreenAd;
	boolean returnToHelp;

	public void startApp() {
		// A resume after a pause, such as a call, runs startApp again; the screens built at the
		// first start stay as they are.
		if (menuCanvas != null) {
			return;
		}
		// SMID and STATS come from the application descriptor; a missing or non-numeric SMID makes
		// parseInt throw, leaving smidNumber unchanged.
		try {
			AppSettings.smid = getAppProperty("SMID");
			AppSettings.stats = getAppProperty("STATS");
			AppSettings.smidNumber = Integer.parseInt(AppSettings.smid);
		} catch (Exception ex) {
		}
		display = Display.getDisplay(this);
		splashScreen = new SplashScreen(this);
		menuCanvas = new MenuCanvas(this);
		scanCanvas = new ScanCanvas(this);
		launchAd();
	}

	/**
	 * True only when microedition.platform is present and contains both substrings; a null
	 * property gives false.
	 */
	public boolean isNokiaAsha501() {
		boolean ret = false;
		String platformStr = System.getProperty("microedition.platform");
		if (platformStr != null) {
			if (platformStr.indexOf("50") != -1) {
				if (platformStr.indexOf("Asha") != -1) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	/**
	 * A null URL, or one not starting with http, falls back to moreAppUrl; platformRequest
	 * failures are ignored.
	 */
	public void iOpenUrl(String iUrl) {
		System.out.println("iOpenUrl " + iUrl);
		if (iUrl == null || !iUrl.startsWith("http")) {
			iUrl = moreAppUrl;
		}
		try {
			System.out.println("iOpenUrl " + iUrl);
			platformRequest(iUrl);
		} catch (Exception e1) {
		}
	}

	/**
	 * This is used for loading add at start
	 */
	public void launchAd() {
		fullScreenAd = new FullScreenAd(this, AppSettings.smidNumber, AppSettings.stats, this);
		fullScreenAd.showAtStart();
	}

	/**
	 * This is used for loading add at closing
	 */
	public void midpStop() {
		fullScreenAd = new FullScreenAd(this, AppSettings.smidNumber, AppSettings.stats, this);
		fullScreenAd.showAsExit();
	}

	public void startMainApp() {
		// returnToHelp is used once: help is shown if helpPending is set, otherwise about, and a
		// plain return shows the menu in its current view.
		if (returnToHelp) {
			returnToHelp = false;
			if (menuCanvas.helpPending == true) {
				menuCanvas.state = menuCanvas.helpState;
				menuCanvas.helpPending = false;
			} else {
				menuCanvas.state = menuCanvas.aboutState;
			}
			display.setCurrent(menuCanvas);
		} else {
			display.setCurrent(menuCanvas);
		}
	}

	public void exitMainApp() {
		destroyApp(true);
	}
}
