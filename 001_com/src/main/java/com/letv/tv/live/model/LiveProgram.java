/*
 * Serializable, cloneable data holder for one live program: schedule times, match details,
 * artwork, status fields and the list of playable streams. Nearly every member is a plain getter
 * or setter over its field. The exceptions are the start and end time setters, which take text and
 * store it as a long. Callers read the parsed times back through the long getters.
 */
package com.letv.tv.live.model;

import com.letv.core.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class LiveProgram implements Serializable, Cloneable {

    /**
     * A fixed value keeps previously serialized instances readable while the class stays
     * compatible; changing it breaks deserialization of older data.
     */
    private static final long serialVersionUID = -8671599021054444347L;

    private String liveName; // 直播名字
    private String id; // 节目id
    private String screenings; // 场次id
    /**
     * Boxed, so it is null until set; unboxing the getter's result into an int without a check
     * would throw NullPointerException.
     */
    private Integer playCategory; // 播放类别
    /**
     * Primitive, so it reads 0 until a non-null string is passed to setStartTime; the same holds
     * for endTime and replayEndTime.
     */
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private long replayEndTime; // 回放结束时间
    /**
     * Boxed like playCategory; getDuration returns null when no duration was set.
     */
    private Long duration; // 时长
    private String liveContentDesc; // 正文
    private String score; // 比分
    private String pk; // PK
    private String matchStage; // 赛事阶段
    private String sportsType; // 赛事类型
    private String sportsSubType; // 赛事子类型
    private String vid; // 专辑id vrs id
    private String season; // 期
    private String ablumId; // 专辑id
    private String vtype; // 直播类型
    private String viewPic; // 海报
    private int state; // 直播状态
    private String stateName; // 直播状态名称
    private String chatRoomNum; // 聊天室号
    private String ename; // 英文名称
    /**
     * Candidate streams for this program; their codes can be matched against the saved clarity
     * with PlayerSettingModel.isContainingCode.
     */
    private List<LiveStreamInfo> tvStreamInfo;
    private String cid; // 频道分类id
    private String ch; // 内容细分id
    private String type;
    private String date;// 日期
    private String focusImg;// 焦点图
    private String liveTitle;// 直播焦点标题
    private String subTitle;// 直播焦点标题副标题
    private String status;// 状态
    private String liveTime;// 直播时间
    private String bgImg;// 专题背景
    private String replayTime; // 回放时间
    private String preferTitle; // 选看节目的名称
    private String recommendPid; // 推荐视频排期id
    private String recommendVideoId; // 推荐视频id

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
     * Parses decimal text, for example "1500000000000" is stored as 1500000000000L. When
     * StringUtils.equalsNull reports the input as null, the earlier value is kept. Text that is
     * not a number makes Long.valueOf throw NumberFormatException.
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
     * Follows the same rules as setStartTime: it keeps the old value on null-like input and throws
     * on non-numeric text.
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
     * Unlike the start and end setters, this takes an already numeric value and stores it as
     * given.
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
     * Static accessor for the serialization id; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Primitive, so it is 0 when never set.
     */
    public int getState() {
        return state;
    }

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
     * Stores the caller's list reference as given, so later changes to that list show through
     * getTvStreamInfo.
     */
    public void setTvStreamInfo(List<LiveStreamInfo> tvStreamInfo) {
        this.tvStreamInfo = tvStreamInfo;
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

}
