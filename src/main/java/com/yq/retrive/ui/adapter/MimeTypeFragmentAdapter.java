package com.yq.retrive.ui.adapter;

import app.picker.PicThumbnailPage;
import app.picker.PicThumbnailDelayPage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Two fixed pages: position 0 is PicThumbnailPage and position 1 is PicThumbnailDelayPage.
 */
public class MimeTypeFragmentAdapter extends FragmentStateAdapter {

    private PicThumbnailPage fragmentPicDelCache;
    private PicThumbnailDelayPage fragmentPicDelPho;
    private final FragmentActivity fragmentActivity;

    public MimeTypeFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
    }

    
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            // The pager wants a new page each time it asks, and the latest is kept, so the getters
            // below return the instance the pager shows; a page the pager restored after
            // recreation is found by its tag "f" + position. They return null until then.
            fragmentPicDelCache = new PicThumbnailPage();
            return fragmentPicDelCache;
        } else if (position == 1) {
            fragmentPicDelPho = new PicThumbnailDelayPage();
            return fragmentPicDelPho;
        }
        return null;
    }

    public PicThumbnailPage getFragmentPicDelCache() {
        if (fragmentPicDelCache == null) {
            fragmentPicDelCache = (PicThumbnailPage) fragmentActivity.getSupportFragmentManager().findFragmentByTag("f0");
        }
        return fragmentPicDelCache;
    }

    public PicThumbnailDelayPage getFragmentPicDelPho() {
        if (fragmentPicDelPho == null) {
            fragmentPicDelPho = (PicThumbnailDelayPage) fragmentActivity.getSupportFragmentManager().findFragmentByTag("f1");
        }
        return fragmentPicDelPho;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

}
