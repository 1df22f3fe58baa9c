/*
 * Builds the list of entries for a settings screen: a software-update entry whose tip text carries
 * a version string, followed by an about entry. Each entry holds its own click listener that
 * closes over the activity given to the constructor, so the list must only be used while that
 * activity is alive.
 */
package com.quaralia.wssb.action;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.frame.a.j;
import com.quaralia.frame.core.controls.f;
import com.quaralia.mobileoa.model.SetItem;
import com.quaralia.wssb.actys.WSSBAboutActivity;

import java.util.ArrayList;
import java.util.List;

public class WSSBSettingAction {
    Activity activity;

    public WSSBSettingAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new list on each call, in display order: index 0 is the update entry and index 1
     * opens WSSBAboutActivity.
     */
    public List<SetItem> initSetItem() {
        List<SetItem> itemList = new ArrayList<>();
        SetItem item = new SetItem("软件更新", null, new SetItem.SetItemClickListener() {
            @Override
            public void click() {
                // 检测当前是否时最新版本
                j.a(activity, new j.a() {
                    @Override
                    public void deal() {
                        f.a(activity, "当前已经是最新版本");
                    }
                });
            }
        });

        // The tip is the prefix joined directly to whatever f.g returns for the activity, so that
        // value appears right after the V.
        item.tips = "当前版本V" + com.quaralia.frame.core.j.f.g(activity);

        itemList.add(item);
        itemList.add(new SetItem("关于", null, new SetItem.SetItemClickListener() {
            @Override
            public void click() {
                Intent intent = new Intent(activity, WSSBAboutActivity.class);
                activity.startActivity(intent);
            }
        }));


        return itemList;

    }

}
