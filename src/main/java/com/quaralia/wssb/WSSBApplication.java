/*
 * Initialises the configuration store when the process starts, before any activity reads it.
 */
package com.quaralia.wssb;

import android.app.Application;

import com.quaralia.frame.core.c.a.a;

public class WSSBApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        a.init(this);
    }
}
