/*
 * Supplies the pages of a ViewPager2 home screen, choosing fragments by AppConfig.channel and by
 * the page count. getItemCount gives 4 pages, or 3 when hideHomeWnhfw is true, for six listed
 * channels and 0 for any other. createFragment reads that count to pick a layout, and in most
 * channels' three-page layouts the leading home-style page is dropped while the others move up one
 * position.
 */
package com.yq.retrive.ui.adapter;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.HomeFragment3;
import app.home.RecoveryFragment;

import app.storage.ui.StorageFragment;

import app.mine.MineFragment;
import app.mine.MineFragment2;
import app.mine.MineFragment3;
import app.mine.MinePageFragment;

import file.FileFragment;

import sample.SampleFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import common.AppConfig;

public class HomeAdapter extends FragmentStateAdapter {
    /**
     * Read every time getItemCount runs, and createFragment checks that count, so this flag picks
     * between the three-page and four-page layouts.
     */
    public boolean hideHomeWnhfw = false;

    public HomeAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // For this channel the four pages are recovery, storage, files and a mine page; with three
        // pages the recovery page is left out.
        if (AppConfig.channel.equals("com.hhd.data.rec.hd")) {
            if (getItemCount() == 3) {
                if (position == 0) {
                    return new StorageFragment();
                } else if (position == 1) {
                    return new FileFragment();
                } else if (position == 2) {
                    return new MineFragment3();
                }
            } else {
                if (position == 0) {
                    return new RecoveryFragment();
                } else if (position == 1) {
                    return new StorageFragment();
                } else if (position == 2) {
                    return new FileFragment();
                } else if (position == 3) {
                    return new MineFragment3();
                }
            }
            // Reached only for a position outside the count, e.g. 3 when three pages are shown.
            return null;
        } else if (AppConfig.channel.equals("com.yq.recovery.finger_manager")) {
            if (position == 0) {
                return new HomeFragment2();
            } else if (position == 1) {
                return new StorageFragment();
            } else if (position == 2) {
                return new FileFragment();
            } else if (position == 3) {
                return new MineFragment();
            }
            return null;
        } else if (AppConfig.channel.equals("com.hhd.data.rec.zh")) {
            if (position == 0) {
                return new HomeFragment2();
            } else if (position == 1) {
                return new StorageFragment();
            } else if (position == 2) {
                return new FileFragment();
            } else if (position == 3) {
                return new MineFragment();
            }
            return null;
        } else if (AppConfig.channel.equals("com.yq.recovery.finger_point")) {
            if (getItemCount() == 3) {
                if (position == 0) {
                    return new StorageFragment();
                } else if (position == 1) {
                    return new SampleFragment();
                } else if (position == 2) {
                    return new MinePageFragment();
                }
            } else {
                if (position == 0) {
                    return new HomeFragment();
                } else if (position == 1) {
                    return new StorageFragment();
                } else if (position == 2) {
                    return new SampleFragment();
                } else if (position == 3) {
                    return new MinePageFragment();
                }
            }
            return null;
        } else if (AppConfig.channel.equals("com.hhd.data.rec.ky")) {
            if (getItemCount() == 3) {
                if (position == 0) {
                    return new StorageFragment();
                } else if (position == 1) {
                    return new SampleFragment();
                } else if (position == 2) {
                    return new MineFragment2();
                }
            } else {
                if (position == 0) {
                    return new HomeFragment3();
                } else if (position == 1) {
                    return new StorageFragment();
                } else if (position == 2) {
                    return new SampleFragment();
                } else if (position == 3) {
                    return new MineFragment2();
                }
            }
            return null;
        } else {
            if (getItemCount() == 3) {
                if (position == 0) {
                    return new StorageFragment();
                } else if (position == 1) {
                    return new SampleFragment();
                } else if (position == 2) {
                    return new MinePageFragment();
                }
            } else {
                if (position == 0) {
                    return new HomeFragment();
                } else if (position == 1) {
                    return new StorageFragment();
                } else if (position == 2) {
                    return new SampleFragment();
                } else if (position == 3) {
                    return new MinePageFragment();
                }
            }
            return null;
        }

    }

    @Override
    public int getItemCount() {
        // Every listed channel yields the same count, so the channel list only decides between a
        // populated pager and an empty one.
        if (AppConfig.channel.equals("com.hhd.data.rec.hd")) {
            return hideHomeWnhfw ? 3 : 4;
        } else if (AppConfig.channel.equals("com.yq.recovery.finger_manager")) {
            return hideHomeWnhfw ? 3 : 4;
        } else if (AppConfig.channel.equals("com.hhd.data.rec.zh")) {
            return hideHomeWnhfw ? 3 : 4;
        } else if (AppConfig.channel.equals("com.yq.recovery.finger_point")) {
            return hideHomeWnhfw ? 3 : 4;
        } else if (AppConfig.channel.equals("com.hhd.data.rec.ky")) {
            return hideHomeWnhfw ? 3 : 4;
        } else if (AppConfig.channel.equals("com.yq.recovery.wnhfw")) {
            return hideHomeWnhfw ? 3 : 4;
        }
        return 0;
    }

}
