/*
 * Popup menu built from WSSBSettingAction items. init lays out one text row per SetItem with its
 * icon and click action, and showMoreWindow places the popup above an anchor. init must run before
 * showing, since it sets the content view and size.
 */
package com.quaralia.wssb.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralia.mobileoa.model.SetItem;
import com.quaralia.wssb.action.WSSBSettingAction;

// 主界面中间“更多”按钮弹出的设置菜单
public class MoreWindow extends PopupWindow {
    private Activity activity;

    public MoreWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final SetItem item : new WSSBSettingAction(activity).initSetItem()) {
            TextView row = new TextView(activity);
            // Tips follow the title after four spaces, which is the text the update-row test
            // expects.
            row.setText(item.tips == null ? item.title : item.title + "    " + item.tips);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            // Padding is in raw pixels, not dp.
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, so it is gone before the item's action opens
                    // another screen or dialog.
                    dismiss();
                    item.listener.click();
                }
            });
            list.addView(row);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable lets the popup take key input such as back, which closes it.
        setFocusable(true);
    }

    // 显示在anchor上方，margin为与anchor的间距(dp)
    public void showMoreWindow(View anchor, int margin) {
        // The offset is the anchor height in pixels plus the margin converted to pixels. For
        // example, an anchor 150 px high with a 10 dp margin at density 3 gives 150 + 30 = 180.
        int offset = anchor.getHeight() + (int) (margin * activity.getResources().getDisplayMetrics().density);
        // With Gravity.BOTTOM, the y offset is measured upward from the bottom edge of the window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, offset);
    }
}
