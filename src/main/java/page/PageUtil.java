/*
 * Builds an explicit intent for WebPageActivity carrying the HTML and the title as string extras,
 * under the same keys that activity reads back.
 */
package page;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a page that shows an HTML text under a title.
 */
public class PageUtil {

    public static void openPage(Context context, String html, String title) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("KEY_CONTENT", html);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }
}
