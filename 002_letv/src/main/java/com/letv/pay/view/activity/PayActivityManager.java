/*
 * Process-wide registry of open pay screens and launcher for them. Pay screens add and remove
 * themselves and are kept in opening order, so the last entry is the top; callers can finish all
 * of them newest first. Launch methods start activities from the application context with a
 * new-task flag. The desk class is chosen from the order's pay type through a map seeded with the
 * VIP and plain desks.
 */
package com.letv.pay.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;

import com.letv.core.utils.ContextProvider;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.PayConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivityManager {
    
    /**
     * 选择卡页面结果码
     */
    public static final int RESULT_CODE_SELECT_CARD = 1;
    
    /**
     * Created lazily by getInstance on first use.
     */
    private static PayActivityManager sInstance;
    
    private final Context mContext;
    private final OrderManager mOrderManager;
    /**
     * Kept in opening order: addPayActivity appends and getTopPayActivity reads the last entry.
     */
    private final List<BasePayActivity> mPayActivitys;
    private final Map<PayConstants.PayType, Class> mPayDeskMap;
    private final Map<PayConstants.PayMode, Class> mPayModeMap;
    
    private PayActivityManager(){
        mPayActivitys = new ArrayList<BasePayActivity>();
        mPayDeskMap = new HashMap<PayConstants.PayType, Class>();
        mPayModeMap = new HashMap<PayConstants.PayMode, Class>();
        mContext = ContextProvider.getApplicationContext();
        mOrderManager = OrderManager.getInstance();
        // The default desk mappings are added when the single instance is built.
        initDefaultMapData();
    }
    
    public static PayActivityManager getInstance(){
        if(sInstance == null){
            synchronized (PayActivityManager.class) {
                sInstance = new PayActivityManager();
            }
        }
        return sInstance;
    }
    
    public void gotoPayDeskActivity(){
        PayConstants.PayType payType = mOrderManager.getOrder().getPayType();
        
        Class activityClz = mPayDeskMap.get(payType);
        // When no desk class is registered for the pay type, nothing is started.
        if(activityClz != null){
            Intent intent = new Intent(mContext, activityClz);
            // The new-task flag is needed because mContext is the application context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
    
    public void gotoPayModeActivity(){
        Intent intent = new Intent(mContext, CommonPayModeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    
    public void gotoUserAgreementActivity(){
    	Intent intent = new Intent(mContext,UserAgreementActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mContext.startActivity(intent);
    }
    
    public void gotoPayResultActivity(){
    	Intent intent = new Intent(mContext,PayResultActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mContext.startActivity(intent);
    }
    
    public void addPayActivity(BasePayActivity payActivity){
        // A null argument is ignored.
        if(payActivity != null){
            mPayActivitys.add(payActivity);
        }
    }
    
    public void removePayActivity(BasePayActivity payActivity){
        mPayActivitys.remove(payActivity);
    }
    
    public BasePayActivity getTopPayActivity(){
        // Expects at least one registered screen; on an empty list, get throws
        // IndexOutOfBoundsException.
        return mPayActivitys.get(mPayActivitys.size() - 1);
    }
    
    public List<BasePayActivity> getAllPayActivitys(){
        return mPayActivitys;
    }
    
	public void finishAllPayActivitys() {
		// Finishes newest first. finish does not remove entries; each screen leaves the list
		// later, in its onDestroy.
		for (int i = mPayActivitys.size() - 1; i >= 0; i--) {
			BasePayActivity activity = mPayActivitys.get(i);
			activity.finish();
		}
	}
    
    public void addPayDesk(PayConstants.PayType payType, Class activityClz){
        // A second call for the same pay type replaces the earlier class.
        mPayDeskMap.put(payType, activityClz);
    }
    
    public void addPayMode(PayConstants.PayMode payMode, Class activityClz){
        mPayModeMap.put(payMode, activityClz);
    }
    
    public void startFragment(Activity activity, int containerViewId, Fragment f) {
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Adds rather than replaces any fragment already in the container; commit schedules the
        // transaction to run later on the main thread.
        transaction.add(containerViewId, f);
        transaction.commit();
    }
    
    private void initDefaultMapData(){
        // VIP orders open VipPayDeskActivity and plain orders open CommonPayDeskActivity.
        addPayDesk( PayConstants.PayType.PAY_VIP,VipPayDeskActivity.class);
        addPayDesk(PayConstants.PayType.PAY, CommonPayDeskActivity .class);
    }
    
}
