/*
 * "My" tab: a full-screen WebView with JavaScript enabled that loads the personal page URL, with
 * no bridge into the app.
 */
package com.nortezo.www.partysystemmasses.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortezo.www.partysystemmasses.utils.Constants;

/**
 * 我的：网页
 */
public class MyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps navigation inside this WebView rather than opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.Url.url_my);
        return webView;
    }
}
