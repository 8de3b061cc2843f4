/*
 * Loads the agreement text over HTTP and shows it as rendered HTML in a scrolling text view.
 * loadAgreement shows the progress view and starts an AgreementTask whose callback is given this
 * activity. showAgreement renders agreementHtml, so that field must be filled first. The error
 * view calls onRetry, which repeats the load, and D-pad up and down scroll by a fixed step.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.pay.PayDimen;
import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.model.http.request.AgreementRequest;
import com.letv.pay.model.http.task.AgreementTask;
import com.letv.pay.view.widget.DataErrorView;
import com.letv.pay.view.widget.ErrorViewListener;

/**
 * 用户协议页
 * 
 * 
 */
public class UserAgreementActivity extends BasePayActivity implements
		ErrorViewListener {

	TextView agreementText;
	DataErrorView errorView;
	String agreementHtml;
	private ScrollView scrollView;

	/**
	 * 显示协议内容
	 */
	static void showAgreement(UserAgreementActivity activity) {
		// agreementHtml must be set before this runs; Html.fromHtml turns its tags into styled
		// text.
		activity.agreementText.setText(Html.fromHtml(activity.agreementHtml));
	}

	private void loadAgreement() {
		errorView.showProgress();
		new AgreementTask(this, new AgreementCallback(this)).execute(
				new AgreementRequest().build());
	}

	@Override
	public final void onRetry() {
		loadAgreement();
	}

	/**
	 * Calls finish directly instead of the base back handling, so the state machine back step is
	 * not run here.
	 */
	@Override
	public void onBackPressed() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PayLayout.activity_user_agreement);

		agreementText = (TextView) findViewById(PayId.agreement_text);
		scrollView = (ScrollView) findViewById(PayId.agreement_scroll);
		errorView = (DataErrorView) findViewById(PayId.agreement_error_view);
		errorView.setListener(this);

		loadAgreement();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consume = true;
		// Step size in pixels, read from a dimension resource on each key press.
		int scrollHeight = getResources()
				.getDimensionPixelSize(PayDimen.agreement_scroll_step);
		int scrollY = scrollView.getScrollY();
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // 下
			scrollView.scrollBy(0, scrollHeight);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // 上
			// Scrolling up clamps at the top: with a step of 100 and scrollY 60, it jumps to 0
			// instead of moving to -40.
			if (scrollY > scrollHeight) {
				scrollView.scrollBy(0, -scrollHeight);
			} else {
				scrollView.scrollTo(0, 0);
			}
		} else {
			consume = super.onKeyUp(keyCode, event);
		}
		return consume;
	}

}
