/*
 * Robolectric checks of the base page classes. An image page built from an intent must put its
 * binding's root under the content frame and show the image named by its extra. A fragment must
 * have its presenter bound once added and unbound once removed. A presenter that still holds a
 * page must not keep that page alive.
 */
package com.yqtech.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.yq.recovery.wnhfw.R;
import com.yq.retrive.ui.activity.showimg.ShowImgActivity;

import mvp.WeakProxyHolder;
import sample.SampleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void activityInflatesItsLayoutAndRunsItsViewHookOnTheRoot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImgActivity.class)
                .putExtra("KEY_IMG", R.drawable.ic_back);
        ShowImgActivity activity = Robolectric.buildActivity(ShowImgActivity.class, intent).setup().get();
        // The root's parent being the content frame shows the layout was set as the content view
        // rather than inflated on its own.
        assertSame(activity.findViewById(android.R.id.content), activity.binding.root.getParent());
        assertNotNull(activity.binding.ivImage.getDrawable());
    }

    @Test
    public void fragmentBindsItsPresenterThenRunsItsViewHookBeforeItsDataHook() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SampleFragment page = new SampleFragment();
        // initData reads the binding initView made and the presenter bound in onCreate.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page.presenter.isBound());
        assertSame(page.adapter, page.binding.recyclerView.getAdapter());

        // commitNow runs the removal synchronously, so the unbind can be asserted on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(page.presenter.isBound());
    }

    @Test
    public void aPresenterStillHeldLetsItsPageBeCollected() throws Exception {
        WeakProxyHolder presenter = new WeakProxyHolder();
        presenter.bind(new SampleFragment());
        // System.gc is only a request, so it is retried up to 50 times, 10 ms apart (about half a
        // second), until the fragment is collected; nothing but the presenter refers to it.
        for (int i = 0; i < 50 && presenter.isBound(); i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertFalse(presenter.isBound());
    }
}
