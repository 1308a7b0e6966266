/*
 * initView does all the work from the intent's extras: it sets the title, renders the HTML and
 * makes the back icon finish the page; initData is empty.
 */
package page;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yqtech.common.base.BaseActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Shows the HTML text of the KEY_CONTENT extra under the KEY_TITLE extra, e.g. an agreement.
 */
public class WebPageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_web_page;
    }

    @Override
    public void initView(View view) {
        TextView title = view.findViewById(ViewIds.tv_title);
        // A missing title extra gives null, which TextView shows as empty text.
        title.setText(getIntent().getStringExtra("KEY_TITLE"));
        WebView content = view.findViewById(ViewIds.tv_content);
        // With loadDataWithBaseURL the HTML needs no percent-encoding, unlike with loadData. The
        // null base URL leaves relative links and images with nothing to resolve against.
        content.loadDataWithBaseURL(null, getIntent().getStringExtra("KEY_CONTENT"), "text/html", "utf-8", null);
        view.findViewById(ViewIds.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}
