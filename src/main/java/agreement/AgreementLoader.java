/*
 * Reads one HTML asset, chosen by type, fully into memory and decodes it as UTF-8. Any read
 * failure, including a missing asset, becomes an empty string.
 */
package agreement;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an agreement's HTML from the app's assets: agreement/TYPE.html, where TYPE is "user-agree"
 * (the user agreement) or "private" (the privacy policy).
 */
public class AgreementLoader {

    /**
     * @return the agreement's HTML, or "" when there is none for the type
     */
    public String load(Context context, String type) {
        try (InputStream in = context.getAssets().open("agreement/" + type + ".html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes at a time and stops when read returns -1 at the end of the
            // stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // AssetManager.open throws an IOException when the asset does not exist, so an unknown
            // type also ends here.
            return "";
        }
    }
}
