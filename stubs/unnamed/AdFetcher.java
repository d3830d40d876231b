/*
 * Stand-in for the ad network's SDK, which is not rebuilt here: fetches one ad image from a plain
 * address, with the address itself as the ad's click URL.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;

public final class AdFetcher {

    /**
     * Answers the image at source and its click URL, or null when there is no source or the fetch
     * fails.
     */
    public static Vector fetch(String source) {
        if (source == null) {
            return null;
        }
        try {
            InputConnection connection = (InputConnection) Connector.open(source);
            InputStream in = connection.openInputStream();
            Image image = Image.createImage(in);
            in.close();
            connection.close();
            Vector ad = new Vector();
            ad.addElement(image);
            ad.addElement(source);
            return ad;
        } catch (Exception ex) {
            return null;
        }
    }
}
