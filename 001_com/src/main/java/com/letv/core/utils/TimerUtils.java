/*
 * Keeps an app-wide clock on a background "timer" thread. The time is fetched from the server, or
 * taken from the device when the request fails, then advanced by one second per handler message
 * and re-fetched every 30 minutes. The same handler also runs one-shot countdowns keyed by message
 * code, and tells listeners when the clock is inside a window around each full hour. Calling
 * startTimer() starts the server-check loop, and that loop's callback starts the tick loop;
 * stopAllTimer() ends the thread and clears the handler.
 */
package com.letv.core.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.timer.ServerTimeRequest;
import com.letv.coresdk.async.TaskCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 定时工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimerUtils {
    /**
     * 每秒执行更新数据
     */
    public static final long TIMER_DELAYER = 1000;

    /**
     * 检测服务器时间的间隔
     */
    public static final long CHECK_TIME_PERIOD = 3600000 / 2; /* 每30分钟检测一次 */

    /**
     * 检测服务器时间消息
     */
    protected static final int CHECK_SERVER_TIME = android.R.attr.data;

    /**
     * 定时更新消息
     */
    protected static final int TIMING = android.R.attr.action;

    /**
     * 服务器时间
     */
    private static long mCurrentTime = 0;

    /**
     * handler
     */
    private static TimeHandler mHandler;

    /**
     * 单个TimerUtils
     */
    private static final TimerUtils timerUtils = new TimerUtils();

    /**
     * 获取服务器时间请求的回调函数
     */
    private TaskCallBack mCallBack;

    /**
     * 获取服务器时间请求
     */
    private ServerTimeRequest mRequest;

    /**
     * Guarded by lockObj for adding, removing and iterating, since callers add listeners from
     * their own threads while the timer thread iterates.
     */
    private final static List<OnStrikeHourListener> mStrikeHourListeners = new ArrayList<OnStrikeHourListener>();
    /**
     * Shared and mutable, so isStrikeHour locks on it while setting the time and reading fields.
     */
    private static final Calendar mCalendar = Calendar.getInstance();

    private static HandlerThread handlerThread;

    /**
     * get instance
     *
     * @return 单例
     */
    public static TimerUtils getInstance() {
        return timerUtils;
    }

    /**
     * init
     */
    private TimerUtils() {
        // getLooper() blocks until the started thread has its looper, so the handler is always
        // bound to a live queue.
        if (mHandler == null) {
            synchronized (TimerUtils.class) {
                if (mHandler == null) {
                    if (handlerThread == null) {
                        handlerThread = new HandlerThread("timer");
                        handlerThread.start();
                    }
                    mHandler = new TimeHandler(handlerThread.getLooper());
                }
            }
        }
        // The callback must exist first because the request is built with mCallBack.
        initTaskCallBack();
        initServerTimeRequest();
    }

    /**
     * initial task callback
     */
    private void initTaskCallBack() {
        mCallBack = new TaskCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void callback(int code, String msg, String errorCode, Object obj) {
                long currentTime;
                // Only code 0 with a non-null payload counts as success; any other result restarts
                // the ticks from device time.
                if (code == 0 && obj != null) {
                    CommonResponse<Long> response = (CommonResponse<Long>) obj;
                    currentTime = response.getData();
                    /* 启动timer */
                    startTimer(currentTime,TIMER_DELAYER);
                } else {
                    /* 请求失败时使用本地时间 */
                    currentTime = System.currentTimeMillis();
                    /* 启动timer */
                    startTimer(currentTime,TIMER_DELAYER);
                }
            }
        };
    }

    /**
     * 初始化服务器时间获取请求
     */
    private void initServerTimeRequest() {
        mRequest = new ServerTimeRequest(ContextProvider.getApplicationContext(), mCallBack);
    }

    /**
     * 启动timer
     */
    public void startTimer() {
        /* 每隔半小时检测一次服务器时间 */
        checkServerTime();
    }

    /**
     * 请求服务器时间，并在半小时后再次检测
     */
    private void checkServerTime() {
        mRequest.execute(new HttpBaseParameter(),false);
        // 3600000 / 2 = 1800000 ms, or 30 minutes. The handler answers this message by calling
        // checkServerTime again, which keeps the loop going.
        mHandler.sendEmptyMessageDelayed(CHECK_SERVER_TIME, CHECK_TIME_PERIOD);
    }

    /**
     * 启动倒计时
     *
     * @param what
     * @param delay
     * @param timeUp
     */
    public void startCountDown(int what, int delay, TimeUp timeUp) {
        /* 将之前的消息移除 */
        mHandler.removeMessages(what);
        // Removing pending messages with the same code first makes a repeated call restart the
        // countdown. The what value must differ from CHECK_SERVER_TIME and TIMING, because only
        // other codes reach the TimeUp branch, which runs on the timer thread.
        Message msg = mHandler.obtainMessage(what);
        msg.obj = timeUp;
        /* 发消息，开始执行 */
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * 停止倒计时
     *
     * @param what
     */
    public static void stopCountDown(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * 每秒执行一次消息，更新数据
     *
     * @param currentTime
     */
    private void startTimer(long currentTime,long delay) {
        mCurrentTime = currentTime;
        TimeHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        // Clearing pending TIMING messages keeps a single tick chain alive. The message is sent
        // without delay, and each handling adds one delay. For example, a server time of 10:00:00
        // reads 10:00:01 at once and 10:00:02 a second later.
        Message msg = handler.obtainMessage(TIMING);
        msg.obj = delay;
        handler.removeMessages(TIMING);
        handler.sendMessage(msg);
    }

    /**
     * 停止当前的计时
     */
    public static void stopCurrentTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(TIMING);
        }
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static long getCurrentTimer() {
        // Zero means no time has been set yet, so device time is used until the first server
        // response arrives.
        if (mCurrentTime == 0) {
            mCurrentTime = new Date().getTime();
        }
        return mCurrentTime;
    }

    /**
     * 停止所有的计时器
     */
    public static void stopAllTimer() {
        if (mHandler != null) {
            // A null token removes every pending message, including ticks, server checks and
            // countdowns.
            mHandler.removeCallbacksAndMessages(null);
        }
         try {
            if(handlerThread!=null) {
               handlerThread.quit();
               // join waits until the looper thread has ended. If the wait is interrupted, the
               // trace is printed and teardown continues.
               handlerThread.join();
            }
         } catch (InterruptedException e) {
        	 e.printStackTrace();
         }
        handlerThread = null;
        // The singleton is not rebuilt after this, so startCountDown needs a non-null handler;
        // startTimer then does nothing.
        mHandler = null;
    }

    /**
     * 回调函数
     */
    public interface TimeUp {
        void doTimeUp();
    }

    private static boolean isStrikeHour() {
        int m;
        int s;
        synchronized (mCalendar) {
            mCalendar.setTimeInMillis(mCurrentTime);
            m = mCalendar.get(Calendar.MINUTE);
            s = mCalendar.get(Calendar.SECOND);
        }
        // The window runs from hh:59:30 to hh:00:30. For example, 09:59:45 and 10:00:30 match,
        // while 09:59:29 and 10:00:31 do not.
        if (m == 59 && s >= 30 && s <= 59 || m == 0 && s <= 30) {
            return true;
        }
        return false;
    }

    private static void strikingHour() {
        synchronized (lockObj) {
            for (OnStrikeHourListener l : mStrikeHourListeners) {
                // Every listener gets the ticking clock as text, for example "09:59:45".
                l.strikingHour(new SimpleDateFormat("HH:mm:ss").format(mCurrentTime));
            }
        }
    }

    private static void finishStrikeHour() {
        synchronized (lockObj) {
            for (OnStrikeHourListener l : mStrikeHourListeners) {
                l.finishStrikeHour();
            }
        }
    }

    private class TimeHandler extends Handler {
        public TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long delay;
            switch (msg.what) {
                case CHECK_SERVER_TIME:
                    checkServerTime();
                    break;
                case TIMING:
                    // The delay travels boxed in obj, as set by startTimer, so each step keeps the
                    // same step size.
                    delay = (Long) msg.obj;
                    mCurrentTime += delay;
                    Message message = obtainMessage(TIMING);
                    message.obj = delay;
                    removeMessages(TIMING);
                    // Each tick schedules the next one, so the clock runs until TIMING messages
                    // are removed.
                    sendMessageDelayed(message, delay);
                    if (isStrikeHour()) {
                        strikingHour();
                    } else finishStrikeHour();
                    break;
                default:
                    /* 倒计时结束 */
                    TimeUp timeUp = (TimeUp) msg.obj;
                    if (timeUp != null) {
                        timeUp.doTimeUp();
                    }
                    break;
            }
        }
    }

    public interface OnStrikeHourListener {
        void strikingHour(String h);
        void finishStrikeHour();
    }

    private static Object lockObj = new Object();

    /**
     * Null listeners are ignored. A listener added mid-window first hears from the next tick.
     */
    public static void addStrikeHourListener(OnStrikeHourListener l) {
        if (l != null) {
            synchronized (lockObj) {
                mStrikeHourListeners.add(l);
            }
            isStrikeHour();
        }
    }

    public static void removeStrikeHourListener(OnStrikeHourListener l) {
        if (l != null) {
            synchronized (lockObj) {
                mStrikeHourListeners.remove(l);
            }
        }
    }

}
