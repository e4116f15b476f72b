/*
 * Connects JavaScript in a WebView to native code: each @JavascriptInterface method runs when page
 * script calls it by name. Each method then does one of three things: calls into HomeFragment,
 * stores the user id and sets it as the JPush alias, or posts a Message to the supplied Handler.
 * The constructor used decides which methods can work, because the WebView/Handler one leaves
 * homeFragment null and the HomeFragment one leaves handler null. Page calls run on a WebView
 * background thread, and posting to the Handler moves the work to the Handler's thread.
 */
package com.nortezo.www.partysystemmasses.java;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.nortezo.www.partysystemmasses.activity.MainActivity;
import com.nortezo.www.partysystemmasses.fragment.HomeFragment;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.LogUtil;

/**
 * WebAPP to Native 交互接口
 *
 */
public class MyJavascriptInterface {

    WebView theWebView;
    Handler handler;
    HomeFragment homeFragment;
    MainActivity activity;

    public MyJavascriptInterface(WebView theWebView, Handler handler, MainActivity activity) {
        this.theWebView = theWebView;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * The activity is read from the fragment once, here, so if the fragment is not yet attached
     * then activity stays null for the life of this object.
     */
    public MyJavascriptInterface(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        this.activity = (MainActivity) homeFragment.getActivity();
    }

    @JavascriptInterface
    public void Login(){
        homeFragment.startLogin();
    }

    @JavascriptInterface
    public void setJpushId(String userId){
        LogUtil.LogShitou("setJpushId","userId=="+userId);
        // Saved first, so Preference.getUserId returns this value to native code, and then the
        // same string is set as the push alias.
        Preference.saveUserId(userId);
        JPushInterface.setAlias(activity, 0,userId);
    }

    @JavascriptInterface
    public void openChat(){
        homeFragment.startContact();
    }

    @JavascriptInterface
    public void javaDoIt(String goodId) {
        Log.e("javaDoIt",goodId);
        // Messages carry no what code, so the receiving Handler can tell these calls apart only by
        // the Bundle, which here holds the argument under "str".
        Message m = new Message();
        Bundle b = new Bundle();
        b.putString("str", goodId);
        m.setData(b);
        handler.sendMessage(m);
    }


    @JavascriptInterface
    public void javaDoItWXLogin() {

        // An empty Bundle is sent, so the receiver finds no "str" entry for this call.
        Message m = new Message();
        Bundle b = new Bundle();

        m.setData(b);
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void javaDoItShareProduct(String paChanName,String paChanLogo,String paChanSimpleDesc) {

        Message m = new Message();
        Bundle b = new Bundle();
        // Only the name goes into the message, under the same "str" key that javaDoIt uses.
        b.putString("str", paChanName);
        m.setData(b);
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void appLoginSuccess(String userKey) {

        Message m = new Message();
        Bundle b = new Bundle();
        m.setData(b);
        handler.sendMessage(m);
    }
}
