/*
 * Application entry point that hands its context to DemoCache before any screen uses Preference.
 */
package com.nortezo.www.partysystemmasses.app;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
//        Preference 通过 DemoCache 拿到 context
        DemoCache.setContext(this);
    }
}
