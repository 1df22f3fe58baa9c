/*
 * Shows a plain message dialog whose single button only closes it.
 */
package com.quaralia.frame.core.controls;

import android.app.AlertDialog;
import android.content.Context;

public class f {

    // 消息对话框，一个按钮关闭
    public static void a(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
