/*
 * Thin pass-throughs to android.util.Log under the given tag, at info and error level.
 */
package torsavan.sns.com.admodel;

import android.util.Log;

/**
 * 日志输出
 */
public class MLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
