/*
 * Shows a short toast with the given message on the given context.
 */
package com.nortezo.www.partysystemmasses.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void AlertToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
