package letv.plugin.framework.log;

import android.util.Log;

/**
 * 插件框架日志, writes to the Android log under the tag given at construction.
 */
public final class Logger {

    private final String mTag;

    public Logger(String tag) {
        mTag = tag;
    }

    public void d(String msg) {
        Log.d(mTag, msg);
    }

    public void w(String msg) {
        Log.w(mTag, msg);
    }

    public void e(String msg) {
        Log.e(mTag, msg);
    }
}
