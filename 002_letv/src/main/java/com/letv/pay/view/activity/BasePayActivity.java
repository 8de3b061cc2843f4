/*
 * Base for every pay screen. onCreate closes the screen when the current order has no product,
 * registers it with PayActivityManager and as a login observer, records mCurUrl on the pay path
 * and reports a page view; onDestroy undoes these registrations. Login changes reach update, where
 * only the top pay screen shows a kick-out or logout notice on the newest live activity.
 */
package com.letv.pay.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.letv.core.activity.LetvActivity;
import com.letv.core.utils.PathTrack;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.PayUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.model.utils.ErrorCodeUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BasePayActivity extends LetvActivity implements Observer {

	protected PayTransactionManager mTransactionManager;
	protected PayActivityManager mActivityManager;
	protected String mCurUrl;
	
	public BasePayActivity() {
		// Singletons are taken at construction. mCurUrl starts null, and subclasses set it before
		// super.onCreate so that tracking and reporting use their page id.
		mTransactionManager = PayTransactionManager.getInstance();
		mActivityManager = PayActivityManager.getInstance();
		mCurUrl = null;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(OrderManager.getInstance().getOrder().getProduct() == null){
        	// finish only schedules the close, so the registration below still runs and
        	// onDestroy's removals stay paired with it.
        	finish();
        }
        mActivityManager.addPayActivity(this);
        LoginUtils.addLoginObserver(this);
        PathTrack.getInstance(PathTrack.Path.PAY).onAdd(mCurUrl);
        reportPv();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
        	// Leaves the pay path as soon as the screen is finishing; onDestroy removes it again.
        	PathTrack.getInstance(PathTrack.Path.PAY).onRemove(mCurUrl);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityManager.removePayActivity(this);
        LoginUtils.deleteLoginObserver(this);
        PathTrack.getInstance(PathTrack.Path.PAY).onRemove(mCurUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the pay transaction is cancelled.
        mTransactionManager.getPayContext().cancle();
    }
    
	@Override
	public void update(Observable observable, Object data) {
	    // Login observers receive a UserInfo as the data argument.
	    UserInfo userinfo = (UserInfo) data;
        int operationType = userinfo.getOperationType();
        // Only the newest pay screen shows the notice, so open pay screens do not repeat it.
        if (mActivityManager.getTopPayActivity() != this) {
            return;
        }
        if(LoginConstants.OPERATION_TYPE_KICKOUT == operationType){//踢人
            ErrorCodeUtils.showKickOutNotice(getTopLiveActivity(), getString(R.string.logout_notice_kickout));
        }else if(LoginConstants.OPERATION_TYPE_LOGOUT == operationType){//注销
            ErrorCodeUtils.showLogoutNotice(getTopLiveActivity(), getString(R.string.logout_notice_logout));
        }
	}
	
	/**
	 * 上报PV
	 */
    public void reportPv(){
        // No page view is sent while mCurUrl is null, which is the case unless a subclass set it.
        if(mCurUrl != null && PayUtils.getPayReportInterface() != null){
        	String pageRoute = PathTrack.getInstance(PathTrack.Path.PAY).getPath();
            PayUtils.getPayReportInterface().reportPv(mCurUrl, pageRoute);
        }
    }
    
    public String getCurUrl(){
        return mCurUrl;
    }
    
	public static Activity getTopLiveActivity() {
	    List<Activity> activitys = getActivities();
	    // Walks the list from its end and returns the first activity that is not finishing;
	    // returns null if the list is empty or all are finishing.
	    for (int i =  activitys.size() - 1; i >= 0; i--) {
	        if (!activitys.get(i).isFinishing()) {
	            return activitys.get(i);
	        }
	    }
	    return null;
	}
}
