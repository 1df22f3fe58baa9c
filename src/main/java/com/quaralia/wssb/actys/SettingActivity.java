/*
 * Lets the user edit four service addresses and saves them before moving on to the second main
 * screen. onCreate fills each field from a.b for its key, falling back to a built-in default when
 * that value is the empty string. The button handler writes every field back under the same four
 * keys with a.a, starts WSSBMainActivity2, and finishes this screen so back does not return here.
 * The key names are shared with WSSBInitActivity and the main screens, so renaming one here breaks
 * them.
 */
package com.quaralia.wssb.actys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class SettingActivity extends MOABaseActivity {

    @InjectView(R.id.platform)
    EditText platform;
    @InjectView(R.id.Interface)
    EditText Interface;
    @InjectView(R.id.h5address)
    EditText h5address;

    @InjectView(R.id.Interface_wzds)
    EditText InterfaceWzds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting);
        getNbBar().setNBTitle("设置页面");
        // Each key is read twice, once for the empty check and once to fill the field; a non-empty
        // stored value always wins over the default.
        if (a.b("WSSB_PlatformAddress").equals("")) {
            platform.setText("http://203.0.113.10/MobilePlatform6");
        } else {
            platform.setText(a.b("WSSB_PlatformAddress"));
        }

        if (a.b("WSSB_InterfaceAddress").equals("")) {
            Interface.setText("http://203.0.113.10/service/rest/");
        } else {
            Interface.setText(a.b("WSSB_InterfaceAddress"));
        }
        if (a.b("WSSB_H5Address").equals("")) {
            h5address.setText("http://203.0.113.10/app/html/");
        } else {
            h5address.setText(a.b("WSSB_H5Address"));
        }
        if (a.b("WSSB_InterfaceWZDSAddress").equals("")) {
            InterfaceWzds.setText("http://203.0.113.10/wzds/rest/");
        } else {
            InterfaceWzds.setText(a.b("WSSB_InterfaceWZDSAddress"));
        }

    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // Fields are written as typed, with no trimming or checks, so a field left empty is saved
        // as empty and the default shows again on the next visit.
        a.a("WSSB_PlatformAddress", platform.getText().toString());
        a.a("WSSB_InterfaceAddress", Interface.getText().toString());
        a.a("WSSB_H5Address", h5address.getText().toString());
        a.a("WSSB_InterfaceWZDSAddress", InterfaceWzds.getText().toString());
        Intent intent = new Intent(this, WSSBMainActivity2.class);
        startActivity(intent);
        finish();
    }
}
