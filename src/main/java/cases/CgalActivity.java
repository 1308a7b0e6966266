/*
 * The screen inflates activity_cgal and wires back to finish. It then places a SampleFragment into
 * the container view, and initData does nothing.
 */
package cases;

import android.view.View;

import com.yqtech.common.base.BaseActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import sample.SampleFragment;

/**
 * The success cases as a screen of their own (opened from the hd mine page): the success-case
 * page under a title bar.
 */
public class CgalActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_cgal;
    }

    @Override
    public void initView(View view) {
        view.findViewById(ViewIds.iv_back).setOnClickListener(v -> finish());
        // commitNow puts the fragment in place before initView returns. replace drops any fragment
        // already in the container, such as one the system restored.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new SampleFragment()).commitNow();
    }

    @Override
    public void initData() {
    }
}
