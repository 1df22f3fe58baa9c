/*
 * Caches the stored platform address; platformAddress stays null until a() runs.
 */
package com.quaralia.frame.a;

import com.quaralia.frame.core.c.a.a;

public class d {
    public static String platformAddress;

    // 从配置WSSB_PlatformAddress读取移动平台地址
    public static void a() {
        platformAddress = a.b("WSSB_PlatformAddress");
    }
}
