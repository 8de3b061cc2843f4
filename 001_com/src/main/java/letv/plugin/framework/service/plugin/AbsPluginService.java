/*
 * Hosts a plugin's Service inside the host process and drives its lifecycle callbacks by
 * reflection. Each start or bind first calls initEnvironment, which, while the state is INVALIDE
 * or DESTROYED, lets the subclass prepare its components, loads the plugin service class through
 * the widget context's class loader, and attaches the plugin's contexts to the new instance. After
 * that, onCreate runs once, and then onStartCommand or onBind. mState records the last callback
 * driven, and bindCount counts outstanding binds, so the last unbind triggers onUnbind and
 * onDestroy.
 */
package letv.plugin.framework.service.plugin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import letv.plugin.framework.base.Widget;
import letv.plugin.framework.base.WidgetContext;
import letv.plugin.framework.core.WidgetManager;
import letv.plugin.framework.log.Logger;

public abstract class AbsPluginService {
    private final Logger mLogger = new Logger("AbsPluginService");

    protected final String widgetServiceClassName;
    protected final int widgetId;
    protected final String widgetLocation;
    protected Widget mWidget;
    protected WidgetContext mWidgetContext;
    protected Class<?> mServiceClass;
    protected Service widgetService;
    /**
     * Result of the most recent onStartCommand call made through startPluginService.
     */
    protected int startCommandReturned;
    /**
     * Binder returned by the first onBind, shared by every later bind; cleared whenever the
     * environment is rebuilt.
     */
    private IBinder iBinder;

    /**
     * Outstanding binds: each successful bindPluginService adds one and each unbindPluginService
     * removes one.
     */
    private int bindCount = 0;
    private State mState = State.INVALIDE;
    private final ComponentName componentName;
    /**
     * Names of android.app.Service fields that reconstructNestedService processes after the
     * contexts are attached.
     */
    private static final String[] ACTIVITY_FIELD_TO_REPLACE = { "mStartCompatibility" };

    protected AbsPluginService(String serviceClassName, int id, String location) {
        this.widgetServiceClassName = serviceClassName;
        this.widgetId = id;
        this.widgetLocation = location;
        // Requires WidgetManager to already know widgetId, since the component pairs the plugin
        // package's name with the service class name.
        componentName = new ComponentName(WidgetManager.getWidget(widgetId).getPackageInfo().packageName, widgetServiceClassName);
    }

    /**
     * Also true before any bind has happened.
     */
    public boolean isLastUnbind() {
        return bindCount == 0;
    }

    /**
     * Returns START_STICKY without calling any callback when the plugin service could not be
     * instantiated.
     */
    public int startPluginService(Intent intent, int flags, int startId) {
        int ret;
        initEnvironment();
        if (null == widgetService) {
            mLogger.e("HostService onCreate error!! Create nested activity failed!!!!");
            ret = Service.START_STICKY;
        } else {
            // Any other state (CREATED, STARTED, BINDED, UNBINDED) means the instance is already
            // created, so a repeated start goes straight to onStartCommand.
            if (mState == State.DESTROYED || mState == State.INVALIDE) {
                invokeServiceOnCreate();
            }
            ret = invokeServiceOnStartCommand(intent, flags, startId);
            startCommandReturned = ret;
        }

        return ret;
    }

    public boolean stopPluginService() {
        boolean ret = true;
        // A second stop on an already destroyed service returns false and calls nothing.
        if (mState == State.DESTROYED) {
            ret = false;
        } else {
            invokeServiceOnDestroy();
        }
        return ret;
    }

    public IBinder bindPluginService(Intent intent) {
        initEnvironment();
        IBinder binder;
        if (null == widgetService) {
            mLogger.e("HostService onCreate error!! Create nested activity failed!!!!");
            binder = null;
        } else {
            if (mState == State.DESTROYED || mState == State.INVALIDE) {
                invokeServiceOnCreate();
            }
            // 只在首次bind时调用onBind，之后复用已有的IBinder
            if (null == iBinder) {
                iBinder = invokeServiceOnBind(intent);
            }
            // 每次bind时候，需要增加一次计数
            bindCount++;
            mLogger.d("onBind>>>>>counts-----------> " + bindCount);
            binder = iBinder;
        }

        return binder;
    }

    public boolean unbindPluginService(Intent intent) {
        boolean ret = true;
        if (null == widgetService) {
            mLogger.e("HostService create error!! on unbindPluginService ");
            ret = false;
        } else {
            // Unbinding with no outstanding bind throws instead of letting the count go negative.
            if (bindCount == 0) {
                throw new IllegalArgumentException("Service not registered: " + widgetService.toString());
            }
            // 每次unbind的时候判断发生过bind且次数大于0，那么次数应该减1
            bindCount--;

            // 当且仅当所有bind对应的unbind都执行完才destroy这个Service
            if (bindCount == 0) {
                invokeServiceOnUnbind(intent);
                invokeServiceOnDestroy();
            }
            mLogger.d("onUnBind>>>>>counts-----------> " + bindCount);
        }

        return ret;
    }

    public void lowServiceMemory() {
        invokeServiceOnLowMemory();
    }

    public void trimServiceMemory(int level) {
        invokeServiceOnTrimMemory(level);
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public String getWidgetServiceClassName() {
        return widgetServiceClassName;
    }

    protected abstract void initRequiredComponents();

    /**
     * @see Service#onCreate
     */
    protected void invokeServiceOnCreate() {
        try {
            // Looked up on android.app.Service, so invoke dispatches to the plugin's override.
            // Failures are printed and swallowed.
            Method method = mServiceClass.getDeclaredMethod("onCreate");
            method.setAccessible(true);
            method.invoke(widgetService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if onCreate threw, so a failed create is not retried on the next start.
        mState = State.CREATED;
    }

    /**
     * @see Service#onStartCommand
     */
    protected int invokeServiceOnStartCommand(Intent intent, int flags, int startId) {
        // State is set before the call; if reflection fails, START_STICKY is returned.
        mState = State.STARTED;
        int ret = Service.START_STICKY;
        try {
            Method method = mServiceClass.getDeclaredMethod("onStartCommand", new Class[] { Intent.class, int.class, int.class });
            method.setAccessible(true);
            ret = (Integer) method.invoke(widgetService, new Object[] { intent, flags, startId });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected IBinder invokeServiceOnBind(Intent intent) {
        // A failed onBind yields null, which leaves iBinder null, so the next bindPluginService
        // calls onBind again.
        mState = State.BINDED;
        IBinder binder = null;
        /**
         * @see Service#onBind
         */
        try {
            Method method = mServiceClass.getDeclaredMethod("onBind", new Class[] { Intent.class });
            method.setAccessible(true);
            binder = (IBinder) method.invoke(widgetService, new Object[] { intent });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binder;
    }

    /**
     * @see Service#onDestroy()
     */
    protected void invokeServiceOnDestroy() {
        // Marked DESTROYED before the callback, so even a failing onDestroy forces a rebuild on
        // the next start or bind.
        mState = State.DESTROYED;
        try {
            Method method = mServiceClass.getDeclaredMethod("onDestroy");
            method.setAccessible(true);
            method.invoke(widgetService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see Service#onStart
     */
    protected void invokeServiceOnStart(Intent intent, int startId) {
        // Sets STARTED, then forwards the intent and startId to Service.onStart.
        mState = State.STARTED;
        try {
            Method method = mServiceClass.getDeclaredMethod("onStart", new Class[] { Intent.class, int.class });
            method.setAccessible(true);
            method.invoke(widgetService, new Object[] { intent, startId });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see Service#onConfigurationChanged(Configuration)
     */
    protected void invokeServiceOnConfigurationChanged(Configuration newConfig) {

    }

    /**
     * @see Service#onLowMemory()
     */
    protected void invokeServiceOnLowMemory() {
        try {
            Method method = mServiceClass.getDeclaredMethod("onLowMemory");
            method.setAccessible(true);
            method.invoke(widgetService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void invokeServiceOnTrimMemory(int level) {
        try {
            Method method = mServiceClass.getDeclaredMethod("onTrimMemory", new Class[] { int.class });
            method.setAccessible(true);
            // The level is passed through unchanged.
            method.invoke(widgetService, new Object[] { level });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see Service#onUnbind(Intent)
     */
    protected boolean invokeServiceOnUnbind(Intent intent) {
        mState = State.UNBINDED;
        boolean ret = false;
        try {
            Method method = mServiceClass.getDeclaredMethod("onUnbind", new Class[] { Intent.class });
            method.setAccessible(true);
            // Returns the plugin's answer, or false if the call failed.
            ret = (Boolean) method.invoke(widgetService, new Object[] { intent });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void invokeServiceOnRebind(Intent intent) {
        try {
            Method method = mServiceClass.getDeclaredMethod("onRebind", new Class[] { Intent.class });
            method.setAccessible(true);
            method.invoke(widgetService, new Object[] { intent });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void invokeServiceOnTaskRemoved(Intent intent) {

    }

    private void initServiceComponents() {
        // The widget context's loader resolves the plugin's own classes. newInstance needs a
        // no-argument constructor the loader can reach. On failure the exception is printed and
        // widgetService keeps its previous value, which is null before the first successful load.
        ClassLoader classLoader = mWidgetContext.getClassLoader();
        try {
            widgetService = (Service) classLoader.loadClass(widgetServiceClassName).newInstance();
            // Only reached after the plugin class loaded, so mServiceClass stays unset if loading
            // fails.
            mServiceClass = Class.forName("android.app.Service");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initEnvironment() {
        // The order matters: initRequiredComponents runs first because initServiceComponents reads
        // mWidgetContext, and reconstructNestedService needs the widgetService and mServiceClass
        // that loading produced.
        if (mState == State.INVALIDE || mState == State.DESTROYED) {
            iBinder = null;
            initRequiredComponents();
            // 初始化Service
            initServiceComponents();
            // 重建Service的基础环境
            reconstructNestedService();
        }
    }

    private void reconstructNestedService() {
        Method method;
        try {
            // attachBaseContext is declared on ContextWrapper, not Service, so it is looked up
            // there. It makes the nested app context the plugin service's base context.
            Class<?> cls = Class.forName("android.content.ContextWrapper");
            method = cls.getDeclaredMethod("attachBaseContext", new Class[] { Context.class });
            method.setAccessible(true);
            method.invoke(widgetService, mWidgetContext.getNestedAppContext());
        } catch (Exception e) {
            mLogger.e("AbsPluginService reconstructNestedService error! attachBaseContext failed!!");
            e.printStackTrace();
        }

        // Each step has its own try block, so a failure in one does not skip the rest.
        try {
            Field nestedApp = mServiceClass.getDeclaredField("mApplication");
            nestedApp.setAccessible(true);
            // Service.mApplication backs getApplication, so the plugin sees the widget context's
            // application context.
            nestedApp.set(widgetService, mWidgetContext.getApplicationContext());
        } catch (Exception e) {
            mLogger.e("AbsPluginService reconstructNestedService error! replace Application failed!!");
            e.printStackTrace();
        }

        for (String item : ACTIVITY_FIELD_TO_REPLACE) {
            try {
                Field compatibility = mServiceClass.getDeclaredField(item);
                compatibility.setAccessible(true);
                compatibility.set(widgetService, compatibility.get(this));
            } catch (Exception e) {
                mLogger.e("AbsPluginService reconstructNestedService error! when replacing " + item);
                e.printStackTrace();
            }
        }

    }

    public enum State {
        /**
         * INVALIDE is the initial state. INVALIDE and DESTROYED both make the next start or bind
         * rebuild the service instance.
         */
        INVALIDE, CREATED, STARTED, BINDED, UNBINDED, REBINDED, DESTROYED
    }
}
