package com.yq.retrive.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.yq.retrive.ui.activity.splash.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import common.AppConfig;
import server.BackendServer;

/**
 * For each channel, home (with the backend stand-in's config) shows that channel's tabs, opens on
 * its first page, and each tab shows its page.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeChannelsTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> channels() {
        String four = "rb_home:HomeFragment rb_datamanager:StorageFragment rb_secret_note:SampleFragment rb_me:";
        String files = " rb_orders:FileFragment rb_me:";
        return Arrays.asList(new Object[][] {
                { "com.yq.recovery.wnhfw", four + "MinePageFragment" },
                { "com.yq.recovery.finger_point", four + "MinePageFragment" },
                { "com.hhd.data.rec.ky", four.replace("HomeFragment ", "HomeFragment3 ") + "MineFragment2" },
                { "com.hhd.data.rec.hd", "rb_home:RecoveryFragment rb_datamanager:StorageFragment" + files + "MineFragment3" },
                { "com.yq.recovery.finger_manager", "rb_home:HomeFragment2 rb_secret_note:StorageFragment" + files + "MineFragment" },
                { "com.hhd.data.rec.zh", "rb_home:HomeFragment2 rb_secret_note:StorageFragment" + files + "MineFragment" },
        });
    }

    private final String channel;
    private final String[] tabs;
    private BackendServer server;

    public HomeChannelsTest(String channel, String tabs) {
        this.channel = channel;
        this.tabs = tabs.split(" ");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("retrive.baseUrl");
        System.clearProperty("retrive.channel");
    }

    @Test
    public void homeShowsTheChannelsPagesOnePerTab() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        System.setProperty("retrive.channel", channel);
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.initConfig(app);
        HomeActivity home = StartTest.openHome(new Intent(app, HomeActivity.class));
        assertEquals(tabs[0].split(":")[1], StartTest.currentPage(home).getClass().getSimpleName());

        RadioGroup group = home.binding.radioGroup;
        int visible = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            visible += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(tabs.length, visible);
        for (String tab : tabs) {
            View button = home.findViewById(app.getResources().getIdentifier(tab.split(":")[0], "id", app.getPackageName()));
            assertEquals(tab, View.VISIBLE, button.getVisibility());
            button.performClick();
            StartTest.idle(500);
            Fragment page = StartTest.currentPage(home);
            assertEquals(tab, tab.split(":")[1], page.getClass().getSimpleName());
            assertTrue(tab, page.isResumed());
        }
    }
}
