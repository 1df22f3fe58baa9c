/*
 * Shows the app name followed by V and the string f.g returns for this activity, under an about
 * title. The text is set once in onCreate and is not refreshed while the screen stays open.
 */
package com.quaralia.wssb.actys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.j.f;
import com.quaralia.mobileoa.actys.MOABaseActivity;

/**
 * 关于界面
 */
public class WSSBAboutActivity extends MOABaseActivity {
    @InjectView(R.id.wssb_about_tv)
    TextView aboutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbabout);
        getNbBar().setNBTitle("关于");
        aboutTv.setText(getString(R.string.app_name) + " V" + f.g(this));
    }
}
