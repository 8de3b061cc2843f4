package com.letv.plugin.activator;

import android.os.Bundle;

import letv.plugin.framework.base.WidgetActivator;
import letv.plugin.framework.base.WidgetContext;

/**
 * Plugin framework entry point; both start variants and stop leave the widget context untouched.
 */
public class LetvLiveActivator implements WidgetActivator {

    @Override
    public void start(WidgetContext ctx, Bundle parameter) throws Exception {
    }


    @Override
    public void start(WidgetContext ctx) throws Exception {
    }

    @Override
    public void stop(WidgetContext ctx) throws Exception {
    }
}
