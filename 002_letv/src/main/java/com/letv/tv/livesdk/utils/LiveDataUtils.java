/*
 * Static helpers for live programs: they derive a status code by comparing the client clock with a
 * program's start, end and replay-end times, pick the default stream from a list, and build replay
 * URLs by appending a timeshift parameter counted in seconds.
 */
package com.letv.tv.livesdk.utils;

import com.letv.core.utils.StringUtils;
import com.letv.core.utils.TimerUtils;
import com.letv.livesdk.http.model.LiveProgram;
import com.letv.livesdk.http.model.LiveStreamInfo;

import java.util.List;

public class LiveDataUtils {

	public static int getLiveStatus(LiveProgram livePrgram) {
		// 5 is kept for a null program and for any time at or after the replay end.
		int liveStatus = 5;
		if(livePrgram!=null){
			long liveBeginTime = livePrgram.getStartTime();
			long liveEndTime = livePrgram.getEndTime();
			long liveHuikanEndTime = livePrgram.getReplayEndTime();
			long clientTime = TimerUtils.getCurrentTimer();
			// With start 100, end 200 and replay end 300: time 50 gives 1, time 150 or 200 gives 2
			// because both bounds are inclusive, time 250 gives 4, and time 300 gives 5.
			if(clientTime<liveBeginTime){
				liveStatus = 1;
			}else if((clientTime>=liveBeginTime)&&(clientTime<=liveEndTime))
			{
				liveStatus = 2;
			}else if((clientTime>liveEndTime)&&(clientTime<liveHuikanEndTime)){
				liveStatus = 4;
			}
		}
		return liveStatus;
	}


	/**
	 * 返回默认码率信息，列表为空时返回null
	 * @param streamList
	 * @return
	 */
	public static LiveStreamInfo getDefaultLiveStreamCode(List<LiveStreamInfo> streamList) {
		return getDefaultLiveStreamCode(streamList, true);
	}

	/**
	 * 返回默认码率信息，列表为空时返回null
	 * @param streamList
	 * @param isShowToast
	 * @return
	 */
	public static LiveStreamInfo getDefaultLiveStreamCode(List<LiveStreamInfo> streamList, boolean isShowToast){
		LiveStreamInfo defaultStreamInfo = null;
		if(streamList!=null && streamList.size()>0){
			int index = getDefaultLiveStreamIndex(streamList, isShowToast);
			// The index range is checked again, so a -1 from the index lookup yields null.
			if(index>=0 && index<streamList.size()){
				defaultStreamInfo = streamList.get(index);
			}
		}
		return defaultStreamInfo;
	}

	/**
	 * 返回默认码率的位置：列表非空时为0，否则为-1
	 * @param streamList
	 * @param isShowToast
	 * @return
	 */
	public static int getDefaultLiveStreamIndex(List<LiveStreamInfo> streamList, boolean isShowToast){
		int position = -1;
		if(streamList!=null && streamList.size()>0){
			position = 0;
		}
		return position;
	}

	public static String getHuiKanUrl(LiveProgram liveProgram, long totalTime) {
		long playTime = 0;
		String url = null;
		if(liveProgram!=null){
			long clientTime = TimerUtils.getCurrentTimer();
            long playTimeForNow = liveProgram.getStartTime();
			if(clientTime>playTimeForNow){
				// Offset back from now. With start 1,000,000, now 1,600,000 and totalTime 100,000,
				// playTime is 500,000 and the URL gets "&timeshift=-500".
				playTime = clientTime - liveProgram.getStartTime() - totalTime;
				// Integer division drops any part of a second.
				url = liveProgram.getPlayUrl() + "&timeshift=-" + playTime/1000;
			}
		}
		return url;
	}

	/**
	 * 根据开始时间生成带时移参数的回看URL
	 * @param url
	 * @param netTime
	 * @param totalTime
	 * @return
	 */
	public static String getHuiKanUrl(String url, Long netTime, long totalTime) {
		long playTime = 0;
		// Returns null for an empty url, a non-positive netTime, or a client time not after
		// netTime; otherwise the offset is computed as in the LiveProgram variant.
		if(StringUtils.equalsNull(url) || netTime<=0){
			return null;
		}
		long clientTime = TimerUtils.getCurrentTimer();
		if(clientTime>netTime){
			playTime = clientTime - netTime - totalTime;
			return url + "&timeshift=-" + playTime/1000;
		}
		return null;
	}
}
