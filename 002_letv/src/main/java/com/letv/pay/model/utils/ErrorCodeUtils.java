package com.letv.pay.model.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.letv.core.utils.StringUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.R;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.model.listener.OnErrorCodeListener;
import com.letv.pay.view.activity.BasePayActivity;

/**
 * Turns a failed request (the TaskCallBack code, the server's error code and message) into an
 * ErrorCodeEnum resource and the message to show, and shows the sign-in notices of the pay
 * screens.
 */
public class ErrorCodeUtils {

	/** TaskCallBack codes of LetvHttpAsyncRequest: the server answered with a failure, the answer could not be read. */
	private static final int CODE_SERVER_FAILED = 257;
	private static final int CODE_PARSE_FAILED = 259;

	/** The server's error code for a login token that is no longer valid. */
	private static final String SERVER_CODE_TOKEN_ERROR = "1021";

	public enum ErrorCodeEnum {
		JSONERROR("JSONERROR"), // 数据解析错误
		RWL001("RWL001"), // 网络未连接
		RWL002("RWL002"), // 服务器请求失败
		SUC009("SUC009"), // 账号在别处登录, token失效
		UNKNOWN("UNKNOWN"); // 其他错误, 显示服务器消息

		private final String resource;

		ErrorCodeEnum(String resource) {
			this.resource = resource;
		}

		public String getResource() {
			return resource;
		}

		/**
		 * The enum whose resource is the given code; UNKNOWN for any other code, never null.
		 */
		public static ErrorCodeEnum getErrorEnumByCode(String code) {
			for (ErrorCodeEnum errorCodeEnum : values()) {
				if (errorCodeEnum.resource.equals(code)) {
					return errorCodeEnum;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * No network gives RWL001; an unreadable answer JSONERROR; a server failure with the token
	 * error SUC009, or UNKNOWN with the server's message; no answer at all RWL002. The listener gets
	 * the enum's resource and the message to show.
	 */
	public static void handlerErrorCode(Context context, int status, String errorCode, String message,
			OnErrorCodeListener listener) {
		ErrorCodeEnum errorCodeEnum;
		String showMessage = message;
		if (!SystemUtil.isNetworkAvailable(context)) {
			errorCodeEnum = ErrorCodeEnum.RWL001;
			showMessage = context.getString(R.string.error_rwl001);
		} else if (status == CODE_PARSE_FAILED) {
			errorCodeEnum = ErrorCodeEnum.JSONERROR;
			showMessage = context.getString(R.string.code_error_data);
		} else if (status == CODE_SERVER_FAILED) {
			errorCodeEnum = SERVER_CODE_TOKEN_ERROR.equals(errorCode) ? ErrorCodeEnum.SUC009 : ErrorCodeEnum.UNKNOWN;
			if (StringUtils.isBlank(showMessage)) {
				showMessage = context.getString(R.string.error_code_unknow);
			}
		} else {
			errorCodeEnum = ErrorCodeEnum.RWL002;
			showMessage = context.getString(R.string.error_rwl002_page);
		}
		if (listener != null) {
			listener.onErrorCode(errorCodeEnum.getResource(), showMessage);
		}
	}

	/**
	 * The login token is no longer valid: the message, and a button that asks for login again and
	 * then runs the listener. Shown over the given activity, or over the top pay screen when the
	 * context is no activity.
	 */
	public static void handleUserKickOut(Context context, String message, final DialogInterface.OnClickListener listener) {
		Activity activity = context instanceof Activity ? (Activity) context : BasePayActivity.getTopLiveActivity();
		if (activity == null) {
			return;
		}
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.login_again, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						LoginUtils.login();
						if (listener != null) {
							listener.onClick(dialog, which);
						}
					}
				}).show();
	}

	/**
	 * The account signed in on another device: the payment cannot go on, confirm ends it.
	 */
	public static void showKickOutNotice(Activity activity, String message) {
		showPayCancelNotice(activity, message, R.string.kickout_notice_pay_cancle);
	}

	/**
	 * The account signed out: the payment cannot go on, confirm ends it.
	 */
	public static void showLogoutNotice(Activity activity, String message) {
		showPayCancelNotice(activity, message, R.string.logout_notice_pay_cancle);
	}

	private static void showPayCancelNotice(Activity activity, String message, int cancelNotice) {
		if (activity == null) {
			return;
		}
		new AlertDialog.Builder(activity).setMessage(message + "\n" + activity.getString(cancelNotice)).setCancelable(false)
				.setPositiveButton(R.string.paylib_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						PayTransactionManager.getInstance().finishTransition();
					}
				}).show();
	}
}
