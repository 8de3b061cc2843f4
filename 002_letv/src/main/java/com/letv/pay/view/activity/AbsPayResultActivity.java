/*
 * Base for pay result screens that keeps the inherited registration and reporting but drops login
 * notices through an empty update.
 */
package com.letv.pay.view.activity;

import java.util.Observable;

public class AbsPayResultActivity extends BasePayActivity {
	
	/**
	 * 忽略登录状态变化
	 */
	@Override
	public void update(Observable observable, Object data) {

	}

}
