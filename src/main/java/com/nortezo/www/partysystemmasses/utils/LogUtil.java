/*
 * Debug logging helpers built on android.util.Log. Both LogShitou overloads check isPrintLog,
 * which is false, so they print nothing, while dealArray logs every time it is called.
 */
package com.nortezo.www.partysystemmasses.utils;

import android.util.Log;

/**
 * 日志打印类
 */

public class LogUtil {
    private static final boolean isPrintLog = false;//发布的时候修改为false
    private static int LOG_MAXLENGTH = 2000;

    /**
     * 打印日志
     * @param  msg  类和方法名
     * */
    public static void LogShitou(String msg) {
        if (isPrintLog)
            Log.e("网络","::"+msg);
    }
    /**
     *  打印日志
     * @param msg   方法名
     * @param type 类名
     * */
    public static void LogShitou(String type, String msg) {
        if (!isPrintLog)
            return;
        // For example, a 4500-char msg logs chars 0–1999 under tag type+"0", then 2000–3999 under
        // type+"1", then the last 500 under plain type. The loop stops after 100 full pieces, so
        // text past 200000 chars is never printed.
        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            //剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > end) {
                Log.e(type + i, ":" + msg.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            } else {
                Log.e(type , ":" + msg.substring(start, strLength));
                break;
            }
        }

    }
    /**
     *  打印数组
     * @param url   访问接口
     * @param intArray 参数数组
     * */
    public static void dealArray(String url, String... intArray) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String i : intArray) {
            // Each value gets an "&" in front, so dealArray("u", "a=1", "b=2") logs
            // "url=u&a=1&b=2"; with no values only "url=u" is logged.
            stringBuffer.append("&"+i);
        }
        Log.e("打印参数", "url=" + url + stringBuffer.toString());
    }

}
