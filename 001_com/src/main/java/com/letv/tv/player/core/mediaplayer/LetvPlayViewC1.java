/*
 * Sizes and centres the video surface of a player view and switches its 3D output through a
 * Video3DSetting. The public adjust(type) picks a size from a preset or from getVideoSize().
 * adjust(w, h) then applies that size directly when isKeep is set, or else defers to adjust(),
 * which sizes from the "ratio" preference via getRatio. mw and mh cache the last size across these
 * paths. Each size reaches the screen listener and the layout parameters, whose cast needs a
 * FrameLayout parent.
 */
package com.letv.tv.player.core.mediaplayer;

import android.app.SystemWriteManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.letv.core.utils.SharedPreferencesManager;
import com.letv.tv.player.core.util.Video3DSetting;

/**
 * 
 * @Description 类描述： X60播放view
 */
public class LetvPlayViewC1 extends BaseLetvPlayView {
	
	Video3DSetting setting3d;
	public LetvPlayViewC1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
        // The manager goes to a static call on Video3DSetting, not to the setting3d instance.
        SystemWriteManager sw = (SystemWriteManager)context.getSystemService("system_write");
		setting3d = new Video3DSetting();
		Video3DSetting.setSystemWrite(sw);
	}

	public LetvPlayViewC1(Context context, AttributeSet attrs) {
		super(context, attrs);
        SystemWriteManager sw = (SystemWriteManager)context.getSystemService("system_write");
		setting3d = new Video3DSetting();
		Video3DSetting.setSystemWrite(sw);
	}

	public LetvPlayViewC1(Context context) {
		super(context);
        SystemWriteManager sw = (SystemWriteManager)context.getSystemService("system_write");
		setting3d = new Video3DSetting();
		Video3DSetting.setSystemWrite(sw);
	}

	/**
	 * Last applied size; adjust() reuses it only while isKeep is set and both values are positive.
	 */
	private int mw,mh = 0;
    
    private void adjust(){

        if (getMediaPlayer()!=null) {
            
            // Get the dimensions of the video
            android.media.MediaPlayer p = getMediaPlayer();
            int vWidth = p.getVideoWidth();
            int vHeight = p.getVideoHeight();
       

            // If getRatio returns null (no context), the decoder size is used and left uncached.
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
			// The surface buffer and the view box get the same size here, whereas adjust(w, h)
			// changes only the layout.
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
    		// Presets 1 and 2 are returned unscaled and are not cached in mw/mh.
    		if(ratio == 1 || ratio == 2){
    		}
    		else {
    			float widthPixels = SCREEN_WIDTH;
    			float heightPixels = SCREEN_HEIGHT;
    			int vWidth = screenSize[0];
    			int vHeight = screenSize[1];
    			float wRatio = vWidth / widthPixels;
    			float hRatio = vHeight / heightPixels;
    			
    			// The larger ratio fits the video inside the screen with its shape kept. With a
    			// 1920x1080 screen, 640x480 gives 0.333 and 0.444, so both sides divide by 0.444
    			// and round up to 1440x1080. A 0x0 video gives 0/0, which is NaN and casts to 0.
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
     * With isKeep the size is cached and applied to the layout only; otherwise w and h are dropped
     * and adjust() recomputes from the player and the preference.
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
		// -1 forces the preference path; 0 and unknown types ask getVideoSize(), and a null result
		// from it also ends in adjust().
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
		// Mode 0 serves flag-on, side-by-side and 2D-to-3D, and mode 1 serves only top-and-bottom;
		// a flag that is off returns to 2D, and unknown types change nothing.
		switch (type) {
		case FRC_3DMODE_FLAG:
			if(isIs3Dflag()){
				setting3d.changeTo3DMode(0);
			}else{
				setting3d.changeTo2DMode();
			}
			break;
		case FRC_3DMODE_2D:
			setting3d.changeTo2DMode();
			break;
		case FRC_3DMODE_2D_TO_3D:
			setting3d.changeTo3DMode(0);
			break;
		case FRC_3DMODE_3D_SIDE_BY_SIDE:
			setting3d.changeTo3DMode(0);
			break;
		case FRC_3DMODE_3D_TOP_N_BOTTOM:
			setting3d.changeTo3DMode(1);
			break;
		default:
			break;
		}
	
	}

	@Override
	public BaseMediaPlay getMediaPlay() {
		
		return new MediaPlayerX60();
	}

	@Override
	protected String getBufferVersion(BaseMediaPlay mediaplay) {
		return null;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}
}
