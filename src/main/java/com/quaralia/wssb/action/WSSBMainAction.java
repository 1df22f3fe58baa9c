/*
 * Maps a bottom-tab position to its H5 page and its selected icon for both main activities.
 * Through tab(), the three-tab WSSBMainActivity2 reuses the four-tab tables.
 */
package com.quaralia.wssb.action;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.EJSFragment;
import com.quaralia.wssb.actys.WSSBMainActivity2;

// 主界面各标签：首页、我要办、咨询、我的
public class WSSBMainAction {
    /**
     * PAGES and SELECTED_ICONS are parallel arrays indexed by tab 0 to 3.
     */
    private static final String[] PAGES = {"home", "want_do", "question", "mine"};
    private static final int[] SELECTED_ICONS = {R.drawable.img_home_tab_selected, R.drawable.img_want_do_tab_selected,
            R.drawable.img_question_tab_selected, R.drawable.img_mine_tab_selected};
    Activity activity;

    public WSSBMainAction(Activity activity) {
        this.activity = activity;
    }

    // WSSBMainActivity2没有咨询标签，第3个标签是“我的”
    private int tab(int position) {
        // In WSSBMainActivity2, position 2 maps to 3 (mine) and other positions are unchanged. In
        // the four-tab activity, 2 stays question.
        return activity instanceof WSSBMainActivity2 && position == 2 ? 3 : position;
    }

    // 标签的H5页面，如 home/ZWFW_home.html
    public MOABaseFragment getEJSFragment(int position) {
        String page = PAGES[tab(position)];
        return EJSFragment.newInstance(a.b("WSSB_H5Address") + page + "/ZWFW_" + page + ".html");
    }

    public void setSelectedItemBg(int position, ImageView icon, TextView title) {
        icon.setImageResource(SELECTED_ICONS[tab(position)]);
        title.setTextColor(activity.getResources().getColor(R.color.tab_selected));
    }
}
