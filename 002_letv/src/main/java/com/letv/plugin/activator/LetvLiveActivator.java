package com.letv.plugin.activator;

import android.os.Bundle;

import com.letv.livesdk.LiveSdkFactory;

import letv.plugin.framework.base.WidgetActivator;
import letv.plugin.framework.base.WidgetContext;

/**
 * Plugin framework entry point: starting the widget makes the SDK's ILiveSdkInteract (LiveSdkFactory),
 * which the host then takes through the widget's class loader; stop leaves the widget context untouched.
 */
public class LetvLiveActivator implements WidgetActivator {

    @Override
    public void start(WidgetContext ctx, Bundle parameter) throws Exception {
        start(ctx);
    }


    @Override
    public void start(WidgetContext ctx) throws Exception {
        LiveSdkFactory.getLiveSdkInteract();
    }

    @Override
    public void stop(WidgetContext ctx) throws Exception {
    }
}
