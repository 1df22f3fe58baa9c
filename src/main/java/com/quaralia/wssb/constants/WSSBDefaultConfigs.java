/*
 * Holds a single public mutable static flag, defaulting to true.
 */
package com.quaralia.wssb.constants;

public class WSSBDefaultConfigs {
    // 启动后是否打开设置页面，关闭时使用默认地址
    public static boolean settingOpen = true;
}
