/*
 * A video view that sizes its surface and layout to a chosen ratio mode, maps 3D mode choices onto
 * a system property, supplies a MediaPlayerX60 as its player, and reads a buffer version string
 * through an invoke parcel. Sizing runs from adjust(int type), which picks a target size and
 * passes it to adjust(w, h). That method applies the size directly when isKeep is set, and
 * otherwise falls back to adjust(), which uses the cached size or getRatio(). The fields mw and mh
 * cache the last applied or computed size and are shared by all three paths.
 */
package com.letv.tv.player.core.mediaplayer;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.letv.core.utils.SharedPreferencesManager;

public class LetvPlayViewX60 extends BaseLetvPlayView{

    private int mw;
    private int mh = 0;

	public LetvPlayViewX60(Context context) {
		super(context);
	}

	public LetvPlayViewX60(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LetvPlayViewX60(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void adjust() {
		if (getMediaPlayer() == null) {
			return;
		}

		// Get the capabilities of the player for this stream
		int vWidth = getMediaPlayer().getVideoWidth();
		int vHeight = getMediaPlayer().getVideoHeight();
		// Reuse the cached size only when isKeep is set and both cached sides are positive.
		// Otherwise recompute it from the saved ratio preference and cache it. If getRatio returns
		// null because mContext is null, the player's native video size is used.
		if (isKeep && mw > 0 && mh > 0) {
			vWidth = mw;
			vHeight = mh;
		} else {
			int[] size = getRatio();
			if(size!=null){
				vWidth = size[0];
				vHeight = size[1];
				mw = vWidth;
				mh = vHeight;
			}
		}
		// The surface buffer is fixed to the same size as the layout, so the video is not scaled
		// twice.
		getHolder().setFixedSize(vWidth, vHeight);
		// The listener receives the size through the shared screenP array, so it sees later
		// overwrites of that array.
		if (mOnHandlerScreenListener != null) {
			screenP[0] = vWidth;
			screenP[1] = vHeight;
			mOnHandlerScreenListener.getScreen(screenP);
		}
		// The cast requires the parent to be a FrameLayout, and the view is centered within it.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.width = vWidth;
		lp.height = vHeight;
		lp.gravity=Gravity.CENTER;
		setLayoutParams(lp);
	}

	/**
	 * The "ratio" preference defaults to 0. Modes 1 and 2 return fixed default sizes. Every other
	 * mode takes the video size and scales it to fit SCREEN_WIDTH by SCREEN_HEIGHT while keeping
	 * its aspect ratio.
	 */
	private int[] getRatio(){
		int[] screenSize = new int[2];
		if (mContext == null) {
			return null;
		}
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
		}
		// Example on a 1920x1080 screen: a 640x480 video gives wRatio 0.333 and hRatio 0.444, so
		// the max is 0.444, giving 1440x1080 after ceil. If the video reports 0x0, both ratios are
		// 0, 0/0 is NaN, and the casts yield 0.
		if (!(ratio == 1 || ratio == 2)) {
			float widthPixels = SCREEN_WIDTH;
			float heightPixels = SCREEN_HEIGHT;
			int vWidth = screenSize[0];
			int vHeight = screenSize[1];
			float wRatio = vWidth / widthPixels;
			float hRatio = vHeight / heightPixels;
			float ratios = Math.max(wRatio, hRatio);
			vWidth=(int) Math.ceil(vWidth / ratios);
			vHeight=(int) Math.ceil(vHeight / ratios);
			screenSize[0] = vWidth;
			mw=vWidth;
			screenSize[1] = vHeight;
			mh = vHeight;
		}
		return screenSize;
	}

	/**
	 * With isKeep set, the given size is cached and applied to the layout and the listener. The
	 * surface fixed size is left unchanged. Without isKeep, w and h are ignored and the size is
	 * recomputed by adjust().
	 */
	private void adjust(int w, int h) {
		if (isKeep) {
			mw = w;
			mh = h;
			logger.e("adjust5------:w:"+mw+", h:"+mh);
			if (mOnHandlerScreenListener != null) {
				screenP[0] = w;
				screenP[1] = h;
				 mOnHandlerScreenListener.getScreen(screenP);
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
			lp.width = w;
			lp.height = h;
			lp.gravity=Gravity.CENTER;
			this.setLayoutParams(lp);
		} else {
			logger.e("adjust6------:w:"+w+", h:"+h);
			adjust();
		}
	}

	@Override
    public void adjust(int type){
        int[] screenSize = new int[2];
        switch (type){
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
        if(screenSize!=null){
        	adjust(screenSize[0], screenSize[1]);
        }else{
        	adjust();
        }
	}

    @Override
    public void handler3D(BaseLetvPlayView.TYPE3D type3d) {
        switch (type3d) {
            case FRC_3DMODE_FLAG:
                if (super.isIs3Dflag()) {
                    SystemProperties.set("persist.sys.3dmode", "2");
                } else {
                    SystemProperties.set("persist.sys.3dmode", "0");
                }
                break;
            case FRC_3DMODE_2D:
                SystemProperties.set("persist.sys.3dmode", "0");
                break;
            case FRC_3DMODE_2D_TO_3D:
                SystemProperties.set("persist.sys.3dmode", "1");
                break;
            case FRC_3DMODE_3D_SIDE_BY_SIDE:
                SystemProperties.set("persist.sys.3dmode", "2");
                break;
            case FRC_3DMODE_3D_TOP_N_BOTTOM:
                SystemProperties.set("persist.sys.3dmode", "3");
                break;
        }
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public BaseMediaPlay getMediaPlay() {
        return new MediaPlayerX60();
    }

	private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";
	@Override
	protected String getBufferVersion(BaseMediaPlay mediaplay) {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.setDataPosition(0);
			request.writeInt(104);
			mediaplay.invoke(request, reply);
			reply.setDataPosition(0);
			return reply.readString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			request.recycle();
			reply.recycle();
		}
		return null;
	}
}
