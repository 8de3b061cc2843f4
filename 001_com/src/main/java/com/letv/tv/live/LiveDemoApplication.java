/*
 * Starts the core app under the name liveDemo, loads the player settings, and provides a static
 * exit path that ends the process.
 */
package com.letv.tv.live;

import android.os.Handler;
import android.os.Process;

import com.letv.core.activity.BaseActivity;
import com.letv.core.app.LetvCoreApp;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.model.PlayerSettingModel;

public class LiveDemoApplication extends LetvCoreApp {
	private static final String APP_NAME = "liveDemo";

	@Override
	public void onCreate() {
		super.onCreate();
		init(APP_NAME);
	}

	@Override
	protected void init(String appName) {
		super.init(appName);
		PlayerSettingModel.init();
	}

	public static void exitApp() {
		LetvLiveSdkManager.exit();
		BaseActivity.finishAllActivities();
		// new Handler() binds to the calling thread's Looper, so exitApp needs a thread that has
		// one. The zero delay defers the kill until the current message has been handled.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Process.killProcess(Process.myPid());
			}
		}, 0);
	}
}
