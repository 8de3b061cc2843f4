/*
 * Builds nothing and registers nothing when PayConfig reports the live SDK with login disallowed.
 * Otherwise it creates its single text view in code, registers with LoginUtils and fills the text
 * at once. Later text changes come from attach and from update, which reacts only to an
 * AbstractLoginModel.
 */
package com.letv.pay.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.core.scaleview.ScaleTextView;
import com.letv.login.logic.AbstractLoginModel;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.R;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;

import java.util.Observable;
import java.util.Observer;

/**
 * Single text line showing the login name. While attached to a window, it refreshes whenever the
 * login model notifies observers.
 */
@SuppressLint("NewApi")
public class LoginStatusView extends LinearLayout implements Observer {

    TextView mTvLoginName;
    Context mContext;

    public LoginStatusView(Context context) {
        this(context, null);
    }

    public LoginStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In this case mTvLoginName stays null. onAttachedToWindow checks that field to skip the
        // disabled case, because setLoginNameText reads the view without a check.
        if (PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK && !PayConfig.getIsAllowLogin()) {
            return;
        }
        // Must be set before init and setLoginNameText, which both read mContext.
        mContext = context;
        LoginUtils.addLoginObserver(this);
        init();
        setLoginNameText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observed again after a detach; the login name may have changed meanwhile.
        if (mTvLoginName != null) {
            LoginUtils.addLoginObserver(this);
            setLoginNameText();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The login model outlives the screen: it must not keep this view and its activity.
        LoginUtils.deleteLoginObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other Observable are ignored.
        if (observable instanceof AbstractLoginModel) {
            setLoginNameText();
        }
    }

    private void setLoginNameText() {

        String text;
        if (LoginUtils.isLogin()) {
            // Both branches use the same format string; only the argument differs, the user's show
            // name or the not-logged-in label.
            text = String.format(mContext.getString(R.string.payment_loginname), LoginUtils.getShowName());
        } else {
            text = String.format(mContext.getString(R.string.payment_loginname),
                            mContext.getString(R.string.payment_unlogin));
        }
        mTvLoginName.setText(text);
    }

    private void init() {
        Resources res = getResources();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Created in code rather than inflated, so size and color come only from these resources.
        mTvLoginName = new ScaleTextView(mContext);
        mTvLoginName.setTextSize(res.getDimension(R.dimen.dimen_22sp));
        mTvLoginName.setTextColor(res.getColor(R.color.color_4dffffff));
        addView(mTvLoginName, lp);
    }

}
