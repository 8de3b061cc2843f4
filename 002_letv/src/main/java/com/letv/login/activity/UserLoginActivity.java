/*
 * Sign-in screen with four tabs: account login, QR code login, SMS registration and password
 * retrieval. Exactly one tab page is shown at a time. The account tab sends a LoginRequest. The QR
 * tab fetches two QR strings, draws both, and polls a check request every 3 s, fetching new codes
 * every 30 min. Handler messages drive that flow; onResume starts it and onPause cancels it. Both
 * login paths end in onGetUserInfo, which stores the token and hands the user to the login model.
 * The activity observes the login model and finishes once logged in. onDestroy answers a
 * still-pending login callback with 0.
 */
package com.letv.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.letv.core.activity.LetvActivity;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.core.utils.TerminalUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.R;
import com.letv.login.http.parameter.CheckQrParameter;
import com.letv.login.http.parameter.GetQRParameter;
import com.letv.login.http.parameter.LoginParameter;
import com.letv.login.http.request.CheckQrRequest;
import com.letv.login.http.request.LoginRequest;
import com.letv.login.http.request.QRRequest;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginCallBack;
import com.letv.login.utils.LoginUtils;
import com.letv.tv.plugin.QRCode;

import java.util.Observable;
import java.util.Observer;

public class UserLoginActivity extends LetvActivity 
		implements android.view.View.OnClickListener,View.OnFocusChangeListener,Observer {

	private final Logger logger = new Logger("UserLoginActivity");
	
	private TextView tv_login_by_num;
	private TextView tv_login_by_phone;
	private TextView tv_login_register_by_msm;
	private TextView tv_login_find_pwd_back;
	
	private TextView tv_login_button;

	private LinearLayout tv_login_by_num_linear;
	private LinearLayout tv_login_by_phone_linear;
	private LinearLayout tv_login_register_by_msm_linear;
	private LinearLayout tv_login_find_pwd_back_linear;
	
	private RelativeLayout login_by_num_page;
	private RelativeLayout login_by_phone_page;
	private RelativeLayout login_register_by_msm_page;
	private RelativeLayout login_find_pwd_back_page;
	
	private ImageView iv_QRCode_letv;
	private ImageView iv_QRCode_other;
	private TextView tv_qrcode_error;
	private RelativeLayout rl_QRCode;
	
	private EditText et_account_num;
	private EditText et_account_pwd;
	
	/**
	 * Holds the latest result from either the account login or a QR check; both callbacks
	 * overwrite it.
	 */
	private UserInfo userInfo;
	
	/**
	 * Trimmed field texts, filled by checkInput before startLogin builds the LoginParameter.
	 */
	private String mAccountNum = "";
	private String mPassword = "";
	
	private static final int QRCODE_DELAYED_HANDLER = 203;
	private static final int CREATE_QRCODE_HANDLER = 204;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms between QR regenerations.
	 */
	private static final long QRCODE_DELAY_TIME = 30 * 60 * 1000;// 30min
	private static final int CHECK_QRCODE_HANDLER = 202;
	private static final long CHECK_DELAY_TIME = 3000;//3秒查询一次
	
	/**
	 * Set when a QR request fails or onQrFailed runs. A click on the phone tab while it is set
	 * restarts the QR cycle at once.
	 */
	private boolean qrError = false;
	/**
	 * Both strings are reset to null at each regeneration, so drawing waits for a fresh pair.
	 */
	private String LetvQrStr = null;
	private String OtherQrStr = null;
	
	/**
	 * Shared by both check requests, so a scan of either code completes the login. A response
	 * without both token and uid leaves polling running.
	 */
	private final TaskCallBack checkQrTaskCallBack = new TaskCallBack(){

		@Override
		public void callback(int status, String msg, String errorCode, Object object) {
			if(status == 0 && object != null){
				userInfo = ((CommonResponse<UserInfo>) object).getData();
				if(!StringUtils.equalsNull(userInfo.getToken()) && !StringUtils.equalsNull(userInfo.getUid())){
					onGetUserInfo();
					mHandler.removeMessages(CHECK_QRCODE_HANDLER);
				}
			}
		}
		
	};
	
	/**
	 * One request object per QR string, so each poll checks both codes.
	 */
	private final CheckQrRequest checkQrRequest = new CheckQrRequest(ContextProvider.getApplicationContext(),checkQrTaskCallBack);
	private final CheckQrRequest checkOtherQrRequest = new CheckQrRequest(ContextProvider.getApplicationContext(),checkQrTaskCallBack);
	
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Messages are handled only while isDestroyed is false.
			if (!isDestroyed) {
				switch (message.what) {
				// Each check reschedules itself 3000 ms later. The loop ends only when a
				// successful check, a regeneration or onPause removes the message.
				case CHECK_QRCODE_HANDLER:
					checkQRCode();
					Message checkQRcodeMessage = Message
							.obtain(mHandler, CHECK_QRCODE_HANDLER);
					mHandler.sendMessageDelayed(checkQRcodeMessage,
							CHECK_DELAY_TIME);
					break;
				case QRCODE_DELAYED_HANDLER:
					logger.d("每隔30分钟重新请求服务器生成二维码");
					// Stops polling the old codes before they are replaced, then re-arms the
					// 30-minute timer.
					mHandler.removeMessages(CHECK_QRCODE_HANDLER);
					createQRCode();
					mHandler.sendEmptyMessageDelayed(QRCODE_DELAYED_HANDLER,
							QRCODE_DELAY_TIME);
					break;
				// This message is sent only once both strings are non-empty.
				case CREATE_QRCODE_HANDLER:
					showQRCode(LetvQrStr,true);					
					showQRCode(OtherQrStr,false);
					break;

				default:
					break;
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlogin);
		init();
	}
	
	private void init(){
		initLayout();
		initFocus();
		initListener();
		// Paired with deleteLoginObserver in onDestroy.
		LoginUtils.addLoginObserver(this);
	}
	
	private void initLayout(){
		tv_login_by_num = (TextView) findViewById(R.id.tv_login_by_num);
		tv_login_by_phone = (TextView) findViewById(R.id.tv_login_by_phone);
		tv_login_register_by_msm = (TextView) findViewById(R.id.tv_login_regist_by_msm);
		tv_login_find_pwd_back = (TextView) findViewById(R.id.tv_login_find_pwd_back);
		tv_login_by_num_linear = (LinearLayout) findViewById(R.id.tv_login_by_num_linear);
		tv_login_by_phone_linear = (LinearLayout) findViewById(R.id.tv_login_by_phone_linear);
		tv_login_register_by_msm_linear = (LinearLayout) findViewById(R.id.tv_login_regist_by_msm_linear);
		tv_login_find_pwd_back_linear = (LinearLayout) findViewById(R.id.tv_login_find_pwd_back_linear);
		// Focus and highlight start on the account tab.
		tv_login_by_num_linear.requestFocus();
		tv_login_by_num.setTextColor(getResources().getColor(R.color.login_page_button_color));
		login_by_num_page = (RelativeLayout) findViewById(R.id.login_by_num_page);
		
		et_account_num = (EditText) findViewById(R.id.et_account_num);
		et_account_pwd = (EditText) findViewById(R.id.et_account_pwd);
		tv_login_button = (TextView) findViewById(R.id.tv_login_button);
		
		login_by_phone_page = (RelativeLayout) findViewById(R.id.login_by_phone_page);
		iv_QRCode_letv = (ImageView) findViewById(R.id.iv_QRCode_letv);
		iv_QRCode_other = (ImageView) findViewById(R.id.iv_QRCode_other);
		tv_qrcode_error = (TextView) findViewById(R.id.tv_qrcode_error);
		rl_QRCode = (RelativeLayout) findViewById(R.id.rl_QRCode);
		login_register_by_msm_page = (RelativeLayout) findViewById(R.id.login_regist_by_msm_page);
		login_find_pwd_back_page = (RelativeLayout) findViewById(R.id.login_find_pwd_back_page);
		
		TextView msm_register_notice12 = (TextView) findViewById(R.id.msm_regist_notice12);
		// The layout's own text stays when TerminalUtils.getReg() is blank.
		if (!StringUtils.isBlank(TerminalUtils.getReg())) {
			msm_register_notice12.setText(TerminalUtils.getReg());
		}

		TextView tv_notice1 = (TextView) findViewById(R.id.tv_notice1);
		String resetPwd = getResources().getString(R.string.find_pwd_notice1);
		if (!StringUtils.isBlank(TerminalUtils.getResetPwd())) {
			tv_notice1.setText(resetPwd + TerminalUtils.getResetPwd());
		} else {
			tv_notice1.setText(resetPwd + getResources().getString(R.string.find_pwd_default_number));
		}
	}
	
	private void initFocus(){
		// Up and down cycle through the tabs: account, phone, register, retrieval, then back to
		// account. Left on a tab points to itself, so focus stays put.
		tv_login_by_num_linear.setNextFocusUpId(R.id.tv_login_find_pwd_back_linear);
		tv_login_by_num_linear.setNextFocusDownId(R.id.tv_login_by_phone_linear);
		tv_login_by_phone_linear.setNextFocusDownId(R.id.tv_login_regist_by_msm_linear);
		tv_login_register_by_msm_linear.setNextFocusDownId(R.id.tv_login_find_pwd_back_linear);
		tv_login_find_pwd_back_linear.setNextFocusDownId(R.id.tv_login_by_num_linear);
		
		tv_login_by_num_linear.setNextFocusLeftId(tv_login_by_num_linear.getId());
		tv_login_by_phone_linear.setNextFocusLeftId(tv_login_by_phone_linear.getId());
		tv_login_register_by_msm_linear.setNextFocusLeftId(tv_login_register_by_msm_linear.getId());
		tv_login_find_pwd_back_linear.setNextFocusLeftId(tv_login_find_pwd_back_linear.getId());
		
		// Up from the account field and down or right from the form fields point to themselves, so
		// focus cannot leave the form in those directions.
		et_account_num.setNextFocusUpId(R.id.et_account_num); 
		et_account_num.setNextFocusDownId(R.id.et_account_pwd);
		et_account_pwd.setNextFocusDownId(R.id.tv_login_button);
		tv_login_button.setNextFocusDownId(R.id.tv_login_button);
		
		// Left from each form row jumps to a tab label view, not to the tab's clickable layout.
		et_account_num.setNextFocusLeftId(R.id.tv_login_by_num);
		et_account_pwd.setNextFocusLeftId(R.id.tv_login_by_phone);
		tv_login_button.setNextFocusLeftId(R.id.tv_login_regist_by_msm);
		
		et_account_num.setNextFocusRightId(et_account_num.getId()); 
		et_account_pwd.setNextFocusRightId(et_account_pwd.getId());
		tv_login_button.setNextFocusRightId(tv_login_button.getId());
	}
	
	private void initListener(){
		tv_login_by_num_linear.setOnClickListener(this);			
		tv_login_by_phone_linear.setOnClickListener(this);		
		tv_login_register_by_msm_linear.setOnClickListener(this);	
		tv_login_find_pwd_back_linear.setOnClickListener(this);
		tv_login_button.setOnClickListener(this);
		
		tv_login_by_num.setOnFocusChangeListener(this);
		tv_login_by_phone.setOnFocusChangeListener(this);
		tv_login_register_by_msm.setOnFocusChangeListener(this);
		tv_login_find_pwd_back.setOnFocusChangeListener(this);
		tv_login_button.setOnFocusChangeListener(this);
		et_account_num.setOnFocusChangeListener(this);
		et_account_pwd.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_login_by_num_linear){
			logger.d("login by num");
			checkNetwork();
			refreshView(login_by_num_page,tv_login_by_num);
		}else if(v.getId() == R.id.tv_login_by_phone_linear){
			logger.d("login by phone");
			checkNetwork();
			refreshView(login_by_phone_page,tv_login_by_phone);
			// Cancels any pending regeneration and regenerates now. The handler case then re-arms
			// the 30-minute timer.
			if(qrError){
			mHandler.removeMessages(QRCODE_DELAYED_HANDLER);
			mHandler.sendEmptyMessage(QRCODE_DELAYED_HANDLER);
			}
		}else if(v.getId() == R.id.tv_login_regist_by_msm_linear){
			logger.d("register by msm");
			checkNetwork();
			refreshView(login_register_by_msm_page,tv_login_register_by_msm);
		}else if(v.getId() == R.id.tv_login_find_pwd_back_linear){
			logger.d("find back");
			checkNetwork();
			refreshView(login_find_pwd_back_page,tv_login_find_pwd_back);
		}else if(v.getId() == R.id.tv_login_button){
			logger.d(" login button");
			checkNetwork();
			startLogin();
		}
	}

	/**
	 * Resets all four labels to white before highlighting one, and hides all four pages before
	 * showing one, so exactly one page is visible after each call.
	 */
	private void refreshView(View showView,TextView currentTextView) {
		tv_login_by_num.setTextColor(getResources().getColor(R.color.white));
		tv_login_by_phone.setTextColor(getResources().getColor(R.color.white));
		tv_login_register_by_msm.setTextColor(getResources().getColor(R.color.white));
		tv_login_find_pwd_back.setTextColor(getResources().getColor(R.color.white));
		
		currentTextView.setTextColor(getResources().getColor(R.color.login_page_button_color));
		
		login_by_num_page.setVisibility(View.GONE);
		login_by_phone_page.setVisibility(View.GONE);
		login_register_by_msm_page.setVisibility(View.GONE);
		login_find_pwd_back_page.setVisibility(View.GONE);
		showView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only logs a message; the action that follows runs regardless.
	 */
	private void checkNetwork(){
		if (!SystemUtil.isNetworkAvailable(UserLoginActivity.this)) {
			logger.d("网络不佳");
	     }
	}
	
	/**
	 * Runs only when checkInput passes. On failure the server message is toasted, or the
	 * login_failed string when that message is empty.
	 */
	private void startLogin(){
		logger.d("startLogin");
		if (checkInput()) {
			LoginRequest login = new LoginRequest(this, new TaskCallBack() {

				@Override
				public void callback(int status, String message, String errorCode, Object object) {
					logger.d("Login call back" + "code=" + status + "  msg为" + message);
					if (status == 0  && object != null) {//成功
						userInfo = ((CommonResponse<UserInfo>) object).getData();
						onGetUserInfo();
					} else {
						if (StringUtils.equalsNull(message)) {
							makeToast(getResources().getString(R.string.login_failed));
						} else {
							makeToast(message);
						}
					}
					
				}
			});

			LoginParameter parameter = new LoginParameter(mAccountNum, mPassword);
			login.execute(parameter.combineParams());
		}
	}
	
	/**
	 * Marks the user logged in and saves token, login_name and uid to shared preferences, creating
	 * the preferences instance before the writes. Then it passes the user to the login model's
	 * getAccountInfo.
	 */
	private void onGetUserInfo() {
		userInfo.setLoginStatus(LoginConstants.IS_LOGIN_STATUS);
		SharedPreferencesManager.createInstance(ContextProvider.getApplicationContext());
		SharedPreferencesManager.putString("token",
				userInfo.getToken());
		SharedPreferencesManager.putString("login_name",
				userInfo.getUsername());
		SharedPreferencesManager.putString("uid",
				userInfo.getUid());
		LoginUtils.getLoginModelInstance().getAccountInfo(userInfo);
		// A login(callBack) that does not wait for the account info is answered here.
		LoginCallBack callBack = LoginUtils.getLoginModelInstance().getCallBack();
		if (callBack != null && !LoginUtils.getLoginModelInstance().isNeedAccountInfo()) {
			LoginUtils.getLoginModelInstance().setCallBack(null);
			callBack.callBack(1, userInfo);
		}
	}
	

	/**
	 * The account is checked first. When both fields are empty, only the account toast appears and
	 * false is returned. Surrounding spaces are trimmed, so "  " counts as empty.
	 */
	private boolean checkInput() {

		mAccountNum = et_account_num.getText().toString().trim();
		mPassword = et_account_pwd.getText().toString().trim();
		
		if(!checkAccountNum(mAccountNum)) {
			makeToast(getString(R.string.please_input_letv_account_num));
			return false;
		}
		
		if (!checkPwd(mPassword)) {
			makeToast(getString(R.string.password_is_null));
			return false;
		}
		return true;
	}
	
	private void makeToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	private boolean checkPwd(String password) {
		if(StringUtils.equalsNull(password)) return false;
		return true;
	}
	
	private boolean checkAccountNum(String num) {
		if(StringUtils.equalsNull(num)) return false;
		return true;
	}
	
	/**
	 * Clears the old strings and the error flag, then sends both QR requests. An exception while
	 * sending hides the QR area through onQrFailed.
	 */
	private void createQRCode() {
		try {
			qrError = false;
			LetvQrStr = null;
			OtherQrStr = null;
			rl_QRCode.setVisibility(View.VISIBLE);	
			requestQr();
		} catch (Exception e) {
			logger.d("qrCode create fail");
			e.printStackTrace();
			onQrFailed();
		}
	}
	
	/**
	 * Encodes QrStr with the white and black colour resources into a square bitmap, using the same
	 * dimension for width and height. Success hides the error text and starts polling. A null
	 * bitmap changes nothing, and a WriterException leads to onQrFailed.
	 */
	private void showQRCode(String QrStr, boolean isLetvQR){
		try {
			Bitmap mBitmap = QRCode.encodeAsBitmap(QrStr,getResources().getColor(R.color.white),
					getResources().getColor(R.color.black), (int)getResources().getDimension(R.dimen.dimen_187_3dp),
					(int)getResources().getDimension(R.dimen.dimen_187_3dp));
			if (mBitmap != null) {
				qrError = false;
			    rl_QRCode.setVisibility(View.VISIBLE);	
			    tv_qrcode_error.setVisibility(View.INVISIBLE);
			    if(isLetvQR){
				    iv_QRCode_letv.setImageBitmap(mBitmap);	
			    }else{
			    	iv_QRCode_other.setImageBitmap(mBitmap);
			    }
				mHandler.sendEmptyMessage(CHECK_QRCODE_HANDLER);	
			}
		}catch (WriterException e) {
			logger.d("qrCode show fail");
			e.printStackTrace();	
			onQrFailed();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (R.id.tv_login_button == v.getId()) {
				hideKeyboard();
			}
		}
	}
	
	private void checkQRCode() {

		LetvBaseParameter parameter = new CheckQrParameter(LetvQrStr).combineParams();
		// The Letv string is sent whole; the other string is cut after "qrcode/". For
		// "x/qrcode/abc", indexOf returns 2, plus 7 gives 9, which yields "abc".
		String sub = OtherQrStr.substring(OtherQrStr.indexOf("qrcode/") + 7);
		LetvBaseParameter otherParameter = new CheckQrParameter(sub).combineParams();
		checkQrRequest.execute(parameter);
		checkOtherQrRequest.execute(otherParameter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts a new QR cycle after 1000 ms.
		mHandler.sendEmptyMessageDelayed(QRCODE_DELAYED_HANDLER,1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes every pending message, including polling and the 30-minute timer, so nothing
		// runs while paused.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	private void requestQr(){
		// The two requests differ only in the boolean passed to QRRequest. Each callback sends
		// CREATE_QRCODE_HANDLER only when both strings are present, so the second response to
		// arrive triggers the drawing. A failure sets qrError but leaves the QR area as it is.
		QRRequest getQR = new QRRequest(this, true, new TaskCallBack() {
			@Override
			public void callback(int status, String message, String errorCode, Object object) {
				logger.d("getQR call back" + "code=" + status + "  msg为" + message);
				if(status == 0  && object != null){
					LetvQrStr = ((CommonResponse<String>) object).getData();
					logger.d(LetvQrStr);
					if(!StringUtils.equalsNull(LetvQrStr) && !StringUtils.equalsNull(OtherQrStr)){
						mHandler.sendEmptyMessage(CREATE_QRCODE_HANDLER);
					}
				}else{
					qrError = true;
				}
			}
		});
		getQR.execute(new GetQRParameter().combineParams());
		
		QRRequest getOtherQR = new QRRequest(this, false, new TaskCallBack() {
			@Override
			public void callback(int status, String message, String errorCode, Object object) {
				logger.d("getQR call back" + "code=" + status + "  msg为" + message);
				if(status == 0  && object != null){
					OtherQrStr = ((CommonResponse<String>) object).getData();
					logger.d(OtherQrStr);
					if(!StringUtils.equalsNull(LetvQrStr) && !StringUtils.equalsNull(OtherQrStr)){
						mHandler.sendEmptyMessage(CREATE_QRCODE_HANDLER);	
					}
				}else{
					qrError = true;
				}
			}
		});
		getOtherQR.execute(new GetQRParameter().combineParams());
	}
	
	private void onQrFailed(){
		// Posted to mHandler so that the flag and view changes run on the handler's thread.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				qrError = true;
				rl_QRCode.setVisibility(View.GONE);
				tv_qrcode_error.setVisibility(View.VISIBLE);
						
			}
		});
	}

	@Override
	public void update(Observable observable, Object data) {
		// Finishes on any notification while logged in, without checking which observable sent it.
		if(LoginUtils.isLogin()){
			finish();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		LoginUtils.deleteLoginObserver(this);
		// Left without signing in: a waiting login(callBack) is answered 0, once.
		LoginCallBack callBack = LoginUtils.getLoginModelInstance().getCallBack();
		if (callBack != null && !LoginUtils.isLogin()) {
			LoginUtils.getLoginModelInstance().setCallBack(null);
			callBack.callBack(0, null);
		}
	}
	
	@SuppressLint("NewApi")
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		// Nothing is hidden when no view has focus.
		if (v != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
