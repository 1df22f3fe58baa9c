/*
 * Settings-menu entry with a title, icon and click action. tips is not set by the constructor, so
 * it stays null unless assigned, and MoreWindow then shows the title alone.
 */
package com.quaralia.mobileoa.model;

import android.graphics.drawable.Drawable;

public class SetItem {
    public String title;
    public Drawable icon;
    public String tips;
    public SetItemClickListener listener;

    public SetItem(String title, Drawable icon, SetItemClickListener listener) {
        this.title = title;
        this.icon = icon;
        this.listener = listener;
    }

    public interface SetItemClickListener {
        void click();
    }
}
