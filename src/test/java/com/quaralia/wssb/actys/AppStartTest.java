/*
 * Robolectric tests of startup. They cover WSSBInitActivity's launch screen and permission
 * request, the branch on WSSBDefaultConfigs.settingOpen, the SettingActivity form that saves four
 * address keys, and the old-system dialog. Delayed work in the activities runs only when a test
 * advances the main looper, so time is driven explicitly with idleFor. tearDown restores
 * settingOpen and drains queued main-thread work, so one test's posts cannot leak into the next.
 */
package com.quaralia.wssb.actys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The order matches the SettingActivity fields in the second test and the default suffixes in
     * the third.
     */
    private static final String[] KEYS = {"WSSB_PlatformAddress", "WSSB_InterfaceAddress", "WSSB_H5Address", "WSSB_InterfaceWZDSAddress"};

    @After
    public void tearDown() {
        WSSBDefaultConfigs.settingOpen = true;
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantAll() {
        // Reads the activity's private static permissions array, so the test grants exactly what
        // the activity would ask for.
        String[] permissions = ReflectionHelpers.getStaticField(WSSBInitActivity.class, "permissions");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void idleSeconds(int seconds) {
        // Runs the main-thread tasks that fall due within that span of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // 启动 → 申请权限 → 2秒后设置页面 → 保存地址 → 主界面
    @Test
    public void launchWalksThroughSettingsToMainScreen() throws Exception {
        WSSBInitActivity init = Robolectric.buildActivity(WSSBInitActivity.class).setup().get();
        // The launch screen hides the action bar, and its whole content is one TextView.
        assertFalse(init.getActionBar().isShowing());
        assertEquals("网上申报", ((TextView) shadowOf(init).getContentView()).getText().toString());
        PermissionsRequest request = shadowOf(init).getLastRequestedPermission();
        assertEquals(11, request.requestedPermissions.length);
        // Three simulated seconds pass with no permission result. Only one activity starts, the
        // one the test labels the permission screen, and nothing else, so navigation waits for the
        // result.
        idleSeconds(3);
        shadowOf(init).getNextStartedActivity(); // 权限申请界面
        assertNull(shadowOf(init).getNextStartedActivity());

        // new int[11] is eleven zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        init.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[11]);
        // Two seconds after the result, the activity opens SettingActivity and finishes itself.
        idleSeconds(2);
        Intent toSetting = shadowOf(init).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
        assertTrue(init.isFinishing());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        // The form starts with the default platform address, because nothing was stored yet.
        assertEquals("http://203.0.113.10/MobilePlatform6", setting.platform.getText().toString());
        // NOBODY points at port 1, where nothing listens, so the update check started by the main
        // screen fails quickly.
        setting.platform.setText(TestSupport.NOBODY);
        // The trailing slash lets the tab page paths be appended directly.
        setting.h5address.setText("http://127.0.0.1:1/app/html/");
        TestSupport.click(setting.findViewById(R.id.bt));
        Intent toMain = shadowOf(setting).getNextStartedActivity();
        WSSBMainActivity2 main = Robolectric.buildActivity(WSSBMainActivity2.class, toMain).setup().get();
        WebView home = (WebView) main.getFragmentManager().findFragmentById(R.id.main_frgContent).getView();
        assertEquals("http://127.0.0.1:1/app/html/home/ZWFW_home.html", shadowOf(home).getLastLoadedUrl());
        // Waits for the update check so its background thread and posted toast finish inside this
        // test.
        TestSupport.awaitUpdateCheck();
    }

    @Test
    public void settingShowsStoredAddressesAndSavesAllFour() {
        for (String key : KEYS) {
            // Each key gets a distinct value, so each field can be shown to read its own key.
            a.a(key, "http://127.0.0.1:1/" + key);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置页面", setting.getActionBar().getTitle());
        // The field order matches KEYS.
        EditText[] fields = {setting.platform, setting.Interface, setting.h5address, setting.InterfaceWzds};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals("http://127.0.0.1:1/" + KEYS[i], fields[i].getText().toString());
            fields[i].setText("http://127.0.0.1:2/" + KEYS[i]);
        }
        // Saving writes all four keys, opens WSSBMainActivity2 and finishes the settings screen.
        TestSupport.click(setting.findViewById(R.id.bt));
        for (String key : KEYS) {
            assertEquals("http://127.0.0.1:2/" + key, a.b(key));
        }
        assertEquals(WSSBMainActivity2.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    // 不开设置页面：已有全部权限时不再申请，保存默认地址后进入主界面
    @Test
    public void settingClosedStoresDefaultsAndOpensMainScreen() {
        // With settings closed, the defaults are stored during setup, without any form.
        WSSBDefaultConfigs.settingOpen = false;
        // With every permission already granted, no request is made, as asserted next.
        grantAll();
        WSSBInitActivity init = Robolectric.buildActivity(WSSBInitActivity.class).setup().get();
        assertNull(shadowOf(init).getLastRequestedPermission());
        // The default suffixes follow the same host for each of the four keys.
        String[] defaults = {"MobilePlatform6", "service/rest/", "app/html/", "wzds/rest/"};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals("http://203.0.113.10/" + defaults[i], a.b(KEYS[i]));
        }
        // The main screen opens after the two-second delay.
        idleSeconds(2);
        assertEquals(WSSBMainActivity2.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldSystemShowsCompatibilityDialog() {
        grantAll();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 16 to simulate an old system. It is restored in finally, because it is
        // a static shared by all tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        try {
            WSSBInitActivity init = Robolectric.buildActivity(WSSBInitActivity.class).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("当前系统不支持网上申报要求最低版本", shadowOf(dialog).getMessage().toString());
            // Confirming the dialog finishes the activity, and nothing starts afterwards, even
            // once the delay has passed.
            TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(init.isFinishing());
            idleSeconds(2);
            assertNull(shadowOf(init).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
