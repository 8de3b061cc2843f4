/*
 * Runs a plugin activity inside this real, registered activity. onCreate loads the plugin class
 * through the widget's class loader and creates it with newInstance, then
 * reconstructNestedActivity copies this activity's framework state (window, fragments,
 * instrumentation, application, token and others) into that instance by reflection. Each lifecycle
 * callback first runs super and then reflectively calls the matching protected Activity method on
 * the nested instance, while key, touch and similar public callbacks are handed to it directly.
 * isKeyStepsOK records whether the steps the plugin cannot run without succeeded; if loading or
 * any such step fails, the host finishes instead of calling the plugin's onCreate and registering
 * with HostActivityManager.
 */
package letv.plugin.framework.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import letv.plugin.framework.base.Widget;
import letv.plugin.framework.base.WidgetContext;
import letv.plugin.framework.core.WidgetInstrumentation;
import letv.plugin.framework.core.WidgetManager;
import letv.plugin.framework.log.Logger;

/**
 * 代理Activity
 */
public final class HostActivity extends AbsHostActivity {

    /**
     * Private fields of android.app.Activity copied from the host into the nested activity at the
     * end of reconstructNestedActivity; a failure on any name is logged and the loop goes on, and
     * only mToken and mIntent clear isKeyStepsOK.
     */
    private static final String[] ACTIVITY_FIELD_TO_REPLACE = {
         "mUiThread", "mMainThread", "mToken", "mIdent", "mIntent", "mComponent",
         "mTitle", "mParent", "mEmbeddedID", "mLastNonConfigurationInstances",
         "mWindowManager", "mCurrentConfig","mVoiceInteractor"
    };

    /**
     * Created outside the system launch path, so every framework field it uses must be supplied by
     * this host; it stays null when loading fails, and the forwarding methods that check it then
     * do nothing.
     */
    private Activity mNestedActivity;
    /**
     * android.app.Activity itself, because the private fields and protected callbacks are declared
     * there; getDeclaredField or getDeclaredMethod on the plugin subclass would not see members it
     * does not redeclare.
     */
    private Class<?> mActivityClass;

    /** 插件Activity的信息 */
    private ActivityInfo mNestedActivityInfo;
    private WidgetContext mNestedWidgetContext;
    private Widget mNestedWidget;

    /**
     * Starts true and is cleared only inside reconstructNestedActivity; once false, onCreate skips
     * the plugin's onCreate and finishes the host.
     */
    private boolean isKeyStepsOK = true;

    private final Logger mLogger = new Logger(HostActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception anywhere in this block, from these lookups, the class load or the cast,
            // is caught below; if it happens before newInstance returns, mNestedActivity stays
            // null and the host finishes.
            mNestedWidgetContext = WidgetManager.getWidgetContext(mNestedWidgetId);
            mNestedWidget = WidgetManager.getWidget(mNestedWidgetId);

            if (mNestedWidget != null) {
                // 获得当前插件Activity的ActivityInfo信息
                ActivityInfo[] activityInfos = mNestedWidget.getPackageInfo().activities;
                // Finds the plugin's manifest entry by fully qualified class name; with no match
                // mNestedActivityInfo stays null, and later steps either fall back to the host's
                // own ActivityInfo or are skipped.
                for (ActivityInfo ai : activityInfos) {
                    if(ai.name.equals(mNestedActivityClassName)) {
                        mNestedActivityInfo = ai;
                        break;
                    }
                }
            }

            ClassLoader cl = mNestedWidgetContext.getClassLoader();
            // The plugin class needs a public no-argument constructor; the new instance has no
            // base context, window or token until reconstructNestedActivity fills them in.
            mNestedActivity = (Activity)cl.loadClass(mNestedActivityClassName).newInstance();
            mActivityClass = Class.forName("android.app.Activity");

            // Must run before the plugin's onCreate, so that Activity methods it calls there, such
            // as getWindow or getResources, already read the host's window and the widget context.
            reconstructNestedActivity();
        } catch (Exception e) {
            e.printStackTrace();
            mLogger.e("HostActivity onCreate error! Exception occured!!");
        }

        if (mNestedActivity != null && isKeyStepsOK) {
            try {
                // Looked up on android.app.Activity, yet invoke dispatches virtually, so the
                // plugin's override runs; setAccessible is needed because onCreate is protected,
                // and an exception thrown inside it arrives as InvocationTargetException and is
                // only printed, after which the host still registers.
                Method onCreateMethod =
                        mActivityClass.getDeclaredMethod("onCreate", Bundle.class);
                onCreateMethod.setAccessible(true);
                onCreateMethod.invoke(mNestedActivity, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // HostActivity成功创建了，将此HostActivity交给HostActivityManager管理
            HostActivityManager.onHostActivityCreated(mNestedWidgetId, this, getIntent());
        } else {
            // When the plugin could not be built the host is never added to HostActivityManager;
            // its onDestroy still asks for removal, which then finds nothing to remove.
            finish();
            mLogger.e("HostActivity onCreate error!! Create nested activity failed!!!!");
        }
    }

    /**
     * Makes the bare plugin instance behave as a launched activity, in this order: base context,
     * fragment manager, window, instrumentation, application, ActivityInfo, window manager, theme,
     * then the listed fields. Each step has its own try, so one failure does not skip the rest;
     * failures in the first five steps and in copying mToken or mIntent clear isKeyStepsOK, while
     * the ActivityInfo, window manager and theme steps only log.
     */
    private void reconstructNestedActivity() {
        try {
            //反射查找到ContextThemeWrapper.attachBaseContext()方法，将mNestedWidgetContext传入到该方法中
            Class<?> ContextThemeWrapperClass = Class.forName("android.view.ContextThemeWrapper");
            Method attachBaseContextMethod =
                ContextThemeWrapperClass.getDeclaredMethod("attachBaseContext", Context.class);
            attachBaseContextMethod.setAccessible(true);
            // With the widget context as base, the nested activity's getResources, getAssets and
            // getClassLoader go through the plugin's context instead of the host's.
            attachBaseContextMethod.invoke(mNestedActivity, mNestedWidgetContext);
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! attachBaseContext failed!!");
            e.printStackTrace();
            isKeyStepsOK = false;
        }

        try {
            // 获取到要替换的Activity的mFragments
            Field mFragmentsField = mActivityClass.getDeclaredField("mFragments");
            mFragmentsField.setAccessible(true);
            // The nested activity gets the very FragmentManager object the host owns, so both
            // fields refer to one instance.
            mFragmentsField.set(mNestedActivity, mFragmentsField.get(this));

            // 将FragmentManager中的mActivity替换为插件Activity
            Object fragmentsObj = mFragmentsField.get(this);
            Class<?> fragmentManagerClass = Class.forName("android.app.FragmentManagerImpl");
            Field mActivityField = fragmentManagerClass.getDeclaredField("mActivity");
            mActivityField.setAccessible(true);
            // FragmentManagerImpl is internal to the platform; pointing its mActivity at the
            // nested activity makes fragments added through either activity see the plugin as
            // their activity.
            mActivityField.set(fragmentsObj, mNestedActivity);
            mFragmentsField.set(this, mFragmentsField.get(mNestedActivity));
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! mFragments.attachActivity failed!!");
            e.printStackTrace();
            isKeyStepsOK = false;
        }

        try {
            // 获取Activity中的mWindow域
            Field mWindowField = mActivityClass.getDeclaredField("mWindow");
            mWindowField.setAccessible(true);
            // 将HostActivity 的 Window 赋值给 插件Activity
            mWindowField.set(mNestedActivity, getWindow());

            // Window被假定为PhoneWindow
            // PhoneWindow中存储了上下文Context信息以及LayoutInflater信息
            // 因此应该替换mLayoutInflater和mContext中的内容，使用NestedActivity的实例信息
            Class<?> phoneWindowClass = Class.forName("com.android.internal.policy.impl.PhoneWindow");
            // If this internal class or field is absent, the rest of this block, including
            // setCallback and the soft input settings, is skipped and isKeyStepsOK is cleared.
            Field mLayoutInflaterField = phoneWindowClass.getDeclaredField("mLayoutInflater");
            mLayoutInflaterField.setAccessible(true);
            // 将Window的LayoutInflater替换为插件Activity的LayoutInflater
            mLayoutInflaterField.set(getWindow(), LayoutInflater.from(mNestedActivity));

            Class<?> windowClass = Class.forName("android.view.Window");
            // 获取Window的mContext字段
            Field mContextField = windowClass.getDeclaredField("mContext");
            mContextField.setAccessible(true);
            // Window.getContext now returns the nested activity, so anything the window resolves
            // from its context, such as theme attributes, comes from the plugin.
            mContextField.set(getWindow(), mNestedActivity);

            // getWindow on the nested activity returns the host's window copied above, so window
            // callbacks such as key, touch and focus events go straight to the plugin instead of
            // to this host.
            mNestedActivity.getWindow().setCallback(mNestedActivity);
            // 设置LayoutInflater的PrivateFactory,用于拦截创建View的流程
            mNestedActivity.getWindow().getLayoutInflater().setPrivateFactory(this);

            // SOFT_INPUT_STATE_UNSPECIFIED is 0, so only a manifest value other than the default
            // replaces the window's soft input mode.
            if (mNestedActivityInfo != null && mNestedActivityInfo.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                mNestedActivity.getWindow().setSoftInputMode(mNestedActivityInfo.softInputMode);
            }

            if (mNestedActivityInfo != null && mNestedActivityInfo.uiOptions != 0) {
                mNestedActivity.getWindow().setUiOptions(mNestedActivityInfo.uiOptions);
            }

            // 将插件Activity设置为Window的关闭回调
            if (Build.VERSION.SDK_INT >= 21) {
                // From API 21 the window reports its dismissal through this hidden interface,
                // which Activity implements, so the nested activity receives it rather than the
                // host.
                Method setOnWindowDismissedCallbackMethod = windowClass.getDeclaredMethod(
                        "setOnWindowDismissedCallback",
                        Class.forName("android.view.Window$OnWindowDismissedCallback"));
                setOnWindowDismissedCallbackMethod.setAccessible(true);
                setOnWindowDismissedCallbackMethod.invoke(mNestedActivity.getWindow(), mNestedActivity);
            }
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! PolicyManager.makeNewWindow failed!!");
            e.printStackTrace();
            isKeyStepsOK = false;
        }

        //替换Instrumentation
        try {
            Field mInstrumentationField = mActivityClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            // Wraps the host's own Instrumentation together with the widget context; calls the
            // Activity class routes through mInstrumentation, such as startActivity, reach this
            // wrapper when made by the plugin.
            mInstrumentationField.set(mNestedActivity,
                    new WidgetInstrumentation(
                            (Instrumentation) mInstrumentationField.get(this),
                            mNestedWidgetContext));
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! replace mInstrumentation failed!!");
            e.printStackTrace();
            isKeyStepsOK = false;
        }

        // 替换Application
        try {
            Field mApplicationField = mActivityClass.getDeclaredField("mApplication");
            mApplicationField.setAccessible(true);
            // getApplication on the nested activity then returns the widget context's application
            // context; if that object is not an Application, the set throws
            // IllegalArgumentException and isKeyStepsOK is cleared.
            mApplicationField.set(mNestedActivity, mNestedWidgetContext.getApplicationContext());
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! replace Application failed!!");
            e.printStackTrace();
            isKeyStepsOK = false;
        }

        // 替换ActivityInfo
        try {
            Field mActivityInfoField = mActivityClass.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            // Without a manifest match the host's own ActivityInfo is copied, so the field is
            // filled in either case.
            if (mNestedActivityInfo != null) {
                mActivityInfoField.set(mNestedActivity, mNestedActivityInfo);
            } else {
                mActivityInfoField.set(mNestedActivity, mActivityInfoField.get(this));
            }
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! replace mActivityInfo failed!!");
            e.printStackTrace();
        }

        // 重新设置Window的WindowManager，出错时只记录日志，不影响后续流程
        try {
            // Rebinds the shared window's manager to the host's token and component name, with
            // hardware acceleration taken from the plugin's manifest flags; the whole step is
            // skipped when no ActivityInfo matched.
            if (mNestedActivityInfo != null) {
                Field mTokenField = mActivityClass.getDeclaredField("mToken");
                mTokenField.setAccessible(true);
                // 获得HostActivity的mComponent属性
                Field mComponentField = mActivityClass.getDeclaredField("mComponent");
                mComponentField.setAccessible(true);

                // From API 21 the host's WINDOW_SERVICE is passed explicitly; the lower branch
                // passes null with the same token, name and acceleration flag.
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setWindowManager(
                        (WindowManager) getSystemService(Context.WINDOW_SERVICE),
                            (IBinder) mTokenField.get(this),
                            ((ComponentName) mComponentField.get(this)).flattenToString(),
                            (mNestedActivityInfo.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0);
                } else {
                    getWindow().setWindowManager(
                            null,
                            (IBinder) mTokenField.get(this),
                            ((ComponentName) mComponentField.get(this)).flattenToString(),
                            (mNestedActivityInfo.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0);
                }
            }
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! set WindowManager feature failed!!");
            e.printStackTrace();
        }

        try {
            // A theme of 0 means the manifest declared none, so the plugin keeps its default; with
            // no matched ActivityInfo this step ends in the catch and only logs, leaving the theme
            // unset.
            if (mNestedActivityInfo.theme != 0) {
                mNestedActivity.setTheme(mNestedActivityInfo.theme);
            }
        } catch (Exception e) {
            mLogger.e("HostActivity reconstructNestedActivity error! setTheme failed!!");
            e.printStackTrace();
        }

        // 替换给定Activity的属性
        for (String fieldName : ACTIVITY_FIELD_TO_REPLACE) {
            try {
                Field fieldToReplace = mActivityClass.getDeclaredField(fieldName);
                fieldToReplace.setAccessible(true);
                fieldToReplace.set(mNestedActivity, fieldToReplace.get(this));
            } catch (Exception e) {
                mLogger.e("HostActivity reconstructNestedActivity error! when replacing " + fieldName);
                e.printStackTrace();
                // Only these two names clear isKeyStepsOK; failing to copy any other listed field
                // is logged and construction continues.
                if ("mToken".equals(fieldName) || "mIntent".equals(fieldName)) {
                    isKeyStepsOK = false;
                }
            }
        }
    }

    protected void onStart() {
        super.onStart();
        if (mNestedActivity != null) {
            try {
                // The pattern for each forwarded lifecycle callback: super first, so the host's
                // mState advances, then the protected Activity method is found on
                // android.app.Activity and invoked virtually on the nested instance; any error is
                // printed and the host's callback still completes.
                Method onStartMethod =
                        mActivityClass.getDeclaredMethod("onStart");
                onStartMethod.setAccessible(true);
                onStartMethod.invoke(mNestedActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onRestart() {
        super.onRestart();
        if (mNestedActivity != null) {
            try {
                // Unlike onStart, only the four reflective checked exceptions are caught here and
                // in the callbacks below; a plugin exception arrives wrapped in
                // InvocationTargetException and is printed.
                Method onRestartMethod =
                        mActivityClass.getDeclaredMethod("onRestart");
                onRestartMethod.setAccessible(true);
                onRestartMethod.invoke(mNestedActivity);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        if (mNestedActivity != null) {
            try {
                Method onResumeMethod =
                        mActivityClass.getDeclaredMethod("onResume");
                onResumeMethod.setAccessible(true);
                onResumeMethod.invoke(mNestedActivity);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPause() {
        super.onPause();
        if (mNestedActivity != null) {
            try {
                Method onPauseMethod =
                        mActivityClass.getDeclaredMethod("onPause");
                onPauseMethod.setAccessible(true);
                onPauseMethod.invoke(mNestedActivity);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onStop() {
        super.onStop();
        if (mNestedActivity != null) {
            try {
                Method onStopMethod =
                        mActivityClass.getDeclaredMethod("onStop");
                onStopMethod.setAccessible(true);
                onStopMethod.invoke(mNestedActivity);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mNestedActivity != null) {
            try {
                Method onDestroyMethod =
                        mActivityClass.getDeclaredMethod("onDestroy");
                onDestroyMethod.setAccessible(true);
                onDestroyMethod.invoke(mNestedActivity);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Runs even when onCreate finished early and never registered; removing an absent entry
        // leaves the manager's list unchanged.
        HostActivityManager.onHostActivityDestroyed(mNestedWidgetId, this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results for requests the plugin started come back to the host, whose token the
            // plugin shares, and are passed on with the same request code, result code and data.
            Method onActivityResultMethod = mActivityClass.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResultMethod.setAccessible(true);
            onActivityResultMethod.invoke(mNestedActivity, requestCode, resultCode, data);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The host's own onBackPressed is not called, so back handling, including any finish, is
        // left to the plugin's implementation running with the host's token.
        if (mNestedActivity != null) {
            mNestedActivity.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The host's default handling runs only when there is no nested activity or it returns
        // false for the event.
        return mNestedActivity != null
                && mNestedActivity.onTouchEvent(event) ? true : super.onTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mNestedActivity != null) {
            mNestedActivity.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (mNestedActivity != null) {
            mNestedActivity.onAttachFragment(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same fallback as for touch: the host's default key handling runs only when the plugin
        // does not consume the event.
        return (mNestedActivity != null && mNestedActivity.onKeyDown(keyCode, event)) ? true
                : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return (mNestedActivity != null && mNestedActivity.onKeyLongPress(keyCode, event)) ? true
                : super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mNestedActivity != null
                && mNestedActivity.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
    }

    protected WidgetContext getNestedWidgetContext() {
        return mNestedWidgetContext;
    }

    protected int getNestedWidgetId() {
        return mNestedWidgetId;
    }

    @Override
    public void onLowMemory() {
        // super is not called here, unlike onConfigurationChanged, so only the plugin's handler
        // runs.
        if (mNestedActivity != null) {
            mNestedActivity.onLowMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The host saves into the Bundle first and the plugin then writes into the same one, so
        // both share one key space and a key written by both keeps the plugin's value.
        super.onSaveInstanceState(outState);
        try {
            Method onSaveInstanceStateMethod = mActivityClass.getDeclaredMethod("onSaveInstanceState",Bundle.class);
            onSaveInstanceStateMethod.setAccessible(true);
            onSaveInstanceStateMethod.invoke(mNestedActivity,outState);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore hands the same Bundle to both in the same order as saving, host first and then
        // plugin.
        super.onRestoreInstanceState(savedInstanceState);
        try {
            Method onRestoreInstanceStateMethod = mActivityClass.getDeclaredMethod("onRestoreInstanceState",Bundle.class);
            onRestoreInstanceStateMethod.setAccessible(true);
            onRestoreInstanceStateMethod.invoke(mNestedActivity,savedInstanceState);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
