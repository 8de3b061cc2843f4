/*
 * Base for proxy activities that keeps in mState the lifecycle callback that ran last and reads
 * the plugin activity's class name and widget id from the launching Intent. Subclasses call super
 * first in each callback, so mState has already advanced when their own code runs.
 * HostActivityManager reads the class name and the destroyed flag through this type to decide
 * which earlier instances to finish or drop from its lists.
 */
package letv.plugin.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import letv.plugin.framework.utils.StringUtils;

/**
 * Activity抽象类
 */
public abstract class AbsHostActivity extends Activity {

    /**
     * Default for getIntExtra, so an Intent without "plugin_widget_id" gives -1 and the check
     * below closes the activity.
     */
    private static final int INVALID_WIDGET_ID = -1;

    /** Activity生命周期状态 */
    public enum State { INVALIDE, CREATED, STARTED, RESUMED, RESTARTED, PAUSED, STOPPED, DESTROYED };

    /** Activity生命周期状态，默认为INVALIDE */
    protected State mState = State.INVALIDE;

    protected int mNestedWidgetId;
    protected String mNestedActivityClassName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = State.CREATED;
        /**
         * 从Intent中获得真实的Activity名称和mNestedWidgetId
         */
        Intent i = getIntent();
        mNestedActivityClassName = i.getStringExtra("plugin_component_class_name");
        mNestedWidgetId = i.getIntExtra("plugin_widget_id", INVALID_WIDGET_ID);
        // 容错
        if (StringUtils.equalsNull(mNestedActivityClassName) || mNestedWidgetId == INVALID_WIDGET_ID) {
            // finish() only asks for the activity to close; onCreate still returns normally, so a
            // subclass's code after super.onCreate runs even with a null class name or an id of
            // -1.
            finish();
        }
    }

    protected void onStart() {
        super.onStart();
        mState = State.STARTED;
    }

    protected void onRestart() {
        super.onRestart();
        mState = State.RESTARTED;
    }

    protected void onResume() {
        super.onResume();
        mState = State.RESUMED;
    }

    protected void onPause() {
        super.onPause();
        mState = State.PAUSED;
    }

    protected void onStop() {
        super.onStop();
        mState = State.STOPPED;
    }

    protected void onDestroy() {
        super.onDestroy();
        mState = State.DESTROYED;
    }

    /**
     * 获得真实的Activity类名称
     */
    String getNestedActivityClassName() {
        return mNestedActivityClassName;
    }

    /**
     * 获得当前Activity的生命周期状态
     */
    public State getState() {
        return mState;
    }

    /**
     * 当前的Activity是否处于RESUMED状态
     */
    public boolean isActivityResumed() {
        return mState == State.RESUMED;
    }

    /**
     * 当前的Activity是否处于DESTROYED状态
     */
    public boolean isActivityDestroyed() {
        return mState == State.DESTROYED;
    }

}
