package com.letv.livesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.letv.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

import letv.plugin.framework.base.Widget;
import letv.plugin.framework.core.WidgetManager;
import letv.plugin.framework.event.WidgetEvent;
import letv.plugin.framework.listener.WidgetEventListener;

/**
 * The demo's way to the live SDK. init(Context) installs the SDK's APK from the demo's assets as a
 * widget and starts it; the widget's activator makes the SDK's ILiveSdkInteract, which every program
 * call here then goes to. Until the SDK is ready the program calls answer as for an unknown program.
 */
public final class LetvLiveSdkManager {

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZING = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_FAILED = 4;

    /** The widgetId in the SDK's manifest. */
    private static final int SDK_WIDGET_ID = 1;
    /** The SDK's class that hands out its ILiveSdkInteract, loaded through the widget's class loader. */
    private static final String SDK_FACTORY_CLASS = "com.letv.livesdk.LiveSdkFactory";
    private static final String SDK_FACTORY_METHOD = "getLiveSdkInteract";
    /** The widget events WidgetImpl.start sends: started, failed. */
    private static final int WIDGET_EVENT_STARTED = 1024;
    private static final int WIDGET_EVENT_FAILED = 512;
    /** The SDK's PLAY_ERROR_CODE_UNKNOWN and PAY_PROGRAM_ERROR_CODE_UNKNOWN, answered while it is not ready. */
    private static final int PLAY_ERROR_CODE_UNKNOWN = 4;
    private static final int PAY_PROGRAM_ERROR_CODE_UNKNOWN = 5;

    private static final Logger sLogger = new Logger("LetvLiveSdkManager");
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static final List<OnSdkStateChangeListener> sStateListeners = new ArrayList<OnSdkStateChangeListener>();
    private static final List<OnLiveProgramUpdateListener> sProgramListeners = new ArrayList<OnLiveProgramUpdateListener>();

    private static int sState = STATE_IDLE;
    private static Widget sWidget;
    private static ILiveSdkInteract sSdk;
    private static String sPlayingProgramId;
    private static VideoView sPlayingView;

    /** Relays each program-list answer of the SDK to the demo's listeners. */
    private static final OnLiveDataUpdateListener sDataUpdateListener = new OnLiveDataUpdateListener() {
        @Override
        public void onLiveDataUpdate() {
            sNotifying = true;
            try {
                for (OnLiveProgramUpdateListener listener : new ArrayList<OnLiveProgramUpdateListener>(sProgramListeners)) {
                    listener.onProgramUpdate();
                }
            } finally {
                sNotifying = false;
            }
        }
    };

    /** Set while an answer of the SDK is handed to the program update listeners. */
    private static boolean sNotifying;

    /** Takes the widget's start result: on success the SDK's interface, then asks for the program list. */
    private static final WidgetEventListener sWidgetEventListener = new WidgetEventListener() {
        @Override
        public void onWidgetEvent(WidgetEvent event) {
            if (event.getType() == WIDGET_EVENT_STARTED) {
                try {
                    ClassLoader widgetClassLoader = WidgetManager.getWidgetContext(SDK_WIDGET_ID).getClassLoader();
                    sSdk = (ILiveSdkInteract) widgetClassLoader.loadClass(SDK_FACTORY_CLASS)
                            .getMethod(SDK_FACTORY_METHOD).invoke(null);
                    sSdk.addLiveDataUpdateListener(sDataUpdateListener);
                    sSdk.requestLiveData();
                    setState(STATE_READY);
                } catch (Exception e) {
                    sLogger.e("live sdk not reached: " + e);
                    setState(STATE_FAILED);
                }
            } else if (event.getType() == WIDGET_EVENT_FAILED) {
                setState(STATE_FAILED);
            }
        }
    };

    private LetvLiveSdkManager() {
    }

    /**
     * Loads the SDK once; the result arrives later through the state listeners (ready or failed). A
     * call while loading or ready does nothing; a call after a failure tries again.
     */
    public static void init(final Context context) {
        if (sState == STATE_INITIALIZING || sState == STATE_READY) {
            return;
        }
        setState(STATE_INITIALIZING);
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WidgetManager.installAssetsWidgets(context);
                    sWidget = WidgetManager.getWidget(SDK_WIDGET_ID);
                    if (sWidget == null) {
                        sLogger.e("no live sdk widget installed");
                        setState(STATE_FAILED);
                        return;
                    }
                    sWidget.addWidgetEventListener(sWidgetEventListener);
                    sWidget.start();
                } catch (Exception e) {
                    sLogger.e("live sdk widget start failed: " + e);
                    setState(STATE_FAILED);
                }
            }
        });
    }

    /** Stops the SDK widget; init loads it again. */
    public static void exit() {
        if (sSdk != null) {
            sSdk.removeLiveDataUpdateListener(sDataUpdateListener);
            sSdk = null;
        }
        if (sWidget != null) {
            sWidget.stop();
            sWidget = null;
        }
        setState(STATE_IDLE);
    }

    public static int getCurrentState() {
        return sState;
    }

    private static void setState(int state) {
        sState = state;
        for (OnSdkStateChangeListener listener : new ArrayList<OnSdkStateChangeListener>(sStateListeners)) {
            listener.onStateChanged();
        }
    }

    public static void addSdkStateChangeListener(OnSdkStateChangeListener listener) {
        if (!sStateListeners.contains(listener)) {
            sStateListeners.add(listener);
        }
    }

    public static void removeSdkStateChangeListener(OnSdkStateChangeListener listener) {
        sStateListeners.remove(listener);
    }

    public static void addLiveProgramUpdateListener(OnLiveProgramUpdateListener listener) {
        if (!sProgramListeners.contains(listener)) {
            sProgramListeners.add(listener);
        }
    }

    public static void removeLiveProgramUpdateListener(OnLiveProgramUpdateListener listener) {
        sProgramListeners.remove(listener);
    }

    /**
     * The SDK's program list as JSON, or null while it holds none: a screen's read then asks the SDK
     * for it (the answer comes to the program update listeners). A read while an answer is handed
     * out asks nothing, so a server that fails is not asked again and again.
     */
    public static String getProgramList() {
        if (sSdk == null) {
            return null;
        }
        String list = sSdk.getProgramList();
        if (list == null && !sNotifying) {
            sSdk.requestLiveData();
        }
        return list;
    }

    /** 1 preview, 2 live, 4 playback, 5 over, 0 for an unknown program. */
    public static int getProgramStatus(String programId) {
        return sSdk == null ? 0 : sSdk.getProgramStatus(programId);
    }

    public static boolean isProgramFree(String programId) {
        return sSdk != null && sSdk.isProgramFree(programId);
    }

    public static boolean isProgramPurchased(String programId) {
        return sSdk != null && sSdk.isProgramPurchased(programId);
    }

    public static String getGeneralPrice(String programId) {
        return sSdk == null ? "" : sSdk.getGeneralPrice(programId);
    }

    public static String getLoginPrice(String programId) {
        return sSdk == null ? "" : sSdk.getLoginPrice(programId);
    }

    public static boolean isLoginEnabled() {
        return sSdk != null && sSdk.isLoginEnabled();
    }

    public static boolean isLogin() {
        return sSdk != null && sSdk.isLogin();
    }

    public static void login() {
        if (sSdk != null) {
            sSdk.login();
        }
    }

    /** The SDK's answer: 0 the pay screen was asked for, else why not (invalid, free, purchased...). */
    public static int payLiveProgram(String programId) {
        return sSdk == null ? PAY_PROGRAM_ERROR_CODE_UNKNOWN : sSdk.payLiveProgram(programId);
    }

    /**
     * Asks the SDK for the program's play URL on the given stream and, when it gives one, sets it on
     * the view; the callback gets the SDK's code (0 when the view holds the URL).
     */
    public static void playLiveProgram(final String programId, String streamCode, final VideoView videoView,
            final PlayResultCallback callback) {
        if (sSdk == null) {
            callback.onPlayResult(PLAY_ERROR_CODE_UNKNOWN);
            return;
        }
        sSdk.getProgramPlayUrl(programId, streamCode, new PlayUrlCallback() {
            @Override
            public void onGetPlayUrl(int code, String url) {
                if (code == 0) {
                    sPlayingProgramId = programId;
                    sPlayingView = videoView;
                    videoView.setVideoPath(url);
                }
                callback.onPlayResult(code);
            }
        });
    }

    /** Stops the view playing this program. */
    public static void stopLiveProgram(String programId) {
        if (sPlayingView != null && programId != null && programId.equals(sPlayingProgramId)) {
            sPlayingView.stopPlayback();
            sPlayingView = null;
            sPlayingProgramId = null;
        }
    }

    public static void reportPlay(String type, int positionMs, String streamCode, String ref, String programId) {
        if (sSdk != null) {
            sSdk.reportPlay(type, positionMs, streamCode, ref, programId);
        }
    }

    public static void reportPv(String curUrl, String ref) {
        if (sSdk != null) {
            sSdk.reportPv(curUrl, ref);
        }
    }
}
