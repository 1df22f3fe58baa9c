/*
 * Robolectric tests of the two main activities, the web page activity, the more-window menu and
 * the update check. setUp points the platform at an address with no listener and sets the H5 base.
 * Tests that need a live platform start PlatformServer through TestSupport, and tearDown stops it.
 * Tab fragments are looked up by their order in the fragment manager, which is the order tabs were
 * first opened, not their position.
 */
package com.quaralia.wssb.actys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.webloader.H5Bridge;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private static final String H5 = "http://127.0.0.1:1/app/html/";
    /**
     * A single ACTION_DOWN back event, reused for every back press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    private HttpServer server;

    @Before
    public void setUp() {
        // Without a started server, every update check here takes the failure path.
        a.a("WSSB_PlatformAddress", TestSupport.NOBODY);
        a.a("WSSB_H5Address", H5);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Drains queued main-thread work so nothing runs into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment tab(Activity main, int index) {
        // The index counts fragments in the order they were added, as the overview explains.
        return main.getFragmentManager().getFragments().get(index);
    }

    private static String pageUrl(Activity main, int index) {
        return shadowOf((WebView) tab(main, index).getView()).getLastLoadedUrl();
    }

    private static int iconRes(ImageView icon) {
        // Icons are compared by the resource id the drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void assertLoginOpened(Activity main) {
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WSSBWebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录", login.getStringExtra("PAGE_TITLE"));
        assertEquals(H5 + "login/ZWFW_login.html", login.getStringExtra("PAGE_URL"));
        // Login opens in place of mine, and only two fragments exist, so the mine tab was not
        // created.
        assertEquals(2, main.getFragmentManager().getFragments().size());
    }

    @Test
    public void threeTabsGuardMineByLoginAndBackTwiceExits() throws Exception {
        WSSBMainActivity2 main = Robolectric.buildActivity(WSSBMainActivity2.class).setup().get();
        // The failure toast lands here, before the back presses, so the later latest-toast check
        // sees the back-press message instead.
        TestSupport.awaitUpdateCheck();
        assertEquals(H5 + "home/ZWFW_home.html", pageUrl(main, 0));
        assertEquals(R.drawable.img_home_tab_selected, iconRes(main.mainBottomIvIcon1));
        assertEquals(main.getResources().getColor(R.color.tab_selected), main.mainBottomTvTitle1.getCurrentTextColor());
        // The current tab index is stored as a string in the configuration.
        assertEquals("0", a.b("WSSB_Current_Tab_Index"));

        TestSupport.click(main.findViewById(R.id.main_bottom_rl2));
        assertEquals(H5 + "want_do/ZWFW_want_do.html", pageUrl(main, 1));
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(tab(main, 0).isHidden());
        assertEquals(R.drawable.img_want_do_tab_selected, iconRes(main.mainBottomIvIcon2));

        // rl5 is the mine tab; with no login flag it opens the login page, and the stored tab
        // index stays 1.
        TestSupport.click(main.findViewById(R.id.main_bottom_rl5));
        assertLoginOpened(main);
        assertEquals("1", a.b("WSSB_Current_Tab_Index"));

        // Sets the login flag through the same bridge the page script uses, which writes the key
        // the main screen reads.
        ShadowWebView page = shadowOf((WebView) tab(main, 1).getView());
        ((H5Bridge) page.getJavascriptInterface(H5Bridge.NAME)).set("WSSB_IsLogin", "1");
        TestSupport.click(main.findViewById(R.id.main_bottom_rl5));
        // Mine is now created as the third fragment, index 2, which is also its position in the
        // three-tab screen.
        assertEquals(H5 + "mine/ZWFW_mine.html", pageUrl(main, 2));
        assertEquals(R.drawable.img_mine_tab_selected, iconRes(main.mainBottomIvIcon5));
        assertEquals("2", a.b("WSSB_Current_Tab_Index"));

        // The first back press only shows a toast and keeps the screen; the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourTabsHaveQuestionAndGuardMineByLogin() {
        // In the four-tab screen, rl4 is question, which becomes fragment 1 because it is opened
        // right after home.
        WSSBMainActivity main = Robolectric.buildActivity(WSSBMainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.main_bottom_rl4));
        assertEquals(H5 + "question/ZWFW_question.html", pageUrl(main, 1));
        assertEquals(R.drawable.img_question_tab_selected, iconRes(main.mainBottomIvIcon4));

        TestSupport.click(main.findViewById(R.id.main_bottom_rl5));
        assertLoginOpened(main);
        // Setting the flag directly in the store has the same effect as setting it through the
        // bridge.
        a.a("WSSB_IsLogin", "1");
        TestSupport.click(main.findViewById(R.id.main_bottom_rl5));
        assertEquals(H5 + "mine/ZWFW_mine.html", pageUrl(main, 2));
    }

    @Test
    public void webPageLoadsWithBridgeAndBackGoesBackThenCloses() {
        // An empty title makes the page fall back to the default title checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSSBWebViewActivity.class)
                .putExtra("PAGE_TITLE", "").putExtra("PAGE_URL", H5 + "a.html");
        WSSBWebViewActivity page = Robolectric.buildActivity(WSSBWebViewActivity.class, intent).setup().get();
        assertEquals("网页信息", page.getActionBar().getTitle());
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(H5 + "a.html", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface(H5Bridge.NAME) instanceof H5Bridge);
        boolean[] granted = {true};
        // The flag starts true, so the callback writing false proves the prompt was denied.
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt(H5, (origin, allow, retain) -> granted[0] = allow);
        // The negative button denies the geolocation request.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(granted[0]);

        // With two history entries, the first back press calls goBack once instead of closing.
        web.pushEntryToHistory(H5 + "a.html");
        web.pushEntryToHistory(H5 + "b.html");
        page.dispatchKeyEvent(BACK);
        assertEquals(1, web.getGoBackInvocations());
        // The key-up alone does not close the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        // After goBack, the history is at its first entry, so this back press closes the page.
        page.dispatchKeyEvent(BACK);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void centreButtonListsItemsAndAboutOpensAboutPage() {
        WSSBMainActivity main = Robolectric.buildActivity(WSSBMainActivity.class).setup().get();
        PopupWindow popup = TestSupport.openMoreWindow(main);
        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals("软件更新    当前版本V1.0.9", ((TextView) rows.getChildAt(0)).getText().toString());
        TestSupport.click(rows.getChildAt(1));
        // Clicking a row dismisses the popup before its action starts the next screen.
        assertFalse(popup.isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        WSSBAboutActivity about = Robolectric.buildActivity(WSSBAboutActivity.class, intent).setup().get();
        assertEquals("关于", about.getActionBar().getTitle());
        assertEquals("网上申报 V1.0.9", about.aboutTv.getText().toString());
    }

    // 软件更新，移动平台由stubs中的替身提供；应用版本为1.0.9
    @Test
    public void mainScreenOffersNewerVersionDownload() throws Exception {
        // As text, 1.0.10 sorts before 1.0.9, so this case proves the comparison is numeric.
        server = TestSupport.startPlatform("1.0.10");
        WSSBMainActivity2 main = Robolectric.buildActivity(WSSBMainActivity2.class).setup().get();
        TestSupport.awaitUpdateCheck();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本V1.0.10", shadowOf(dialog).getMessage().toString());
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download intent carries the URL from the platform's JSON.
        assertEquals(TestSupport.DOWNLOAD, download.getDataString());
    }

    @Test
    public void updateItemSaysLatestVersion() throws Exception {
        // Same version as installed, so it is not newer. The update row's callback then runs and
        // produces the message checked below.
        server = TestSupport.startPlatform("1.0.9");
        WSSBMainActivity main = Robolectric.buildActivity(WSSBMainActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) TestSupport.openMoreWindow(main).getContentView();
        TestSupport.click(rows.getChildAt(0));
        TestSupport.awaitUpdateCheck();
        assertEquals("当前已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void olderVersionShowsNothingAndUnreachablePlatformFails() throws Exception {
        // An older platform version makes the main screen's check show no dialog and no toast.
        server = TestSupport.startPlatform("1.0.8");
        Robolectric.buildActivity(WSSBMainActivity2.class).setup();
        TestSupport.awaitUpdateCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Points the stored platform address back at the port with no listener. The second check
        // fails and reports it by toast.
        a.a("WSSB_PlatformAddress", TestSupport.NOBODY);
        Robolectric.buildActivity(WSSBMainActivity2.class).setup();
        TestSupport.awaitUpdateCheck();
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
    }
}
