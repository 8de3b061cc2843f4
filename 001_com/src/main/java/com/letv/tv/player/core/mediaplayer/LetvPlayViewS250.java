/*
 * Sizes and centres the video surface of a player view and switches 3D through the platform's
 * ThreeDimensionManager. adjust(type) chooses a preset or getVideoSize(), and adjust(w, h) applies
 * it when isKeep is set. Otherwise adjust() sizes from the "ratio" preference via getRatio, with
 * mw and mh caching the result. 3D reacts only to the auto flag: set3dAuto checks the input signal
 * and then enables side-by-side with format detection.
 */
package com.letv.tv.player.core.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.letv.core.utils.SharedPreferencesManager;
import com.mstar.android.tvapi.common.ThreeDimensionManager;
import com.mstar.android.tvapi.common.TvManager;
import com.mstar.android.tvapi.common.exception.TvCommonException;
import com.mstar.android.tvapi.common.vo.Enum3dType;

/**
 * 
 * @Description 类描述： S250播放view
 */
public class LetvPlayViewS250 extends BaseLetvPlayView {
	public LetvPlayViewS250(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LetvPlayViewS250(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetvPlayViewS250(Context context) {
		super(context);
	}

	/**
	 * Fetched when the view is built, after the superclass constructor has run, and reused by
	 * every set3dAuto call.
	 */
	private final ThreeDimensionManager m3dM = TvManager.getInstance().getThreeDimensionManager();
	
	private int mw,mh = 0;
    
    private void adjust(){

        if (getMediaPlayer()!=null) {
            
            // Get the dimensions of the video
            android.media.MediaPlayer p = getMediaPlayer();
            int vWidth = p.getVideoWidth();
            int vHeight = p.getVideoHeight();
       

            // A cached size wins only while isKeep holds; otherwise getRatio recomputes, and a
            // null from it (no context) leaves the decoder size in place.
            if(isKeep && mw > 0 && mh > 0){
            	
            vWidth = mw;
            vHeight = mh;
            }
            else{
            	int[] size = getRatio();
            	if(size != null){
            		
            	vWidth = size[0];
            	vHeight = size[1];
            	mw = vWidth;
            	mh = vHeight;
            	}
            }
			getHolder().setFixedSize(vWidth, vHeight);   
			if (mOnHandlerScreenListener != null) {
				screenP[0]=vWidth;
				screenP[1]=vHeight;
				mOnHandlerScreenListener.getScreen(screenP);
			}
        	FrameLayout.LayoutParams lp =  (FrameLayout.LayoutParams) getLayoutParams();
            lp.width = vWidth;
            lp.height = vHeight;
            lp.gravity = Gravity.CENTER;
            setLayoutParams(lp);
        }
    }
    
    private int[] getRatio(){
    	int[] screenSize = null;
    	if(mContext != null){
    		screenSize = new int[2];
    		// Values 1 and 2 pick preset sizes that are returned as they are; 0 or any other value
    		// scales the decoder size to the screen below.
    		int ratio = SharedPreferencesManager.getInt("ratio", 0);
    		switch (ratio) {
    		case 0:
    			screenSize[0] = getMediaPlayer().getVideoWidth();
    			screenSize[1] = getMediaPlayer().getVideoHeight();
    			break;
    		case 1:
    			screenSize[0] = screenwidth_960_default;
    			screenSize[1] = screenheight_720_default;
    			break;
    		case 2:
    			screenSize[0] = screenwidth_1280_default;
    			screenSize[1] = screenheight_720_default;
    			break;
    		default:
    			screenSize[0] = getMediaPlayer().getVideoWidth();
    			screenSize[1] = getMediaPlayer().getVideoHeight();
    			break;
    		}
    		if(ratio == 1 || ratio == 2){
    		}
    		else {
    			float widthPixels = SCREEN_WIDTH;
    			float heightPixels = SCREEN_HEIGHT;
    			int vWidth = screenSize[0];
    			int vHeight = screenSize[1];
    			float wRatio = vWidth / widthPixels;
    			float hRatio = vHeight / heightPixels;
    			
    			// Dividing by the larger ratio fits the video inside the screen. For example,
    			// 1280x544 on a 1920x1080 screen gives ratios 0.667 and 0.504, so it becomes
    			// 1920x816 after rounding up.
    			float ratios = Math.max(wRatio, hRatio);
    			vWidth = (int) Math.ceil(vWidth / ratios);
    			vHeight = (int) Math.ceil(vHeight / ratios);
    			screenSize[0] = vWidth;
    			mw = vWidth;
    			screenSize[1] = vHeight;
    			mh = vHeight;
    		}
    	}
    	return screenSize;
    }
    
    
    
    /**
     * Under isKeep the given size is cached and applied without calling setFixedSize; otherwise w
     * and h are ignored and adjust() recomputes.
     */
    private void adjust(int w,int h){
    	if(isKeep){
    		mw = w;
    		mh = h;
    		logger.e("adjust5------:w:"+mw+", h:"+mh);
			if (mOnHandlerScreenListener != null) {
				screenP[0]=w;
				screenP[1]=h;
				mOnHandlerScreenListener.getScreen(screenP);
			}
        	FrameLayout.LayoutParams lp =  (FrameLayout.LayoutParams) getLayoutParams();
            lp.width = w;
            lp.height = h;
            lp.gravity = Gravity.CENTER;
            setLayoutParams(lp);
    	}
    	else
    	{
    		logger.e("adjust6------:w:"+w+", h:"+h);
    		adjust();
    	}

    }
    
	@Override
	public void adjust(int type) {
		// Type -1 falls back to the no-argument adjust(), and so does a null from getVideoSize()
		// for 0 or unknown types.
		int[] screenSize = new int[2];
		switch (type) {
		case -1:
			screenSize = null;
			break;
		case 0:
			screenSize = getVideoSize();
			break;
		case 1:
			screenSize[0] = screenwidth_960_default;
			screenSize[1] = screenheight_720_default;
			break;
		case 2:
			screenSize[0] = screenwidth_1280_default;
			screenSize[1] = screenheight_720_default;
			break;
		default:
			screenSize = getVideoSize();
			break;
		}

		if (screenSize != null) {
			adjust(screenSize[0], screenSize[1]);
		}else {
			adjust();
		}
	}

	@Override
	public void handler3D(TYPE3D type) {
		logger.i("handler3D");
		// Only the flag type is handled, and only when the 3D flag is set; any other type, or the
		// flag off, leaves the 3D state untouched.
		switch (type) {
		case FRC_3DMODE_FLAG:
			if (isIs3Dflag()) {
				logger.i("自动合屏");
				set3dAuto();
			}
			break;
		}
	
	}

	@Override
	public BaseMediaPlay getMediaPlay() {
		
		return new MediaPlayerS50();
	}

	@Override
	protected String getBufferVersion(BaseMediaPlay mediaplay) {

		return null;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}
	
	public void set3dAuto() {		
		// Side-by-side is enabled before format detection is switched on; a platform error stops
		// the sequence and is only printed.
		if(isSignalStable()){
			try {
				m3dM.enable3d(Enum3dType.EN_3D_SIDE_BY_SIDE_HALF);
				m3dM.set3dFormatDetectFlag(true);
			} catch (TvCommonException e) {
				e.printStackTrace();
			}			
		}else{
			logger.i("Signal Not Stable!!!");
		}
	}
	
	private boolean isSignalStable(){
		boolean signalStatus = false;
		try {
			// A platform error counts as an unstable signal, since signalStatus stays false.
			signalStatus = TvManager.getInstance().getPlayerManager().isSignalStable() ? true : false;		
		} catch (TvCommonException e) {
			e.printStackTrace();
		}
		logger.i(" isSignalStable = " + signalStatus);		
		return signalStatus;
	}
}
