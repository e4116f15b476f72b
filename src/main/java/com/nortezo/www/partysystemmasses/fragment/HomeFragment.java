/*
 * Home tab: a JavaScript-enabled WebView loads the home URL and exposes MyJavascriptInterface
 * under the name "android". The bridge is given this fragment, and the two public methods below
 * open login or the help tab from the page.
 */
package com.nortezo.www.partysystemmasses.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.activity.LoginActivity;
import com.nortezo.www.partysystemmasses.activity.MainActivity;
import com.nortezo.www.partysystemmasses.java.MyJavascriptInterface;
import com.nortezo.www.partysystemmasses.utils.Constants;

/**
 * 首页：网页，网页通过 "android" 调用 MyJavascriptInterface
 */
public class HomeFragment extends Fragment {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new MyJavascriptInterface(this), "android");
        mWebView.loadUrl(Constants.Url.url_home);
        return mWebView;
    }

    //    网页里点登录
    public void startLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    //    网页里点联系，打开帮扶页（和点帮扶tab一样，要先登录）；网页的调用不在主线程
    public void startContact() {
        // Requires the host to be MainActivity; the cast throws otherwise.
        final MainActivity activity = (MainActivity) getActivity();
        // Views may only be touched on the UI thread, and bridge calls arrive on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onTabClicked(activity.findViewById(R.id.btn_tab_bangfu));
            }
        });
    }
}
