package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service, which can't run here: it keeps the alias it was given in
 * the app's own storage, as the service would register it for pushes to this user.
 */
public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).apply();
    }
}
