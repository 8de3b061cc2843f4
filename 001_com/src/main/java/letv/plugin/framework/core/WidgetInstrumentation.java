package letv.plugin.framework.core;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import letv.plugin.framework.base.WidgetContext;

/**
 * The Instrumentation of a plugin activity run by HostActivity. It wraps the host's, and an
 * activity of the widget that the plugin activity starts goes to HostActivity.
 */
public class WidgetInstrumentation extends Instrumentation {

	private final Instrumentation mBase;
	private final WidgetContext mWidgetContext;

	public WidgetInstrumentation(Instrumentation base, WidgetContext widgetContext) {
		mBase = base;
		mWidgetContext = widgetContext;
	}

	/**
	 * Activity.startActivity and startActivityForResult come here.
	 */
	public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
			Intent intent, int requestCode, Bundle options) {
		return mBase.execStartActivity(who, contextThread, token, target, mWidgetContext.getHostIntent(intent),
				requestCode, options);
	}
}
