/*
 * Supplies a one-page ViewPager2 whose page is the file fragment when AppConfig.channel matches
 * the single channel checked in createFragment; for any other channel createFragment returns null.
 */
package com.yq.retrive.ui.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import file.FileFragment;
import common.AppConfig;

public class HomeNew2025711Adapter extends FragmentStateAdapter {
    public HomeNew2025711Adapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        if (AppConfig.channel.equals("com.hhd.data.rec.hd")) {
            Log.d("打印进来了吗", "createFragment: ");
            return new FileFragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
