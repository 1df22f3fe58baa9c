/*
 * Helpers shared by the activity tests. They start PlatformServer and point the configuration at
 * it, wait for the UpdateCheck thread, click and then drain the main looper, and open the more
 * window.
 */
package com.quaralia.wssb.actys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.quaralia.frame.R;
import com.quaralia.frame.a.d;
import com.quaralia.frame.core.c.a.a;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import platform.PlatformServer;

class TestSupport {
    static final String DOWNLOAD = "http://127.0.0.1/download/wssb.apk";
    static final String NOBODY = "http://127.0.0.1:1/MobilePlatform6";

    // 启动移动平台替身，平台地址指向它
    static HttpServer startPlatform(String version) throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = PlatformServer.start(0, version, DOWNLOAD);
        a.a("WSSB_PlatformAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/MobilePlatform6");
        // j reloads the address only while d's field is null, so d.a() is called here to make the
        // new address take effect.
        d.a();
        return server;
    }

    // 等软件更新检查的后台线程结束，再执行它投递到主线程的结果
    static void awaitUpdateCheck() throws InterruptedException {
        // Joins every live thread named UpdateCheck for up to ten seconds each. If the thread has
        // already ended, idle still runs the result it posted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("UpdateCheck")) {
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // Idling after the click runs any work the click posted to the main thread.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow openMoreWindow(WSSBMainActivity main) {
        // The centre icon, ivIcon3, opens the menu; the shadow application returns the latest
        // popup shown.
        click(main.findViewById(R.id.main_bottom_ivIcon3));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
