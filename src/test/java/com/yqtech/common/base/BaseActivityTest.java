package com.yqtech.common.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.yq.recovery.wnhfw.R;
import com.yq.retrive.ui.activity.showimg.ShowImgActivity;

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
        assertSame(activity.findViewById(android.R.id.content), activity.binding.root.getParent());
        assertNotNull(activity.binding.ivImage.getDrawable());
    }
}
