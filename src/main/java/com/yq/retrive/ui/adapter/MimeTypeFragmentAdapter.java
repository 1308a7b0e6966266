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

    public MimeTypeFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            // Each page is created once and kept, so the getters below return the instance the
            // pager shows. They return null until that position has been created.
            if (fragmentPicDelCache == null) {
                fragmentPicDelCache = new PicThumbnailPage();
            }
            return fragmentPicDelCache;
        } else if (position == 1) {
            if (fragmentPicDelPho == null) {
                fragmentPicDelPho = new PicThumbnailDelayPage();
            }
            return fragmentPicDelPho;
        }
        return null;
    }

    public PicThumbnailPage getFragmentPicDelCache() {
        return fragmentPicDelCache;
    }

    public PicThumbnailDelayPage getFragmentPicDelPho() {
        return fragmentPicDelPho;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

}
