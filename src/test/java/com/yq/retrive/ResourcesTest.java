/*
 * Inflates a layout from the app's resources and checks that the ids in ViewIds find views in it.
 * Code that looks views up through ViewIds depends on this holding.
 */
package com.yq.retrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;


import app.resources.ViewIds;

import com.yq.recovery.wnhfw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutFromAppResHoldsViewsUnderPinnedIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_pic_video_manage, null);
        // The id is pinned to a fixed value, so a change in how resource ids are generated fails
        // here first.
        assertEquals(2131230899, ViewIds.container);
        // The cast checks that the view under container is a FrameLayout, not merely present.
        assertNotNull((FrameLayout) root.findViewById(ViewIds.container));
        assertNotNull(root.findViewById(ViewIds.tv_title));
    }
}
