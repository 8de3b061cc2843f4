/*
 * Application entry point for the live SDK. On creation it keeps itself in a static field for
 * global access and runs the core app's initialisation. It then wires the environment report, the
 * timer, the base request parameters, and the pay and login libraries from AppConfig values.
 */
package com.letv.livesdk;

import com.letv.core.app.LetvCoreApp;
import com.letv.core.utils.TimerUtils;
import com.letv.livesdk.config.AppConfig;
import com.letv.livesdk.http.parameter.LiveBaseParameter;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.PayUtils;
import com.letv.tv.livesdk.utils.MacAddressUtils;
import com.letv.tv.statistic.model.EnvDataModel;
import com.letv.tv.statistic.utils.PvInterfaceUtils;
import com.letv.tv.statistic.utils.ReportLoginTool;
import com.letv.tv.statistic.utils.ReportPayTool;
import com.letv.tv.statistic.utils.ReportTools;

public class LiveApplication extends LetvCoreApp {

	private static LiveApplication sApp = null;

	@Override
	public void onCreate() {
		// Stored before super.onCreate so getApplication already returns this instance while the
		// core app starts up.
		sApp = this;
		super.onCreate();
		init(AppConfig.getAppName());

	}

	@Override
	protected void init(String appName) {
		// Core initialisation runs first; the reporting, timer, parameter, pay and login set-up
		// below follows it.
		super.init(appName);
		ReportTools.reportEnv(new EnvDataModel(PvInterfaceUtils.getUuid(), "pgv"));
		TimerUtils timerUtils = TimerUtils.getInstance();
		timerUtils.startTimer();
		LiveBaseParameter.init(AppConfig.getCountryCode(), AppConfig.getTerminalApplication(), AppConfig.getBsChannel(), MacAddressUtils.getMacAddress());
		// The report hooks are installed before LoginUtils.init, and the login report tool is also
		// registered as a login observer.
		PayUtils.setPayReportInterface(ReportPayTool.getInstance());
		LoginUtils.setLoginReportInterface(ReportLoginTool.getInstance());
		LoginUtils.addLoginObserver(ReportLoginTool.getInstance());
		LoginUtils.init(AppConfig.getTerminalApplication(), AppConfig.getBsChannel(), AppConfig.getCommonDomain(),
				AppConfig.getCommonIps(), AppConfig.isNeedIpLooping(), true);

	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static LetvCoreApp getApplication() {
		return sApp;
	}

}
