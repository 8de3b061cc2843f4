/*
 * Keeps one shared copy of the special live program list and loads it with
 * LiveSpecialProgramsRequest. Registered callbacks are told on the main thread whenever a request
 * finishes or a program is marked paid. A request starts on demand, on every login change, and
 * from a Handler message scheduled for the nearest time a program starts or ends, plus a random
 * spread of up to 59 seconds. Results come through the TaskCallBack into setRequestResult, which
 * stores the code and message, replaces the list when data is present, reschedules the refresh and
 * clears the in-flight flag.
 */
package com.letv.livesdk.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.TimerUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.livesdk.LiveSdkOpenApi;
import com.letv.livesdk.constants.LiveConstant;
import com.letv.livesdk.http.model.LiveProgram;
import com.letv.livesdk.http.model.LiveSpecialProgramList;
import com.letv.livesdk.http.parameter.LiveSpecialProgramsParameter;
import com.letv.livesdk.http.request.LiveSpecialProgramsRequest;
import com.letv.login.utils.LoginUtils;
import com.letv.tv.livesdk.utils.LiveDataUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class LiveProgramManager {

	private static LiveProgramManager manager;
	
	//总体返回参数相关
	private String mErrorCode,mErrorMessage;
	
	private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * This flag is set when a request is sent and cleared only in setRequestResult, so calls to
     * requestSpecialData while one is in flight are dropped.
     */
    private boolean isRequstingData;
    private static final int REFRESH_PROGRAM_LIST = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that first creates the singleton.
     * The scheduled refresh therefore runs there, and that thread must have a Looper.
     */
    private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_PROGRAM_LIST:
				requestSpecialData();
				break;
			default:
				break;
			}
		}
	};
	//直播回调
	private final Vector<LiveSpecialDataCallback> mDataCallbacks;

    /**
     * Together with mErrorMessage and mErrorCode, this holds the last result. The posted
     * notification reads these fields when it runs, so a later result can overwrite them first.
     */
    private int mRequestCode;

	private LiveSpecialProgramsRequest mSpecialProgramRequest;
	private TaskCallBack mSpecialProgramCallBack;
	private LetvBaseParameter mSpecialProgramParameter;
	//返回数据，对象
	private LiveSpecialProgramList mProgramList;
    /**
     * These are the projects of the last non-empty list, and pay-state changes and lookups by id
     * act on these same objects.
     */
    private List<LiveProgram> mLiveSpecialPrograms;
    public LiveSpecialProgramList getProgramList(){
        LiveSpecialProgramList programList = null;
        if(mProgramList != null){
            try {
                // Callers get the result of clone rather than the stored object. If cloning
                // throws, null is returned, just as before any data arrives.
                programList = mProgramList.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return programList;
    }

    //注册回调
	public synchronized void registerLiveSpecialDataCallback(LiveSpecialDataCallback liveDataCallback) {
		// Null and already-registered callbacks are ignored, so each callback is notified at most
		// once per result.
		if (liveDataCallback != null && !mDataCallbacks.contains(liveDataCallback)) {
			mDataCallbacks.add(liveDataCallback);
		}
	}
	//注销回调
	public synchronized void unRegisterLiveSpecialDataCallback(LiveSpecialDataCallback liveDataCallback) {
		if (liveDataCallback != null && mDataCallbacks.contains(liveDataCallback)) {
			mDataCallbacks.remove(liveDataCallback);
		}
	}
	//通知结果
	private synchronized void notifyAllLiveSpecialDataCallback() {
		if (mDataCallbacks.size() > 0) {
			mUiThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					@SuppressWarnings("unchecked")
					Vector<LiveSpecialDataCallback> mInitOverListenerstmp = (Vector<LiveSpecialDataCallback>) mDataCallbacks.clone();
					for (LiveSpecialDataCallback mInitOverListenerItem : mInitOverListenerstmp) {
						if (mInitOverListenerItem != null) {
							try {
								mInitOverListenerItem.callback(mRequestCode,mErrorMessage, mErrorCode);
							} catch (Exception e) {
								printLog("notify all InitOverListener fail,e=" + e.toString());
							}
						}
					}
				}
			});
		}
	}
	/**
	 * 获取单例manager
	 * @return 单例实现
	 */
	public synchronized static LiveProgramManager getLiveProgramManager() {
		// Lazy creation is synchronized, so only one instance exists and the constructor, with its
		// login observer, runs once.
		if (manager == null) {
			manager = new LiveProgramManager();
		}
		return manager;
	}

	private LiveProgramManager() {
		initHttpData();
        mDataCallbacks = new Vector<LiveSpecialDataCallback>();
        // Any login state change starts a new request, subject to the in-flight guard.
        LoginUtils.addLoginObserver(new Observer() {

            @Override
            public void update(Observable observable, Object data) {
            	printLog("LoginObserver update userId = "+LoginUtils.getUid());
            	requestSpecialData();
            }
        });
	}


	/**
	 * 启动.
	 */
	public void requestSpecialData() {
		if(!isRequstingData){
			// Parameters are rebuilt for every request rather than reused.
			mSpecialProgramParameter = new LiveSpecialProgramsParameter().combineParams();
	        mSpecialProgramRequest.execute(mSpecialProgramParameter,false);
	        isRequstingData = true;
		}
	}

	public void setLiveProgramPayState(String liveId,boolean isPay){
		printLog("setLiveProgramPayState liveId:"+liveId+"  isPay:"+isPay);
		if(!StringUtils.equalsNull(liveId) && mLiveSpecialPrograms != null && mLiveSpecialPrograms.size() > 0){
			for (LiveProgram liveProgram: mLiveSpecialPrograms) {
				//只有isPay为true时才设置为已付费并通知
				if(liveProgram != null && liveId.equals(liveProgram.getId()) && isPay){
					// Only isPay true changes anything, and only the first program with that id is
					// set to 1 and announced. Callbacks receive the last request's code and
					// message again.
					liveProgram.setPayStatus(1);
					notifyAllLiveSpecialDataCallback();
					break;
				}
			}
		}
	}
	
	/**
	 *  初始化网络请求参数.
	 */
	private void initHttpData() {
		mSpecialProgramCallBack = new TaskCallBack() {
			
			@Override
			public void callback(int code, String msg, String errorCode, Object object) {
				printLog("mInitTaskCallBack code = "+code+"  msg = "+msg+"  errorCode = "+errorCode);
				setRequestResult(code, msg, errorCode, object);
			}
		};
		mSpecialProgramRequest = new LiveSpecialProgramsRequest(ContextProvider.getApplicationContext(), mSpecialProgramCallBack);
	}
	
	//设置请求结果
	private synchronized void setRequestResult(final int requestCode, final String errorMessage,final String errorCode, final Object object) {
		this.mRequestCode = requestCode;
		this.mErrorMessage = errorMessage;
		this.mErrorCode = errorCode;
		
		// Code 0 with a response is the success path, and the list is replaced only when its data
		// is non-null, otherwise the old list stays. In either case the flag is cleared and
		// callbacks are told.
		if (requestCode == 0 && object != null) {
			CommonResponse<LiveSpecialProgramList> response = (CommonResponse<LiveSpecialProgramList>) object;
			LiveSpecialProgramList programList = response.getData();
			if (programList != null) {
				setLiveSpecialProgramList(programList);
			}
		}
		isRequstingData = false;
		notifyAllLiveSpecialDataCallback();
	}

	//根据request回调返回的数据进行设置
	private synchronized void setLiveSpecialProgramList(LiveSpecialProgramList LiveSpecialProgrmList) {
		if (LiveSpecialProgrmList != null) {
			// Each list received also overwrites the static LiveConstant.LIVE_SPLAT_ID with its
			// splat id.
			mProgramList = LiveSpecialProgrmList;
            //设置直播平台id
            LiveConstant.LIVE_SPLAT_ID = mProgramList.getSplatId();
            setLiveSpecialPrograms(mProgramList.getProjects());
		}
	}

    private synchronized void setLiveSpecialPrograms(List<LiveProgram> liveSpecialPrograms){
        // An empty or null project list leaves the previous programs and the refresh timer
        // untouched.
        if(liveSpecialPrograms != null && liveSpecialPrograms.size() > 0){
            mLiveSpecialPrograms = liveSpecialPrograms;
            initRefreshProgram(liveSpecialPrograms);
        }
    }

	//根据Requst请求结果进行设置
    private void initRefreshProgram(List<LiveProgram> liveSpecialPrograms){
        if(liveSpecialPrograms != null && liveSpecialPrograms.size() > 0){
            LiveProgram refreshProgram = liveSpecialPrograms.get(0);
            // This picks the program with the earliest refresh time. For example, a live show
            // ending at 5000 beats a preview starting at 8000.
            for(int i = 1; i < liveSpecialPrograms.size(); i++){
                LiveProgram liveProgram = liveSpecialPrograms.get(i);
                if(getRefreshTime(liveProgram) < getRefreshTime(refreshProgram)){
                    refreshProgram = liveProgram;
                }
            }
            setRefreshProgram(refreshProgram);
        }
    }
    private synchronized void setRefreshProgram(LiveProgram refreshProgram){
        if (refreshProgram != null) {
        	// Removing pending messages keeps a single scheduled refresh.
        	mHandler.removeMessages(REFRESH_PROGRAM_LIST);
            // The delay is the refresh time minus now, plus 0 to 59 seconds. For example, a show
            // ending 120000 ms from now with a random remainder of 37 gives 120000 + 37000 =
            // 157000 ms. A past time gives a negative delay, which Handler runs at once.
            Random rand = new Random();
            //（请求到的时间-当前时间）+（随机0-60秒的时间）
            mHandler.sendEmptyMessageDelayed(REFRESH_PROGRAM_LIST, getRefreshTime(refreshProgram) - TimerUtils.getCurrentTimer() + Math.abs(rand.nextInt()) % 60 * 1000);
        }

    }

    /**
     * 当前节目重置时间-取出预告开始时间和大直播结束时间
     */
    private long getRefreshTime(LiveProgram program) {
    	long runTime = Long.MAX_VALUE;
        if (program == null) {
            return runTime;
        }
        // The status from LiveDataUtils decides which time is used. Any other status leaves
        // Long.MAX_VALUE, so that program is never picked over one with a real time.
        int programStatus = LiveDataUtils.getLiveStatus(program);
        if (programStatus == LiveSdkOpenApi.PROGRAM_STATUS_LIVE) { // 直播状态，取出结束时间
        	runTime = program.getEndTime();
        } else if (programStatus == LiveSdkOpenApi.PROGRAM_STATUS_PREVIEW) { // 预告状态，取出开始时间
        	runTime = program.getStartTime();
        }
        return runTime;
    }

    /**
     * 检测专题直播状态是否有改变
     */
	private boolean isChangedState(LiveProgram liveProgram,String liveSpecialProgramId){
		// The stored program with the same id is compared against a fresher copy. It is replaced
		// when a pre-live start time or a live end time moved later, or when the pay status
		// differs. Only the first match is examined.
		if(liveProgram != null && !StringUtils.equalsNull(liveSpecialProgramId) && mLiveSpecialPrograms != null){
	        for(int i = 0; i < mLiveSpecialPrograms.size(); i++){
	        	LiveProgram item = mLiveSpecialPrograms.get(i);
	        	if (item != null && liveSpecialProgramId.equals(item.getId())) {
					boolean isChanged = false;
					if(item.getState() == LiveProgram.PRELIVE && item.getStartTime() < liveProgram.getStartTime()){
						printLog("specialProgram( prelive) id:"+liveSpecialProgramId+"is changed state,startTime:"+liveProgram.getStartTime());
						isChanged = true;
					}else if(item.getState() == LiveProgram.LIVE && item.getEndTime() < liveProgram.getEndTime()){
						printLog("specialProgram( live) id:"+liveSpecialProgramId+"is changed state,endTime:"+liveProgram.getEndTime());
						isChanged = true;
					}else if(item.getPayStatus() != liveProgram.getPayStatus()){
						printLog("specialProgram id:"+liveSpecialProgramId+"is changed state,payStatus:"+liveProgram.getPayStatus());
						isChanged = true;
					}
					
					if(isChanged){
						mLiveSpecialPrograms.set(i, liveProgram);
					}
					break;
				}
	        }
	    }
		return false;
	}

	//根据节目id，获取liveProgram对象
	public LiveProgram getLiveProgramById(String programId){
        // This returns the stored object itself, so changes made to it change the manager's list.
        // An empty or unknown id gives null.
        if(!StringUtils.equalsNull(programId) && mLiveSpecialPrograms != null && mLiveSpecialPrograms.size() > 0){
			for (LiveProgram liveProgram: mLiveSpecialPrograms) {
		        if (liveProgram != null && programId.equals(liveProgram.getId())) {
					return liveProgram;
		        }
			}
        }
		return null;
	}

    private void printLog(String msg){
    }
	/**
	 * 注册直播回调接口
	 */
	public interface LiveSpecialDataCallback {
		public void callback(int requestCode,String errorMessage, String errorCode);
	}
}
