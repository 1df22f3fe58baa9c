/*
 * Lets page script read and write any key of the app's stored configuration through a.
 */
package com.quaralia.webloader;

import android.webkit.JavascriptInterface;

import com.quaralia.frame.core.c.a.a;

// H5页面读写应用配置的接口，页面中以 wssb.get(key)、wssb.set(key, value) 调用
public class H5Bridge {
    public static final String NAME = "wssb";

    @JavascriptInterface
    public String get(String key) {
        return a.b(key);
    }

    @JavascriptInterface
    public void set(String key, String value) {
        a.a(key, value);
    }
}
