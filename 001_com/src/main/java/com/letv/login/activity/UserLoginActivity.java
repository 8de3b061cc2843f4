/*
 * Runs a four-tab login screen (number login, phone login, register, find back), where clicking a
 * tab layout highlights its text and shows one matching panel. Number login reads and trims the
 * account and password fields and starts a LoginTask. The phone tab works with two QR codes: two
 * QrCodeTasks, one per image view, and two QrLoaders that poll login status and share one login
 * callback. A single Handler receives messages 202 and 203 and the QR error runnable, and onPause
 * clears all of its pending work. Static helpers take the activity explicitly and work on its
 * package-private fields, and the activity closes itself once the provider reports a login.
 */
package com.letv.login.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.NetworkUtils;
import com.letv.core.utils.PreferencesManager;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.SystemInfoUtils;
import com.letv.coresdk.callback.LetvCallback;
import com.letv.coresdk.http.params.HttpParams;
import com.letv.login.LoginColors;
import com.letv.login.LoginDimens;
import com.letv.login.LoginIds;
import com.letv.login.LoginLayouts;
import com.letv.login.LoginStrings;
import com.letv.login.provider.LoginComponentProvider;
import com.letv.login.http.request.LoginRequest;
import com.letv.login.http.request.QrCodeRequest;
import com.letv.login.http.request.QrLoginStatusRequest;
import com.letv.login.http.task.LoginTask;
import com.letv.login.http.task.QrCodeTask;
import com.letv.login.http.task.QrLoader;
import com.letv.login.model.UserInfo;
import com.letv.tv.plugin.QrCodeEncoder;

import java.util.Observable;
import java.util.Observer;

public class UserLoginActivity extends LetvActivity implements View.OnClickListener, View.OnFocusChangeListener, Observer {

    final Logger logger = new Logger("UserLoginActivity");

    /**
     * Hold the trimmed input from the most recent login button press; they are overwritten on
     * every press and passed to LoginRequest.
     */
    private String account = "";
    private String password = "";

    /**
     * Cleared whenever QR display starts and set only by markQrCodeReady; the phone tab click
     * checks it before re-sending message 203.
     */
    boolean qrCodeReady = false;
    /**
     * Both URLs must be set before startQrLoginCheck runs; qrUrlAlt is dereferenced there without
     * a null check, so null throws NullPointerException.
     */
    String qrUrl = null;
    String qrUrlAlt = null;

    /**
     * First resets all four tab texts to the normal colour and hides all four panels, then
     * highlights only the given tab and shows only the given view, so exactly one panel is visible
     * afterwards. The caller must pass a matching panel and tab.
     */
    private void showTab(View view, TextView tab) {
        this.numLoginTab.setTextColor(getResources().getColor(LoginColors.textColorNormal));
        this.phoneLoginTab.setTextColor(getResources().getColor(LoginColors.textColorNormal));
        this.registerTab.setTextColor(getResources().getColor(LoginColors.textColorNormal));
        this.findBackTab.setTextColor(getResources().getColor(LoginColors.textColorNormal));

        tab.setTextColor(getResources().getColor(LoginColors.textColorSelected));
        this.numLoginPanel.setVisibility(View.GONE);
        this.phoneLoginPanel.setVisibility(View.GONE);
        this.registerPanel.setVisibility(View.GONE);
        this.findBackPanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Encodes content as a QR bitmap whose width and height both come from the qrCodeSize
     * dimension, truncated by the int cast (300.6 becomes 300). It uses the normal text colour on
     * the QR background colour. useAltView chooses which of the two image views gets the bitmap. A
     * null bitmap changes nothing and sends no message; a WriterException routes to showQrError.
     */
    static void showQrCode(UserLoginActivity activity, String content, boolean useAltView) {
        try {
            Bitmap bitmap = QrCodeEncoder.encode(content, activity.getResources().getColor(LoginColors.textColorNormal),
                    activity.getResources().getColor(LoginColors.qrCodeBackgroundColor),
                    (int) activity.getResources().getDimension(LoginDimens.qrCodeSize),
                    (int) activity.getResources().getDimension(LoginDimens.qrCodeSize));
            if (bitmap != null) {
                // The ready flag is cleared before message 202 is sent, so the flag is false until
                // markQrCodeReady runs again.
                activity.qrCodeReady = false;
                activity.qrCodePanel.setVisibility(View.VISIBLE);
                activity.qrCodeHint.setVisibility(View.INVISIBLE);
                if (useAltView) {
                    activity.qrCodeImageViewAlt.setImageBitmap(bitmap);
                } else {
                    activity.qrCodeImageView.setImageBitmap(bitmap);
                }
                // Sent only after the bitmap is in its view, so the handler's 202 work always
                // follows a visible image.
                activity.handler.sendEmptyMessage(202);
            }
        } catch (WriterException e) {
            activity.logger.info("qrCode show fail");
            e.printStackTrace();
            activity.showQrError();
        }
    }

    final void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets login status 1 and writes token, login_name and uid to preferences, then passes the
     * same object to the login manager. userInfo must be non-null here, or the first call throws.
     */
    static void saveUserInfo(UserLoginActivity activity) {
        activity.userInfo.setLoginStatus(1);
        // init is called with the application context before every group of puts, so saving does
        // not depend on any earlier init.
        PreferencesManager.init(ContextProvider.getApplicationContext());
        PreferencesManager.put("token", activity.userInfo.getToken());
        PreferencesManager.put("login_name", activity.userInfo.getUsername());
        PreferencesManager.put("uid", activity.userInfo.getUid());
        LoginComponentProvider.getLoginManager().saveUserInfo(activity.userInfo);
    }

    /**
     * Starts two independent QrCodeTasks, flag true with QrCodeCallback and flag false with
     * QrCodeAltCallback, each with its own freshly built request. If starting the second throws,
     * the first may already be running while the error is shown.
     */
    static void createQrCodes(UserLoginActivity activity) {
        try {
            activity.qrCodeReady = false;
            activity.qrCodePanel.setVisibility(View.VISIBLE);
            new QrCodeTask(activity, true, new QrCodeCallback(activity)).execute(new QrCodeRequest().build());
            new QrCodeTask(activity, false, new QrCodeAltCallback(activity)).execute(new QrCodeRequest().build());
        } catch (Exception e) {
            activity.logger.info("qrCode create fail");
            e.printStackTrace();
            activity.showQrError();
        }
    }

    /**
     * Starts one status poll per QR URL. The primary URL is sent whole; the alternative is cut
     * after "qrcode/": for "p/qrcode/abc", indexOf returns 2, plus 7 for the marker's length gives
     * 9, leaving "abc". Without the marker indexOf returns -1, so the cut starts at index 6.
     */
    static void startQrLoginCheck(UserLoginActivity activity) {
        HttpParams params = new QrLoginStatusRequest(activity.qrUrl).build();
        // the alternative URL is reduced to the part after "qrcode/"
        HttpParams altParams = new QrLoginStatusRequest(activity.qrUrlAlt.substring(activity.qrUrlAlt.indexOf("qrcode/")
                + 7)).build();
        // Both loaders report to the same loginCallback, so a result from either poll takes the
        // same path.
        activity.qrLoader.execute(params);
        activity.qrLoaderAlt.execute(altParams);
    }

    /**
     * Only logs when no network is available; it never stops the tab switch or login that follows.
     */
    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.logger.info("网络不佳");
        }
    }

    /**
     * Posts ShowQrErrorRunnable to the shared handler instead of running it directly; onPause's
     * removeCallbacksAndMessages(null) drops it if it is still pending.
     */
    final void showQrError() {
        handler.post(new ShowQrErrorRunnable(this));
    }

    /**
     * Sets the ready flag and always returns true.
     */
    static boolean markQrCodeReady(UserLoginActivity activity) {
        activity.qrCodeReady = true;
        return true;
    }

    /**
     * Field initialisers run in textual order, so loginCallback exists before the two loaders
     * below receive it.
     */
    private final LetvCallback loginCallback = new LoginCallbackImpl(this);
    final QrLoader qrLoader = new QrLoader(ContextProvider.getApplicationContext(), loginCallback);
    final QrLoader qrLoaderAlt = new QrLoader(ContextProvider.getApplicationContext(), loginCallback);
    /**
     * One handler for messages 202 and 203 and posted runnables, created with this activity.
     */
    final Handler handler = new UserLoginHandler(this);


    @Override
    public void onClick(View view) {
        // Click targets are the tab layouts, not the tab text views; the login button is the only
        // other view with this click listener.
        if (view.getId() == LoginIds.numLoginTabLayoutId) {
            this.logger.info("login by num");
            checkNetwork();
            showTab(this.numLoginPanel, this.numLoginTab);
        } else if (view.getId() == LoginIds.phoneLoginTabLayoutId) {
            this.logger.info("login by phone");
            checkNetwork();
            showTab(this.phoneLoginPanel, this.phoneLoginTab);
            // Only when a QR code is ready: removing pending 203 messages first keeps at most one
            // queued before sending a new one immediately.
            if (this.qrCodeReady) {
                handler.removeMessages(203);
                handler.sendEmptyMessage(203);
            }
        } else if (view.getId() == LoginIds.registerTabLayoutId) {
            this.logger.info("register by msm");
            checkNetwork();
            showTab(this.registerPanel, this.registerTab);
        } else if (view.getId() == LoginIds.findBackTabLayoutId) {
            this.logger.info("find back");
            checkNetwork();
            showTab(this.findBackPanel, this.findBackTab);
        } else if (view.getId() == LoginIds.loginButtonId) {
            this.logger.info(" login button");
            checkNetwork();
            this.logger.info("startLogin");
            this.account = this.accountInput.getText().toString().trim();
            this.password = this.passwordInput.getText().toString().trim();
            // The account is checked first; if it is blank only its hint shows and the password is
            // not checked. For example, an account of "  " trims to "", shows accountEmptyHint and
            // starts no task.
            boolean canStartLogin = !StringUtils.isBlank(this.account);
            if (!canStartLogin)
                showToast(this.getString(LoginStrings.accountEmptyHint));
            else {
                canStartLogin = !StringUtils.isBlank(this.password);
                if (!canStartLogin) {
                    showToast(this.getString(LoginStrings.passwordEmptyHint));
                }
            }
            if (canStartLogin) {
                // Each valid press builds a new request from the trimmed values and starts a new
                // LoginTask with its own LoginResultCallback.
                new LoginTask(this, new LoginResultCallback(this)).execute(new LoginRequest(account, password).build());
            }
        }
    }

    private LinearLayout numLoginTabLayout;
    private LinearLayout phoneLoginTabLayout;
    private LinearLayout registerTabLayout;
    private LinearLayout findBackTabLayout;

    private TextView numLoginTab;
    private TextView phoneLoginTab;
    private TextView registerTab;
    private TextView findBackTab;

    /**
     * The QR views and userInfo are package-private because the static helpers above work on them
     * through an activity reference.
     */
    RelativeLayout qrCodePanel;
    private RelativeLayout numLoginPanel;
    private RelativeLayout phoneLoginPanel;
    private RelativeLayout registerPanel;
    private RelativeLayout findBackPanel;

    ImageView qrCodeImageViewAlt;
    ImageView qrCodeImageView;
    TextView qrCodeHint;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        this.setContentView(LoginLayouts.loginLayout);
        this.numLoginTab = (TextView) this.findViewById(LoginIds.numLoginTextId);
        this.phoneLoginTab = (TextView) this.findViewById(LoginIds.phoneLoginTextId);
        this.registerTab = (TextView) this.findViewById(LoginIds.registerTextId);
        this.findBackTab = (TextView) this.findViewById(LoginIds.findBackTextId);

        this.numLoginTabLayout = (LinearLayout) this.findViewById(LoginIds.numLoginTabLayoutId);
        this.phoneLoginTabLayout = (LinearLayout) this.findViewById(LoginIds.phoneLoginTabLayoutId);
        this.registerTabLayout = (LinearLayout) this.findViewById(LoginIds.registerTabLayoutId);
        this.findBackTabLayout = (LinearLayout) this.findViewById(LoginIds.findBackTabLayoutId);
        // Focus starts on the number-login tab, and its text is the only one given the selected
        // colour.
        this.numLoginTabLayout.requestFocus();

        this.numLoginTab.setTextColor(getResources().getColor(LoginColors.textColorSelected));

        this.numLoginPanel = (RelativeLayout) this.findViewById(LoginIds.numLoginPanelId);
        this.accountInput = (EditText) this.findViewById(LoginIds.accountInputId);
        this.passwordInput = (EditText) this.findViewById(LoginIds.passwordInputId);
        this.loginButton = (TextView) this.findViewById(LoginIds.loginButtonId);

        this.phoneLoginPanel = (RelativeLayout) this.findViewById(LoginIds.phoneLoginPanelId);
        this.qrCodeImageViewAlt = (ImageView) this.findViewById(LoginIds.qrCodeImageViewAltId);
        this.qrCodeImageView = (ImageView) this.findViewById(LoginIds.qrCodeImageViewId);
        this.qrCodeHint = (TextView) this.findViewById(LoginIds.qrCodeHintId);
        this.qrCodePanel = (RelativeLayout) this.findViewById(LoginIds.qrCodePanelId);

        this.registerPanel = (RelativeLayout) this.findViewById(LoginIds.registerPanelId);
        this.findBackPanel = (RelativeLayout) this.findViewById(LoginIds.findBackPanelId);

        TextView title = (TextView) this.findViewById(LoginIds.titleId);
        if (!StringUtils.isEmpty(SystemInfoUtils.getTitleText())) {
            title.setText(SystemInfoUtils.getTitleText());
        }
        TextView accoutLabel = (TextView) this.findViewById(LoginIds.accountLabelId);
        String accountLabelPrefix = this.getResources().getString(LoginStrings.accountPrefix);
        if (!StringUtils.isEmpty(SystemInfoUtils.getAccountText()))
            accoutLabel.setText(accountLabelPrefix + SystemInfoUtils.getAccountText());
        else
            accoutLabel.setText(accountLabelPrefix + this.getResources().getString(LoginStrings.defaultAccount));

        // Down cycles number, phone, register, find back and back to number; up from number wraps
        // to find back.
        this.numLoginTabLayout.setNextFocusUpId(LoginIds.findBackTabLayoutId);
        this.numLoginTabLayout.setNextFocusDownId(LoginIds.phoneLoginTabLayoutId);
        this.phoneLoginTabLayout.setNextFocusDownId(LoginIds.registerTabLayoutId);
        this.registerTabLayout.setNextFocusDownId(LoginIds.findBackTabLayoutId);
        this.findBackTabLayout.setNextFocusDownId(LoginIds.numLoginTabLayoutId);

        // Left from each tab points to itself, so the left key keeps focus on that tab.
        this.numLoginTabLayout.setNextFocusLeftId(this.numLoginTabLayout.getId());
        this.phoneLoginTabLayout.setNextFocusLeftId(this.phoneLoginTabLayout.getId());
        this.registerTabLayout.setNextFocusLeftId(this.registerTabLayout.getId());
        this.findBackTabLayout.setNextFocusLeftId(this.findBackTabLayout.getId());

        // Up from the account field and down from the login button point to themselves, holding
        // focus at the ends of account, password, button.
        this.accountInput.setNextFocusUpId(LoginIds.accountInputId);
        this.accountInput.setNextFocusDownId(LoginIds.passwordInputId);
        this.passwordInput.setNextFocusDownId(LoginIds.loginButtonId);
        this.loginButton.setNextFocusDownId(LoginIds.loginButtonId);

        // Left from the form goes to tab text ids rather than tab layout ids.
        this.accountInput.setNextFocusLeftId(LoginIds.numLoginTextId);
        this.passwordInput.setNextFocusLeftId(LoginIds.phoneLoginTextId);
        this.loginButton.setNextFocusLeftId(LoginIds.registerTextId);

        // Right from each form view points to itself, so focus cannot leave the form to the right.
        this.accountInput.setNextFocusRightId(this.accountInput.getId());
        this.passwordInput.setNextFocusRightId(this.passwordInput.getId());
        this.loginButton.setNextFocusRightId(this.loginButton.getId());

        this.numLoginTabLayout.setOnClickListener(this);
        this.phoneLoginTabLayout.setOnClickListener(this);
        this.registerTabLayout.setOnClickListener(this);
        this.findBackTabLayout.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);

        // Tab texts and inputs also get this listener, but onFocusChange acts only when the login
        // button gains focus.
        this.numLoginTab.setOnFocusChangeListener(this);
        this.phoneLoginTab.setOnFocusChangeListener(this);
        this.registerTab.setOnFocusChangeListener(this);
        this.findBackTab.setOnFocusChangeListener(this);
        this.loginButton.setOnFocusChangeListener(this);
        this.accountInput.setOnFocusChangeListener(this);
        this.passwordInput.setOnFocusChangeListener(this);

        // Registered only after all views are bound; removed again in onDestroy.
        LoginComponentProvider.addLoginObserver(this);
    }

    private EditText accountInput;
    private EditText passwordInput;
    private TextView loginButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginComponentProvider.deleteLoginObserver(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // When the login button gains focus, the soft keyboard is hidden using the window token of
        // the current focus, which is null-checked first.
        if (hasFocus && LoginIds.loginButtonId == view.getId()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View viewSelf = this.getCurrentFocus();
            if (viewSelf != null)
                imm.hideSoftInputFromWindow(viewSelf.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending message and runnable, including the delayed 203 from onResume and
        // any queued QR error runnable.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules message 203 after 1000 ms; a pause within that second cancels it.
        handler.sendEmptyMessageDelayed(203, 1000L);
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Any notification closes the screen once the provider reports a login; unlike the notice
        // screen, the observable's type is not checked.
        if (LoginComponentProvider.isLogin()) {
            finish();
        }
    }
}
