/*
 * Checks the platform for a newer app version without blocking the UI. A thread named UpdateCheck
 * downloads JSON from the platform address plus /version and compares its version with the
 * installed versionName through isNewer. It then posts the outcome to the main looper, where a
 * failure becomes a toast, a newer version becomes a download dialog, and anything else runs the
 * optional callback. The address comes from d and is loaded only while that field is still null.
 */
package com.quaralia.frame.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quaralia.frame.core.j.f;
import com.quaralia.frame.core.j.h;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class j {

    public interface a {
        void deal();
    }

    // 在后台向移动平台查询最新版本，回到主线程提示结果
    public static void a(final Context context, final a callback) {
        // The address is loaded once, so a later change to the stored value is not seen until
        // d.a() runs again, which TestSupport.startPlatform does.
        if (d.platformAddress == null) {
            d.a();
        }
        final String address = d.platformAddress + "/version";
        // The handler is created on the calling thread but bound to the main looper, so the posted
        // result may show dialogs and toasts.
        final Handler handler = new Handler(Looper.getMainLooper());
        // TestSupport.awaitUpdateCheck finds this thread by its name UpdateCheck and joins it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version;
                String url = null;
                boolean newer = false;
                try {
                    InputStream in = new URL(address).openStream();
                    // The \\A delimiter makes the whole response one token. Any failure in this
                    // block leaves version null and takes the failure path, including a missing
                    // JSON key or a version part that is not a number inside isNewer.
                    JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                    version = json.getString("version");
                    url = json.getString("url");
                    newer = isNewer(version, f.g(context));
                } catch (Exception e) {
                    version = null;
                }
                // The results are copied into final locals so the posted Runnable can read them.
                final String latest = version;
                final String downloadUrl = url;
                final boolean hasNewer = newer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure is checked first. The callback runs only when the platform
                        // version is equal or older, and a null callback is allowed.
                        if (latest == null) {
                            h.a(context, "检查更新失败");
                        } else if (hasNewer) {
                            showUpdateDialog(context, latest, downloadUrl);
                        } else if (callback != null) {
                            callback.deal();
                        }
                    }
                });
            }
        }, "UpdateCheck").start();
    }

    // 逐段按数字比较版本号，如1.0.10比1.0.9新
    private static boolean isNewer(String latest, String current) {
        String[] l = latest.split("\\.");
        String[] c = current.split("\\.");
        // Missing parts count as 0, so 1.0 against 1.0.0 is equal and gives false. For 1.1 against
        // 1.0.5, the second parts 1 and 0 decide true without reading further.
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            int x = i < l.length ? Integer.parseInt(l[i]) : 0;
            int y = i < c.length ? Integer.parseInt(c[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static void showUpdateDialog(final Context context, String latest, final String url) {
        // The positive button opens the download URL with ACTION_VIEW; the negative one only
        // closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage("发现新版本V" + latest)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
