/*
 * Static holder of the application context; App sets it once and callers read it through
 * getContext.
 */
package com.nortezo.www.partysystemmasses.app;

import android.content.Context;

public class DemoCache {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }
}
