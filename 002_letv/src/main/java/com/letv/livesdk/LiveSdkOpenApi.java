/*
 * Exposes the live SDK to host apps: it reads programs from the shared LiveProgramManager, answers
 * availability, price and purchase questions, builds play URLs and starts payments. The
 * constructor registers this object as the manager's data callback, initialises the pay library,
 * and asks the server whether login is open, caching the answer in isLoginEnabled. Every program
 * query looks its id up in the manager's current list, so results change after requestLiveData or
 * refreshProgramList reload that list. When a reload reports back, callback passes the event on to
 * the registered OnLiveDataUpdateListeners. Play URLs for paid programs are authorised by a
 * CheckLiveRequest before they are handed back through the caller's PlayUrlCallback.
 */
package com.letv.livesdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.LanguageCodeUtil;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.TimerUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.livesdk.config.AppConfig;
import com.letv.livesdk.constants.LiveConstant;
import com.letv.livesdk.http.model.CheckLiveModel;
import com.letv.livesdk.http.model.LiveProgram;
import com.letv.livesdk.http.model.LiveSpecialProgramList;
import com.letv.livesdk.http.model.LiveStreamInfo;
import com.letv.livesdk.http.parameter.CheckLiveParameter;
import com.letv.livesdk.http.parameter.CheckOpenLoginParameter;
import com.letv.livesdk.http.request.CheckLiveRequest;
import com.letv.livesdk.http.request.CheckOpenLoginRequest;
import com.letv.livesdk.manager.LiveProgramManager;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.PayUtils;
import com.letv.pay.control.interfaces.PayTaskCallBack;
import com.letv.pay.model.CommonParamModel;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;
import com.letv.tv.livesdk.utils.LiveDataUtils;
import com.letv.tv.livesdk.utils.MacAddressUtils;
import com.letv.tv.statistic.model.PlayDataModel;
import com.letv.tv.statistic.model.PvDataModel;
import com.letv.tv.statistic.utils.ReportTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveSdkOpenApi implements ILiveSdkInteract, LiveProgramManager.LiveSpecialDataCallback {

    /**
     * 成功
     */
    public static final int PLAY_ERROR_CODE_OK = 0;
    /**
     * 无权限，可调用IsLogin判断。
     * <br>1.如果已经登录了，代表没有这套节目的付费权限。
     * <br>2.如果未登录，代表是付费节目未登录。
     */
    public static final int PLAY_ERROR_CODE_UNAUTHORIZED = 1;
    /**
     * 节目已失效
     */
    public static final int PLAY_ERROR_CODE_WRONG_STATUS = 2;
    /**
     * code不正确，没有这个流
     */
    public static final int PLAY_ERROR_CODE_INVALID_STREAM = 3;
    /** 未知错误 */
    public static final int PLAY_ERROR_CODE_UNKNOWN = 4;
    /** ID错误 */
    public static final int PLAY_ERROR_CODE_INVALID_ID = 5;


    /**
     * 节目购买成功
     */
    public static final int PAY_PROGRAM_ERROR_CODE_OK = 0;


    /** 节目id无效，请确认节目id是否正确。 */
    public static final int PAY_PROGRAM_ERROR_CODE_INVALID = 1;
    /** 免费节目无需购买。 */
    public static final int PAY_PROGRAM_ERROR_CODE_FREE = 2;
    /** 已经购买过 */
    public static final int PAY_PROGRAM_ERROR_CODE_PURCHASED = 3;
    /** 不可购买 */
    public static final int PAY_PROGRAM_ERROR_CODE_UNPURCHASABLE = 4;
    /** 未知错误 */
    public static final int PAY_PROGRAM_ERROR_CODE_UNKNOWN = 5;


    /**
     * 节目状态无效 id错误或未知错误
     */
    public static final int PROGRAM_INVALID = 0;

    /**
     * 节目状态预告
     */
    public static final int PROGRAM_STATUS_PREVIEW = 1;

    /**
     * 节目状态直播中
     */
    public static final int PROGRAM_STATUS_LIVE = 2;

    /**
     * 节目状态精彩回放
     */
    public static final int PROGRAM_STATUS_HIGHLIGHTS = 3;

    /**
     * 节目状态时移回看
     */
    public static final int PROGRAM_STATUS_PLAYBACK = 4;

    /**
     * 节目状态已结束
     */
    public static final int PROGRAM_STATUS_OVER = 5;

    /**
     * Listeners told about each program list callback; addLiveDataUpdateListener keeps duplicates
     * out, and callback copies the list before walking it.
     */
    private final ArrayList<OnLiveDataUpdateListener> mDataUpdateListeners;
    private final Logger mLogger;
    /**
     * Written by the open-login request's callback and read by isLoginEnabled; volatile so a read
     * on another thread sees the latest write. Stays false until the server answers with 1.
     */
    private volatile boolean isLoginEnabled;
    private final LiveProgramManager mLiveDataManager;
    /**
     * Timer reading taken when the last throttled refresh started. Because it starts at 0, the
     * first refreshProgramList runs as soon as the timer reads more than the interval.
     */
    private long mLastRefreshTime;

    /**
     * 30 min × 60 s × 1000 ms = 1,800,000 ms, the minimum gap between refreshes started by
     * refreshProgramList.
     */
    private static final long INVALID_PROGRAM_REFRESH_MIN_TIME_INTERVAL = 30 * 60 * 1000L;

    /**
     * Order matters: the manager callback is registered before any reload can report back, and the
     * pay library is initialised before the login check pushes its result into PayUtils.
     */
    LiveSdkOpenApi() {
        mDataUpdateListeners = new ArrayList<>();
        mLogger = new Logger("LiveSdkOpenApi");
        isLoginEnabled = false;
        mLastRefreshTime = 0;
        mLiveDataManager = LiveProgramManager.getLiveProgramManager();
        mLiveDataManager.registerLiveSpecialDataCallback(this);
        initPayLib();
        checkOpenLogin();
    }

    /**
     * 初始化commonParam 参数
     */
    private void initPayLib() {
        // Bundles the terminal, domain, IP-looping, brand, channel, country, language, client and
        // MAC values into the common parameters passed to PayUtils.init with the live-SDK version
        // type.
        final CommonParamModel commonParam = new CommonParamModel.CommonParamModelBuilder(AppConfig.getTerminalApplication(),
                AppConfig.getCommonDomain(), AppConfig.getCommonIps(), AppConfig.isNeedIpLooping())
                .terminalBrand(AppConfig.getTerminalBrand())
                .bsChannel(AppConfig.getBsChannel())
                .countryCode(AppConfig.getCountryCode())
                .languageCode(LanguageCodeUtil.getLanguageCode())
                .client(AppConfig.getClientName())
                .mac(getMacAddress())
                .build();
        PayUtils.init(PayConstants.VersionType.LIVE_SDK, commonParam);
    }

    /**
     * 检查当前是否允许登录
     */
    private void checkOpenLogin() {
        final CheckOpenLoginRequest mCheckOpenLogin = new CheckOpenLoginRequest(ContextProvider.getApplicationContext(), new TaskCallBack() {
            @Override
            public void callback(int status, String message, String errorCode, Object t) {
                // Reset first, so a failed request or a null response leaves login disabled.
                isLoginEnabled = false;
                if (t != null) {
                    final CommonResponse<Integer> commonResponse = (CommonResponse<Integer>) t;
                    final Integer openState = commonResponse.getData();
                    // Only a data value of exactly 1 enables login; null, 0 or any other value
                    // disables it.
                    if (openState != null && openState == 1) {
                        isLoginEnabled = true;
                    } else {
                        isLoginEnabled = false;
                    }
                }
                // Pushes the outcome to the pay library whichever branch ran, keeping the two
                // flags in step.
                PayUtils.setIsAllowLogin(isLoginEnabled);
            }
        });
        // Until the callback above runs, isLoginEnabled keeps reporting false.
        mCheckOpenLogin.execute(new CheckOpenLoginParameter().combineParams(), false);
    }

    @Override
    public void requestLiveData() {
        // Unthrottled reload: unlike refreshProgramList, it neither checks nor updates
        // mLastRefreshTime.
        mLiveDataManager.requestSpecialData();
    }

    @Override
    public void addLiveDataUpdateListener(OnLiveDataUpdateListener listener) {
        // Duplicates are detected with equals, so a listener added twice is notified once and is
        // removed by a single call.
        if (!mDataUpdateListeners.contains(listener)) mDataUpdateListeners.add(listener);
    }

    @Override
    public void removeLiveDataUpdateListener(OnLiveDataUpdateListener listener) {
        mDataUpdateListeners.remove(listener);
    }

    /**
     * 给外部调用方获取program数据，
     * @return 返回一个封装的json格式的String
     */
    @Override
    public String getProgramList() {
        LiveSpecialProgramList programs = mLiveDataManager.getProgramList();
        // Null when the manager holds no list yet; otherwise the list is serialised with fastjson.
        return programs == null ? null : JSON.toJSONString(programs);
    }

    /**
     * 主动刷新节目单，如有最近请求不超过30分钟，则不进行刷新。
     * @return 是否发起了请求
     */
    @Override
    public boolean refreshProgramList() {
        boolean isRefreshed = false;
        // Example: with the last refresh at timer 1,000,000, a call at 2,700,000 is only 1,700,000
        // ms later and is skipped. A call at 2,900,000 exceeds 1,800,000 and refreshes.
        if (TimerUtils.getCurrentTimer() - mLastRefreshTime > INVALID_PROGRAM_REFRESH_MIN_TIME_INTERVAL) {
            // The time is recorded when the request starts, not when it finishes, so a reload that
            // fails still blocks another one for 30 minutes.
            mLastRefreshTime = TimerUtils.getCurrentTimer();
            refreshProgramListInternal();
            isRefreshed = true;
        }
        return isRefreshed;
    }

	/**
	 * Shared by the throttled refresh and the refresh after payment; calling it directly bypasses
	 * the 30-minute gate.
	 */
	private void refreshProgramListInternal() {
		mLiveDataManager.requestSpecialData();
	}

    /**
     * 根据直播id，返回默认直播流的播放地址，没有时使用节目的播放地址。
     * 如果节目状态为时移回看，会添加播放地址相关的播放参数
     * @param programId
     * @return 返回播放正确时返回播放地址，如果获取不到，返回null
     */
    private String getProgramPlayUrl(String programId) {
        String playUrl;
        LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        if (program == null) {
            Log.e("liveplay", "program == null");
            playUrl = null;
        } else {
            List<LiveStreamInfo> mStreamInfos = program.getTvStreamInfo();
            // LiveDataUtils picks the default stream. Its URL takes precedence over the program's
            // own play URL whenever it is non-empty.
            LiveStreamInfo liveStreamInfo = LiveDataUtils.getDefaultLiveStreamCode(mStreamInfos, false);
            if (liveStreamInfo == null || StringUtils.equalsNull(liveStreamInfo.getLiveUrl())) {
                playUrl = program.getPlayUrl();
            } else {
                playUrl = liveStreamInfo.getLiveUrl();
            }
            // An empty result is turned into null. Only a real URL for a program in time-shift
            // status gets time-shift parameters, built from the program start time.
            if (StringUtils.equalsNull(playUrl)) {
                playUrl = null;
            } else if (LiveDataUtils.getLiveStatus(program) == PROGRAM_STATUS_PLAYBACK) {
                playUrl = LiveDataUtils.getHuiKanUrl(playUrl, program.getStartTime(), 0);
            }
        }
        return playUrl;
    }

    /**
     * 根据直播id，和直播流的code，返回对应的直播流的播放地址，
     * 如果节目状态为直播，返回直播流。
     * 如果节目状态为时移回看，返回添加了回看参数的节目播放地址。
     * @param programId
     * @param streamId
     * @return code找不到，或者节目不存在，或者节目不在直播或时移回看状态,返回null
     */
    private String getProgramPlayUrl(String programId, String streamId) {
        String streamUrl = null;
        if (!StringUtils.equalsNull(streamId)) {
            LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
            if (program != null) {
                List<LiveStreamInfo> mStreamInfos = program.getTvStreamInfo();
                // Only the first stream whose code equals streamId is used. The loop stops there
                // even when the program's status yields no URL.
                if (mStreamInfos != null && mStreamInfos.size() != 0) {
                    for (LiveStreamInfo info : mStreamInfos) {
                        if (streamId.equals(info.getCode())) {
                            int liveStatus = LiveDataUtils.getLiveStatus(program);
                            if (liveStatus == PROGRAM_STATUS_PLAYBACK) {// 回看
                                // In time-shift status the program's own play URL is used, not the
                                // matched stream's URL.
                                streamUrl = LiveDataUtils.getHuiKanUrl(program.getPlayUrl(), program.getStartTime(), 0);
                            } else if (liveStatus == PROGRAM_STATUS_LIVE) {// 直播中
                                streamUrl = info.getLiveUrl();
                            }
                            break;
                        }
                    }
                }
            }
        }

        return streamUrl;
    }

    @Override
    public String getUserName() {
        return LoginUtils.getShowName();
    }

    @Override
    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    @Override
    public boolean isLoginEnabled() {
        return isLoginEnabled;
    }

    @Override
    public boolean isProgramAvailable(String programId) {
        LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        // Available only means the id is in the currently loaded list; the program's status is not
        // checked.
        return program != null ? true : false;
    }


    @Override
    public boolean isProgramFree(String programId) {
        LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        return program == null ? false : program.isFree();
    }

    @Override
    public boolean isProgramPurchased(String programId) {
        // A free program counts as purchased, so this returns true for every free id.
        return isProgramFree(programId) || isProgramPurchased(mLiveDataManager.getLiveProgramById(programId));
    }

    private boolean isProgramPurchased(LiveProgram program) {
        if (program == null) {
            return false;
        }
        final int payStatus = program.getPayStatus();
        // A pay status of 1 marks the program as bought; any other value, and any unknown program,
        // is not.
        if (payStatus == 1) {
            return true;
        }
        return false;
    }


    @Override
    public void login() {
        LoginUtils.login();
    }

    @Override
    public void logout() {
        LoginUtils.logout();
    }

    @Override
    public int payLiveProgram(String programId) {
        final LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        if (program == null) {
            return PAY_PROGRAM_ERROR_CODE_INVALID;
        }
        // Free is tested before purchased because isProgramPurchased(String) also returns true for
        // free programs. With the checks the other way round, a free program would be reported as
        // PURCHASED.
        if (isProgramFree(programId)) {
            return PAY_PROGRAM_ERROR_CODE_FREE;
        }
        if (isProgramPurchased(programId)) {
            return PAY_PROGRAM_ERROR_CODE_PURCHASED;
        }
        if (!isPurchasable(programId)) {
            return PAY_PROGRAM_ERROR_CODE_UNPURCHASABLE;
        }

        // The year is left out of the shown times only when live start, live end, replay end and
        // now all fall in the same calendar year. For example, a replay that ends the next January
        // forces the y年M月d日 HH:mm pattern for both ranges.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(program.getStartTime());
        final int liveStartYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(program.getEndTime());
        final int liveEndYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(program.getReplayEndTime());
        final int replayEndYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(TimerUtils.getCurrentTimer());
        final int currentYear = cal.get(Calendar.YEAR);
        String format;
        if (currentYear == liveStartYear && currentYear == liveEndYear && currentYear == replayEndYear) {
            format = "M月d日 HH:mm";
        } else {
            format = "y年M月d日 HH:mm";
        }
        final StringBuilder liveStartEndTime = new StringBuilder();
        // Builds two ranges: the live period from start to end, and the replay period from live
        // end to replay end.
        liveStartEndTime.append(getFormatTime(program.getStartTime(), format)).append("—").append(getFormatTime(program.getEndTime(), format));
        final StringBuilder replayStartEndTime = new StringBuilder();
        replayStartEndTime.append(getFormatTime(program.getEndTime(), format)).append("—").append(getFormatTime(program.getReplayEndTime(), format));

        final Product product = new Product();
        product.setPtype(Product.PRODUCT_TYPE_LIVE);// 直播，此处是直播
        product.setProductName(program.getLiveName());
        product.setImg(program.getFocusImg());
        product.setPid(program.getScreenings());
        // A null or non-numeric price or VIP price throws here, so the method returns UNKNOWN
        // before anything reaches the pay library.
        try {
            product.setOriginPrice(Float.parseFloat(program.getPrice()));
            // Logged-in users are charged the VIP price. Everyone else pays the general price, so
            // the origin and current prices match.
            if (LoginUtils.isLogin()) {
                product.setCurrentPrice(Float.parseFloat(program.getVipPrice()));
            } else {
                product.setCurrentPrice(Float.parseFloat(program.getPrice()));
            }
        } catch (Exception e) {
            mLogger.e("parse pid or price error!!!");
            e.printStackTrace();
            return PAY_PROGRAM_ERROR_CODE_UNKNOWN;
        }
        product.setValidityDuration(ContextProvider.getApplicationContext().getString(R.string.live_and_playback_time, liveStartEndTime, replayStartEndTime));
        // Returns OK as soon as payment starts. The result only shows up later: a status of 1
        // triggers an unthrottled program list reload, which brings the new pay status to
        // isProgramPurchased.
        PayUtils.pay(null, product, new PayTaskCallBack() {
            @Override
            public void callback(int status, String json) {
                // 支付成功后刷新节目单
                if (status == 1) {
                    refreshProgramListInternal();
                }
            }
        });
        return PAY_PROGRAM_ERROR_CODE_OK;
    }

    /**
     * Uses the device's default time zone and locale. A new SimpleDateFormat is built on each
     * call, so no instance of that non-thread-safe class is shared.
     */
    private static String getFormatTime(long time, String format) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(cal.getTime());
    }

    @Override
    public void callback(int status, String message, String callbackMsg) {
        // Iterates over a clone, so a listener that adds or removes listeners while being notified
        // doesn't change the list being walked. Null entries are skipped, and listeners are
        // notified whatever the status is.
        for (OnLiveDataUpdateListener listener : (ArrayList<OnLiveDataUpdateListener>) mDataUpdateListeners.clone()) {
            if (listener != null)
                listener.onLiveDataUpdate();
        }
    }


    @Override
    public boolean isCdeEnabled() {
        return true;
    }

    /**
     * 返回当前的节目单状态
     *
     * @param programId
     * @return 节目状态
     * @see #PROGRAM_INVALID
     * @see #PROGRAM_STATUS_PREVIEW
     * @see #PROGRAM_STATUS_LIVE
     * @see #PROGRAM_STATUS_HIGHLIGHTS
     * @see #PROGRAM_STATUS_PLAYBACK
     * @see #PROGRAM_STATUS_OVER
     */
    public int getProgramStatus(String programId) {
        final LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        // Unknown ids map to PROGRAM_INVALID; for known ones, LiveDataUtils computes the status
        // from the program.
        return program == null ? PROGRAM_INVALID : LiveDataUtils.getLiveStatus(program);
    }

    /**
     * Checks run in this order: unknown id gives INVALID_ID, a status other than live or
     * time-shift gives WRONG_STATUS, and a program neither free nor purchased gives UNAUTHORIZED.
     * An empty streamId selects the default URL. A named stream or default that yields no URL
     * gives INVALID_STREAM.
     */
    @Override
    public void getProgramPlayUrl(String programId, String streamId, final PlayUrlCallback playUrlCallback) {
        final LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        if (program == null) {
            playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_INVALID_ID, null);
            return;
        }
        // isProgramExpired looks the program up again; the null check above guarantees it exists
        // at this point.
        if (isProgramExpired(programId)) {
            playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_WRONG_STATUS, null);
            return;
        }
        if (!(isProgramFree(programId) || isProgramPurchased(programId))) {
            playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_UNAUTHORIZED, null);
            return;
        }
        String playUrl;
        // With no stream id, the default stream or program URL is used. A named stream yields a
        // URL only in live or time-shift status.
        if (StringUtils.equalsNull(streamId)) {
            playUrl = getProgramPlayUrl(programId);
        } else {
            playUrl = getProgramPlayUrl(programId, streamId);
        }
        if (StringUtils.equalsNull(playUrl)) {
            playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_INVALID_STREAM, null);
            return;
        }

        // Identity, login and stream values are captured here for the authorisation request. The
        // stream code is the stream_id query parameter of the chosen URL, or empty if there is
        // none.
        final String pid = program.getId();
        final String liveid = program.getScreenings();
        final String splatId = LiveConstant.LIVE_SPLAT_ID;
        final String username = LoginUtils.getUserName();
        final String uid = LoginUtils.getUid();
        final String loginTime = LoginUtils.getLoginTime();
        final String streamCode = getParameterByName(playUrl, "stream_id");

        // Free programs skip authorisation and get the URL straight away; paid ones get it later
        // from the request's callback.
        if (isProgramFree(programId)) {
            playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_OK, playUrl);
        } else {
        	CheckLiveRequest mCheckLiveRequest = new CheckLiveRequest(ContextProvider.getApplicationContext(), new TaskCallBack() {
                @Override
                public void callback(int status, String message, String errorCode, Object data) {
                    CheckLiveModel checklivemodel = null;
                    if (data != null) {
                        checklivemodel = ((CommonResponse<CheckLiveModel>) data).getData();
                    }
                    // Success needs status 0 and a non-null token. Any other outcome, including a
                    // missing response body, reports UNAUTHORIZED.
                    if (status == 0 && data != null && checklivemodel != null && checklivemodel.getToken() != null) {
                        mLogger.d("auth success...");

                        // Each parameter is appended with a leading &. uid carries the device MAC
                        // address, and uinfo is added only when the server sent one.
                        final StringBuilder sb = new StringBuilder(playUrl);
                        sb.append("&token=");
                        sb.append(checklivemodel.getToken());
                        sb.append("&uid=");
                        sb.append(getMacAddress());
                        if (checklivemodel.getUinfo() != null) {
                            sb.append("&uinfo=");
                            sb.append(checklivemodel.getUinfo());
                        }
                        final String finalPlayUrl = sb.toString();
                        
                        playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_OK, finalPlayUrl);
                    } else {
                        mLogger.e("check live auth failed ...");
                        playUrlCallback.onGetPlayUrl(PLAY_ERROR_CODE_UNAUTHORIZED, null);
                    }
                }
            });
            mCheckLiveRequest.execute(new CheckLiveParameter(username, loginTime, uid, pid, liveid, splatId, streamCode)
                    .combineParams(), false);
        }
    }

    /**
     * Takes the text after the first ?, or the whole string when there is none, because indexOf
     * gives -1 and -1 + 1 is 0. It then splits on & and =. Example: "h/p?a=1&stream_id=abc" gives
     * "abc". A bare "stream_id" with no = gives "", and so does a missing name.
     */
    private static String getParameterByName(String url, String paresName) {
        String result = "";
        try {
            String queryStr = url;
            queryStr = queryStr.substring(queryStr.indexOf("?") + 1);
            String[] queryStringSplit = queryStr.split("&");
            for (String split : queryStringSplit) {
                String[] param = split.split("=");
                if (param[0].equals(paresName)) {
                    result = param.length > 1 ? param[1] : "";
                    break;
                }
            }
        } catch (NullPointerException e) {
            // url为null时返回空字符串
        }
        return result;
    }

    @Override
    public String getGeneralPrice(String programId) {
        final LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        // Unknown ids give an empty string rather than null; otherwise the program's price string
        // is returned as it is.
        return program == null ? "" : program.getPrice();
    }

    @Override
    public String getLoginPrice(String programId) {
        final LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        return program == null ? "" : program.getVipPrice();
    }

    @Override
    public boolean isPurchasable(String programId) {
        return true;
    }

    @Override
    public String getMacAddress() {
        // The same MAC value goes into the pay library parameters and into the uid of authorised
        // play URLs.
        return MacAddressUtils.getMacAddress();
    }

    @Override
    public String getBsChannel() {
        return AppConfig.getBsChannel();
    }

    @Override
    public String getUserId() {
        return LoginUtils.getUid();
    }

    /**
     * 统计视频播放状态
     *
     * @param ac 类型：普通视频-cms->act类型凭借字符串act_7；会员视频-a_[ completestatuscode ]
     * @param pt 类型：1 开始播放 2 停止播放 3 失败退出 4 播放完成
     * @param vt 视频类型
     * @param ref 上一个页面地址，直播使用该回调时传cms->所属的网页地址
     * @param lid 节目id
     */
    @Override
    public void reportPlay(String ac, int pt, String vt, String ref, String lid) {
        // Plays are reported only for ids in the loaded list; for any other id the call does
        // nothing.
        LiveProgram program = mLiveDataManager.getLiveProgramById(lid);
        if (program != null){
            // The program's Ename fills st and vt gets an flv_ prefix. ty and vlen are fixed at 1
            // and "6000", and ReportTools derives the uuid from ac and vt.
            PlayDataModel dataModel = PlayDataModel.getBuilder()
                    .acode(ac)
                    .vt("flv_" + vt)
                    .ref(ref)
                    .st(program.getEname())
                    .lid(lid)
                    .ty(1)
                    .pt(pt)
                    .uuid(ReportTools.getUUID(ac, vt))
                    .vlen("6000").build();
            ReportTools.reportPlay(dataModel);
        }

    }

    /**
     *统计页面流量
     * @param cur_url 当前页面地址（1.普通视频与普通应用使用cms->所属的网页地址；2 会员视频使用该回调时传cms->载入页地址）
     * @param ref 上一个页面地址
     */
    @Override
    public void reportPv(String cur_url, String ref) {
       // Unlike reportPlay, no program lookup is done, so a page view is reported for any input.
       PvDataModel dataModel = PvDataModel.getBuilder().cur_url(cur_url).ref(ref).build();
        ReportTools.reportPv(dataModel);
    }
    /**
     * Any status other than live or time-shift counts as expired, including preview, highlights
     * and over.
     */
    private boolean isProgramExpired(String programId) {
        final LiveProgram program = mLiveDataManager.getLiveProgramById(programId);
        final int liveStatus = LiveDataUtils.getLiveStatus(program);
        // 只有status为playback和living的节目才可以播放
        return !(liveStatus == PROGRAM_STATUS_LIVE || liveStatus == PROGRAM_STATUS_PLAYBACK);
    }


}
