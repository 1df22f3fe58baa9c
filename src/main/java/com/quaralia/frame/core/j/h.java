/*
 * Shows a message as a short toast.
 */
package com.quaralia.frame.core.j;

import android.content.Context;
import android.widget.Toast;

public class h {

    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
