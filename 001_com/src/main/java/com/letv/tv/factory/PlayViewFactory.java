/*
 * Builds the video play view that matches a device type and sizes it for a FrameLayout parent.
 * getPlayView picks one of five view classes, and createPlayView wraps the view in centred layout
 * params. The one-argument form fills the parent with no margins.
 */
package com.letv.tv.factory;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.DevicesUtils;
import com.letv.tv.player.core.mediaplayer.BaseLetvPlayView;
import com.letv.tv.player.core.mediaplayer.LetvPlayView;
import com.letv.tv.player.core.mediaplayer.LetvPlayViewC1;
import com.letv.tv.player.core.mediaplayer.LetvPlayViewS250;
import com.letv.tv.player.core.mediaplayer.LetvPlayViewS50;
import com.letv.tv.player.core.mediaplayer.LetvPlayViewX60;

public class PlayViewFactory {
    public static BaseLetvPlayView createPlayView(DevicesUtils.DeviceType deviceType,
            int width, int height, int marginLeft, int marginTop) {
        // A new view is made on every call.
        BaseLetvPlayView baseLetvPlayView = getPlayView(deviceType);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        // With CENTER gravity, the margins move the view right and down from its centred position
        // rather than from the top-left corner.
        params.gravity = Gravity.CENTER;
        baseLetvPlayView.setLayoutParams(params);
        return baseLetvPlayView;
    }

    public static BaseLetvPlayView createPlayView(DevicesUtils.DeviceType deviceType) {
        return createPlayView(deviceType, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, 0, 0);
    }

    private static BaseLetvPlayView getPlayView(DevicesUtils.DeviceType deviceType) {
        // The view is always created with the application context, not an activity's.
        Context context = ContextProvider.getApplicationContext();
        // Several device types share one view class, and any type not listed falls through to the
        // generic LetvPlayView.
        switch (deviceType) {
        case DEVICE_X60:
        case DEVICE_MAX70:
            return new LetvPlayViewX60(context);
        case DEVICE_S50:
        case DEVICE_S40:
        case DEVICE_MXYTV:
            return new LetvPlayViewS50(context);
        case DEVICE_C1:
        case DEVICE_C1S:
        case DEVICE_NEWC1S:
            return new LetvPlayViewC1(context);
        case DEVICE_S250F:
        case DEVICE_S250U:
        case DEVICE_C2:
        case DEVICE_S240F:
        case DEVICE_S255U:
            return new LetvPlayViewS250(context);
        default:
            return new LetvPlayView(context);
        }
    }
}
