/*
 * Shared base for pay screens: each one registers with the ActivityHelper list and as a login
 * observer in onCreate, and undoes both in onDestroy. Page enter and exit are recorded with
 * PageTracker under pageId, which subclasses must assign before calling super.onCreate because it
 * is read there. When the login component reports a user operation, only the topmost non-finishing
 * pay activity reacts, showing a tip or a warning on the top non-finishing activity.
 */
package com.letv.pay.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.letv.core.activity.LetvActivity;
import com.letv.core.utils.PageTracker;
import com.letv.core.utils.TrackModule;
import com.letv.login.model.UserInfo;
import com.letv.login.provider.LoginComponentProvider;
import com.letv.pay.PayStatistics;
import com.letv.pay.PayString;
import com.letv.pay.manager.EventBusHolder;
import com.letv.pay.manager.PayManager;
import com.letv.pay.model.api.PayApi;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 支付页面基类,处理登录用户状态变化事件
 * 
 */
public abstract class BasePayActivity extends LetvActivity implements Observer {

	protected EventBusHolder eventBus = EventBusHolder.getInstance();
	protected ActivityHelper activityHelper;

	protected BasePayActivity() {

		activityHelper = ActivityHelper.getInstance();
	}

	/**
	 * Scans the activity list from its end and returns the last entry that is not finishing, or
	 * null when every entry is finishing or the list is empty.
	 */
	private static Activity findTopActivity() {

		List<Activity> activities = getActivityList();
		Activity top = null;

		int count = activities.size() - 1;
		for (int i = count; i >= 0; i--) {

			if (!activities.get(i).isFinishing()) {
				top = activities.get(i);
				break;
			}
		}
		return top;
	}

	/**
	 * Returns true when this is the last non-finishing pay activity in the activity list.
	 */
	private boolean isTopPayActivity() {

		List<Activity> activities = getActivityList();
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity instanceof BasePayActivity && !activity.isFinishing()) {
				return activity == this;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without channel info the activity finishes, but the rest of this setup still runs for
		// this call.
		if (PayManager.getInstance().getPayInfo().getChannelInfo() == null) {
			finish();
		}
		activityHelper.addActivity(this);

		// 注册观察
		LoginComponentProvider.addObserver(this);

		// 页面记录
		PageTracker.get(TrackModule.PAY).enter(pageId);
		// 统计信息
		if (pageId != null && PayStatistics.getInstance() != null) {

			String lastId = PageTracker.get(TrackModule.PAY).getLastPageId();
			PayStatistics.getInstance().reportPageEnter(pageId, lastId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		activityHelper.removeActivity(this);
		// 注销观察
		LoginComponentProvider.deleteObserver(this);

		PageTracker.get(TrackModule.PAY).exit(pageId);

	}

	protected String pageId = null;

	@Override
	protected void onPause() {
		super.onPause();

		if (this.isFinishing()) {
			// Recorded as soon as a finishing activity pauses, ahead of onDestroy, which records
			// exit for the same pageId again.
			PageTracker.get(TrackModule.PAY).exit(pageId);
		}

	}

	public final String getPageId() {
		return pageId;
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// After the default back handling, the shared state machine is told about the back step.
		eventBus.getStateMachine().onBack();
	}

	@Override
	public void update(Observable observable, Object data) {

		// The data is cast to UserInfo with no type check, so every notification this observer
		// gets must carry one.
		int error = ((UserInfo) data).getOperationType();

		// Only one pay activity shows the tip, so open pay activities do not repeat it.
		if (!isTopPayActivity()) {
			return;
		}

		// Operation type 4 gives the informational tip and 3 the warning; any other value shows
		// nothing.
		if (4 == error) {
			PayApi.showMessage(findTopActivity(), getString(PayString.user_operation_tip));
		} else if (3 == error) {
			PayApi.showWarning(findTopActivity(), getString(PayString.user_operation_warning));
		}
	}
}
