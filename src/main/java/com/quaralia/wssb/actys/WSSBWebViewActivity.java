/*
 * Shows one web page in a WebView, taking its title and address from the PAGE_TITLE and PAGE_URL
 * extras that the main screens put on the intent. JavaScript, zoom and DOM storage are turned on,
 * and an H5Bridge is exposed to page scripts under H5Bridge.NAME. Page location requests go
 * through an allow-or-deny dialog. Back steps through the page history before closing the screen.
 */
package com.quaralia.wssb.actys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.webloader.H5Bridge;

public class WSSBWebViewActivity extends MOABaseActivity {

    @InjectView(R.id.wssb_webview)
    WebView webView;

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbweb_view);

        title = getIntent().getStringExtra("PAGE_TITLE");
        // A missing or empty title falls back to a default, and a missing address becomes empty
        // rather than null, so loadUrl always gets a string.
        title = title == null || title.isEmpty() ? "网页信息" : title;
        url = getIntent().getStringExtra("PAGE_URL");
        url = url == null ? "" : url;
        getNbBar().setNBTitle(title);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new H5Bridge(), H5Bridge.NAME);
        //设置浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument false means the answer is not retained, so the same
                        // origin is asked again next time. The dialog cannot be cancelled, so one
                        // of the two buttons always answers.
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                new AlertDialog.Builder(getActivity()).setMessage("是否允许" + origin + "获取您的位置？").setCancelable(false)
                        .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer).show();
            }
        });

        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only reaches the base class once the WebView has no earlier page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
