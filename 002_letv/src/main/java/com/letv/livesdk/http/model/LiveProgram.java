/*
 * Holds one live program's data as a mutable bean: setters and getters over private fields, with
 * no logic except two timestamp setters that parse text into long values. startTime and endTime
 * are therefore written as strings but read as longs, while replayEndTime is set and read as a
 * long. Integer code constants for program state and pay status sit beside the fields. Instances
 * can be serialized and cloned; the clone is a shallow field copy, so a cloned program shares its
 * tvStreamInfo list with the original.
 */
package com.letv.livesdk.http.model;

import com.letv.core.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 节目 
 */
public class LiveProgram implements Serializable, Cloneable {
    /**
     * Fixed serial id, so serialized instances stay readable across builds as long as the fields
     * stay compatible; changing it makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8671599021054444347L;
    
    /**
     * Pay status codes, 0 for not paid and 1 for paid; payStatus starts at 0, which equals
     * NO_PAYED_STATE, and setPayStatus stores any int without checking it against these.
     */
    public static final int NO_PAYED_STATE = 0;
    public static final int PAYED_STATE = 1;

    /**
     * Program state codes numbered 1 to 5; setState stores any int without checking it against
     * this range.
     */
    public static final int PRELIVE = 1;
    public static final int LIVE = 2;
    public static final int JI_JIN = 3;
    public static final int HUI_KAN = 4;
    public static final int OVER = 5;
    
    private String id; // 节目id
    private String liveName; // 节目名称
    /**
     * Boxed, so an unset category reads as null rather than 0.
     */
    private Integer playCategory; // 直播类别
    /**
     * Filled only by setStartTime, which parses text; it reads 0 until that setter accepts a
     * value.
     */
    private long startTime; // 直播开始时间 
    private long endTime; // 直播结束时间
    /**
     * Unlike startTime and endTime, this one is set directly as a long with no parsing.
     */
    private long replayEndTime; // 回看结束时间
    /**
     * Boxed, so an unset duration reads as null rather than 0.
     */
    private Long duration; // 回看时长
    private String liveContentDesc; // 直播简介
    private String playUrl; // 直播url
    private String score; // 比分
    private String pk; // 大比分
    private String matchStage; // 比赛阶段
    private String sportsType; // 大类型
    private String sportsSubType; // 子类型
    private String vid; // 视频id
    private String season; // 轮次
    private String ablumId; // 专题id
    private String viewPic; // 封面图  
    private String screenings; // 场次 

    /**
     * An unset state reads 0, which lies outside the 1 to 5 codes declared above.
     */
    private int state; // 状态
    private String stateName; //状态名称

    private String chatRoomNum; //聊天室ID
    
    private String ename;
    private String cid;
    private String vtype;
    private String ch;

    private String date;
    private String type;
    private String price;
    private String vipPrice;
    /**
     * The list reference is stored and returned as given, and clone copies only the reference, so
     * a change made through one holder shows through all of them.
     */
    private List<LiveStreamInfo> tvStreamInfo;
    /**
     * Text status kept apart from the int state; nothing here keeps the two consistent.
     */
    private String status; 
    private String liveTitle;
    private String subTitle;
    private String focusImg;  
    private String bgImg;// 背景图
    /**
     * Text start time kept apart from the numeric startTime; setting one never updates the other.
     */
    private String liveTime; // 直播开始时间 
    private String replayTime;// 回看开始时间
   
    private String preferTitle;
    private String recommendPid;
    private String recommendVideoId;
    /**
     * Defaults to false until setIsFree is called.
     */
    private boolean isFree; // 是否是免费直播
    private int payStatus; // 是否已支付
    
    public String getScreenings() {
        return screenings;
    }

    public void setScreenings(String screenings) {
        this.screenings = screenings;
    } 

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public Integer getPlayCategory() {
        return playCategory;
    }

    public void setPlayCategory(Integer playCategory) {
        this.playCategory = playCategory;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Parses only when StringUtils.equalsNull does not flag the text; otherwise the earlier value
     * stays. For example "12345" is stored as 12345L, while non-numeric text makes Long.valueOf
     * throw NumberFormatException and leaves the field unchanged.
     */
    public void setStartTime(String startTime) {
        if (!StringUtils.equalsNull(startTime)) {
            this.startTime = Long.valueOf(startTime);
        }
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Same parsing rule as setStartTime; nothing checks that the end comes after the start.
     */
    public void setEndTime(String endTime) {
        if (!StringUtils.equalsNull(endTime)) {
            this.endTime = Long.valueOf(endTime);
        }
    }

    public long getReplayEndTime() {
        return replayEndTime;
    }

    /**
     * Takes a long directly, so callers holding text must parse it themselves, unlike the start
     * and end setters.
     */
    public void setReplayEndTime(long replayEndTime) {
        this.replayEndTime = replayEndTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getLiveContentDesc() {
        return liveContentDesc;
    }

    public void setLiveContentDesc(String liveContentDesc) {
        this.liveContentDesc = liveContentDesc;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getMatchStage() {
        return matchStage;
    }

    public void setMatchStage(String matchStage) {
        this.matchStage = matchStage;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }

    public String getSportsSubType() {
        return sportsSubType;
    }

    public void setSportsSubType(String sportsSubType) {
        this.sportsSubType = sportsSubType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getAblumId() {
        return ablumId;
    }

    public void setAblumId(String ablumId) {
        this.ablumId = ablumId;
    }

    public String getViewPic() {
        return viewPic;
    }

    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }

    /**
     * Static accessor that exposes the fixed serial id.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int, including values outside PRELIVE to OVER.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getChatRoomNum() {
        return chatRoomNum;
    }

    public void setChatRoomNum(String chatRoomNum) {
        this.chatRoomNum = chatRoomNum;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    /**
     * Object.clone copies each field into a new instance; implementing Cloneable keeps super.clone
     * from throwing, and the covariant return type spares callers a cast. Only references are
     * copied, so the tvStreamInfo list is shared, not duplicated.
     */
    @Override
    public LiveProgram clone() throws CloneNotSupportedException {
        return (LiveProgram) super.clone();

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LiveStreamInfo> getTvStreamInfo() {
        return tvStreamInfo;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setTvStreamInfo(List<LiveStreamInfo> list) {
        this.tvStreamInfo = list;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getFocusImg() {
        return focusImg;
    }

    public void setFocusImg(String focusImg) {
        this.focusImg = focusImg;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getReplayTime() {
        return replayTime;
    }

    public void setReplayTime(String replayTime) {
        this.replayTime = replayTime;
    }

    public String getPreferTitle() {
        return preferTitle;
    }

    public void setPreferTitle(String preferTitle) {
        this.preferTitle = preferTitle;
    }

    public String getRecommendPid() {
        return recommendPid;
    }

    public void setRecommendPid(String recommendPid) {
        this.recommendPid = recommendPid;
    }

    public String getRecommendVideoId() {
        return recommendVideoId;
    }

    public void setRecommendVideoId(String recommendVideoId) {
        this.recommendVideoId = recommendVideoId;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * The setter is named setIsFree while the getter is isFree, which matters to any tool that
     * pairs accessors by name.
     */
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Accepts any int; only 0 and 1 have named constants.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

}
