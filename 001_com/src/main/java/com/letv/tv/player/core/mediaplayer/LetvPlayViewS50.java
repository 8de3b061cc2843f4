/*
 * Sets the TV picture aspect ratio for a player view and reports the matching size to the screen
 * listener, without touching the view's layout. adjust and the first-frame callback both run
 * adjustSizeByType under the view's lock; it applies 4:3, 16:9 or auto, or for -1 replays the type
 * kept in scaletype. currentRatio, seeded from the "ratio" preference, drives the default size and
 * arc type, while mw and mh keep the last reported size. 3D changes go through S3DSkinUtils.
 */
package com.letv.tv.player.core.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.letv.core.utils.SharedPreferencesManager;
import com.letv.tv.player.core.Interface.OnFirstFrameDecodedListener;
import com.letv.tv.player.core.util.S3DSkinUtils;
import com.tvos.common.TvManager;
import com.tvos.common.exception.TvCommonException;
import com.tvos.common.vo.TvOsType;

/**
 * 
 * @Description 类描述：播放view S50
 */
public class LetvPlayViewS50 extends BaseLetvPlayView implements OnFirstFrameDecodedListener{
	private int currentRatio=0;
	private int mw,mh = 0;
	/**
	 * Last type applied; it is -1 until a first call, so an initial -1 takes the restore-default
	 * path.
	 */
	private int scaletype =-1;
	private final String RATIO="ratio";
	
	public LetvPlayViewS50(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		currentRatio = SharedPreferencesManager.getInt(RATIO, 0);
	}

	public LetvPlayViewS50(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentRatio = SharedPreferencesManager.getInt(RATIO, 0);
	}

	public LetvPlayViewS50(Context context) {
		super(context);
		currentRatio = SharedPreferencesManager.getInt(RATIO, 0);
	}

	@Override
	public void adjust(int type) {
		synchronized (this) {
			adjustSizeByType(type);
		}
	}
	
	/**
	 * 调整视频尺寸
	 */
	private void adjustSizeByType(int type) {
		int[] screenSize;
		// -1 means replay the previous type: after a 4:3 choice it re-runs case 1.
		if(type == -1){
			type = scaletype;
		}
		switch (type) {
		case 1://画面比例选择4:3 
			try {
				// currentRatio changes before the platform call, so it holds even if
				// setAspectRatio throws, and in that case the listener is not told.
				currentRatio=1;
				TvManager.getPictureManager().setAspectRatio(TvOsType.EnumVideoArcType.E_4x3);
				handlerScreen(1440, 1080);
			} catch (TvCommonException e) {
				e.printStackTrace();
			}
			break;
		case 2://画面比例选择16:9 
			try {
				currentRatio=2;
				TvManager.getPictureManager().setAspectRatio(TvOsType.EnumVideoArcType.E_16x9);
				handlerScreen(1920, 1080);
			} catch (TvCommonException e) {
				e.printStackTrace();
			}
			break;
		case 0:
			try {
				currentRatio=0;
				TvManager.getPictureManager().setAspectRatio(TvOsType.EnumVideoArcType.E_AUTO);
				handlerScreen(1920, 1080);
			} catch (TvCommonException e) {
				e.printStackTrace();
			}
			break;
		case -1:// 恢复默认比例
			// Restore uses cached mw/mh under isKeep, or else the preset for currentRatio, and
			// sets the arc type derived from currentRatio.
			screenSize = getDefaultVideoSize();
			TvOsType.EnumVideoArcType videoArcType = getVideoArcType();
			try {
				TvManager.getPictureManager().setAspectRatio(videoArcType);
			} catch (TvCommonException e) {
				e.printStackTrace();
			}
			handlerScreen(screenSize[0],screenSize[1]);
			break;
		default:
			screenSize = getVideoSize();
			if (screenSize != null) {
				handlerScreen(screenSize[0], screenSize[1]);
			}
			break;
		}
		// The resolved type is stored, so -1 itself stays only while no other type has been
		// applied.
		scaletype = type;
	}

	/** 获取恢复默认情况的视频尺寸 */
	private int[] getDefaultVideoSize() {
		int[] screenSize = new int[2];
		if (isKeep && mw > 0 && mh > 0) {
			screenSize[0] = mw;
			screenSize[1] = mh;
		} else {
			screenSize = getRatio();
		}
		return screenSize;
	}

	/** 获取默认画面比例类型 */
	private TvOsType.EnumVideoArcType getVideoArcType() {
		// 2 maps to 16:9, 1 to 4:3, and 0 or any other value to auto.
		return currentRatio == 2 ? TvOsType.EnumVideoArcType.E_16x9
				: currentRatio == 1 ? TvOsType.EnumVideoArcType.E_4x3 : TvOsType.EnumVideoArcType.E_AUTO;
	}

	/** 获取客户端自定画面显示比例尺寸 */
	private int[] getRatio() {
		int[] screenSize = null;
		if (mContext != null) {
			screenSize = new int[2];
			// Only 1 selects screenwidth_960_default; every other value, including 0 and 2, uses
			// screenwidth_1280_default.
			switch (currentRatio) {
			case 1:
				screenSize[0] = screenwidth_960_default;
				screenSize[1] = screenheight_720_default;
				break;
			default:
				screenSize[0] = screenwidth_1280_default;
				screenSize[1] = screenheight_720_default;
				break;
			}
		}
		return screenSize;
	}

	/** 处理屏幕*/
	private void handlerScreen(int w, int h) {
		mw = w;
		mh = h;
		if (mOnHandlerScreenListener != null) {
			screenP[0] = w;
			screenP[1] = h;
			mOnHandlerScreenListener.getScreen(screenP);
		}
	}
	
	@Override
	public void handler3D(TYPE3D type) {
		try {
			logger.d("3dtest:" + S3DSkinUtils.getType());
			switch (type) {
			case FRC_3DMODE_FLAG:
				if (isIs3Dflag()) {
					// Each branch reads the current format first, so a format already in place is
					// not set again; 2D-to-3D and top-and-bottom have no case and change nothing.
					if (S3DSkinUtils.getType() != TvOsType.Enum3dType.EN_3D_SIDE_BY_SIDE_HALF)
						S3DSkinUtils.setDisplayFormatSIDE_BY_SIDE_HALF();
				} else {
					if (S3DSkinUtils.getType() != TvOsType.Enum3dType.EN_3D_NONE)
						S3DSkinUtils.setDisplayFormatNONE();
				}
				break;
			case FRC_3DMODE_2D:
				if (S3DSkinUtils.getType() != TvOsType.Enum3dType.EN_3D_NONE)
					S3DSkinUtils.setDisplayFormatNONE();
				break;
			case FRC_3DMODE_3D_SIDE_BY_SIDE:
				if (S3DSkinUtils.getType() != TvOsType.Enum3dType.EN_3D_SIDE_BY_SIDE_HALF)
					S3DSkinUtils.setDisplayFormatSIDE_BY_SIDE_HALF();
				break;
			}
		} catch (TvCommonException e) {
			e.printStackTrace();
		}
	}

	@Override
	public BaseMediaPlay getMediaPlay() {
	    MediaPlayerS50 mMediaPlayerS50 = new MediaPlayerS50();
	    // Each new player reports its first decoded frame back to this view.
	    mMediaPlayerS50.setOnFirstFrameDecodedListener(this);
		return mMediaPlayerS50;
	}

	@Override
	protected String getBufferVersion(BaseMediaPlay mediaplay) {
		return null;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

    @Override
    public void onFirstFrameDecoded() {
        int width = getWidth();
        // The last type is replayed only when the view is 1920 or 1440 wide; other widths skip it.
        if(width == 1920 || width == 1440){
            synchronized (this) {
                adjustSizeByType(-1);
            }
        }
    }
}
