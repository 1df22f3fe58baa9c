/*
 * Fragment whose view is a WebView that loads the URL given to newInstance. JavaScript and DOM
 * storage are enabled, and the H5Bridge configuration interface is exposed to the page.
 */
package com.quaralia.webloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaralia.mobileoa.actys.MOABaseFragment;

// 加载H5页面的Fragment
public class EJSFragment extends MOABaseFragment {

    public static EJSFragment newInstance(String url) {
        EJSFragment fragment = new EJSFragment();
        Bundle args = new Bundle();
        // The URL travels in the arguments Bundle, which the framework restores when it recreates
        // the fragment.
        args.putString("PAGE_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new H5Bridge(), H5Bridge.NAME);
        // This expects the fragment to have been made by newInstance; without arguments,
        // getArguments() is null here.
        webView.loadUrl(getArguments().getString("PAGE_URL"));
        return webView;
    }
}
