/*
 * Base activity that sets a layout with ButterKnife view injection and offers a small title-bar
 * wrapper over the ActionBar.
 */
package com.quaralia.mobileoa.actys;

import android.app.Activity;

import butterknife.ButterKnife;

public class MOABaseActivity extends Activity {

    private final NbBar nbBar = new NbBar();

    // 设置界面布局并注入控件
    public void setLayout(int layoutId) {
        setContentView(layoutId);
        // Injection must follow setContentView, because the views to bind exist only after the
        // layout is inflated.
        ButterKnife.inject(this);
    }

    public NbBar getNbBar() {
        return nbBar;
    }

    public Activity getActivity() {
        return this;
    }

    // 标题栏，操作界面的ActionBar
    public class NbBar {
        public void setNBTitle(String title) {
            getActionBar().setTitle(title);
        }

        public void hide() {
            getActionBar().hide();
        }
    }
}
