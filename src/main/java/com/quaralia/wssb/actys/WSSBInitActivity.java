/*
 * Start-up screen that requests a fixed set of runtime permissions and then moves on after a
 * delay. onCreate calls intentPage, which either requests the permissions or goes straight to
 * goNext; when the request returns, onRequestPermissionsResult also calls goNext. goNext writes
 * default addresses when the settings screen is turned off, and stops API levels below 17 with an
 * exit dialog. Otherwise it waits two seconds before opening either SettingActivity or
 * WSSBMainActivity2, finishing itself once it leaves.
 */
package com.quaralia.wssb.actys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.utils.PermissionUtil;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;

public class WSSBInitActivity extends MOABaseActivity {


    /**
     * The same array is passed to both the check and the request, so a permission added here is
     * covered by both.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Matched in onRequestPermissionsResult; a result carrying any other code does not lead to
     * goNext.
     */
    private static final int REQUEST_PERMISSION_CODE = 1011;

    private void goNext() {
        // When the settings screen is off, all four address keys are rewritten with defaults on
        // every launch, replacing anything stored earlier, so later screens read these values.
        if (!WSSBDefaultConfigs.settingOpen) {
            //设置默认值
            a.a("WSSB_PlatformAddress", "http://203.0.113.10/MobilePlatform6");
            a.a("WSSB_InterfaceAddress", "http://203.0.113.10/service/rest/");
            a.a("WSSB_H5Address", "http://203.0.113.10/app/html/");
            a.a("WSSB_InterfaceWZDSAddress", "http://203.0.113.10/wzds/rest/");

        }
        if (Build.VERSION.SDK_INT < 17) {
            //系统版本过低，提示后退出
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("当前系统不支持网上申报要求最低版本");
            builder.setTitle("兼容性提示");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();


        } else {
            // The branch is chosen when the delay ends, so settingOpen is read again at that
            // moment, not when the delay starts.
            Handler handler = new Handler();
            //2秒后跳转设置页面或主页面
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (WSSBDefaultConfigs.settingOpen) {
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getActivity(), WSSBMainActivity2.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }, 2000);
        }
    }


    void intentPage() {
        if (!PermissionUtil.checkPermissionAllGranted(this, permissions)) {
            PermissionUtil.startRequestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
        } else {
            goNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNbBar().hide();
        setLayout(R.layout.moa_init);
        intentPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // goNext runs whatever grantResults holds, so a refused permission still leads on to the
        // next screen.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            goNext();
        }
    }
}
