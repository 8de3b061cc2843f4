/*
 * Shows a loading dialog, starts the live SDK and waits for it to report its state before leaving
 * for another page. State checks can arrive from the delayed start-up task or from the SDK
 * listener; both go through handleSdkState, which posts a message to mHandler so that dialogs and
 * navigation run on the handler's thread. A success message routes the launch intent to the main
 * page or a live detail page and then finishes. A failure message opens a non-cancelable dialog
 * whose retry re-runs SDK init and whose exit quits the app. If there is no network, the SDK is
 * never started and the activity closes itself after a short toast.
 */
package com.letv.tv.live.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.utils.ContextProvider;
import com.letv.coresdk.utils.NetWorkTypeUtils;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.livesdk.OnSdkStateChangeListener;
import com.letv.tv.live.LiveDemoApplication;
import com.letv.tv.live.R;
import com.letv.tv.live.util.PageSwitchUtil;
import com.letv.tv.live.view.LetvProgressDialog;
import com.letv.tv.live.view.LetvToast;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends LiveSdkBackActiviy implements OnSdkStateChangeListener {

    /**
     * Message codes that handleSdkState sends and mHandler dispatches on; they only need to be
     * distinct.
     */
    private final int INIT_FAILED = 1;
    private final int INIT_SUCCEED = 2;
    private LetvProgressDialog validDialog; // 加载框
    private AlertDialog errorDialog; // 异常框
    private LayoutInflater mLayoutInflater;
    /**
     * Built while the activity is constructed, so it is bound to that thread's looper; SDK
     * callbacks reach the UI only through messages posted here.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_FAILED:
                    showErrorDialog(getString(R.string.sdk_status_init_failed));
                    break;
                case INIT_SUCCEED:
                    handleIntent();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, initView is skipped, so validDialog stays null (onDestroy checks for
        // this), and the activity finishes 2500 ms after the toast.
        if (!NetWorkTypeUtils.isNetAvailable(this)) {
            LetvToast.makeText(ContextProvider.getApplicationContext(), R.string.no_network,
                    Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 2500);
            return;
        }
        initView();
        // A zero delay still queues this until after onCreate returns. The listener is added
        // before init so no state change is missed, and the direct handleSdkState call covers a
        // state that is already final when init returns.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                LetvLiveSdkManager.addSdkStateChangeListener(WelcomeActivity.this);
                LetvLiveSdkManager.init(getApplicationContext());
                handleSdkState();
            }
        }, 0);
    }

    @Override
    public void onStateChanged() {
        handleSdkState();
    }

    private void handleSdkState() {
        // Only states 4 (sent as INIT_FAILED) and 2 (sent as INIT_SUCCEED) are acted on; any other
        // value does nothing and waits for the next onStateChanged.
        if (LetvLiveSdkManager.getCurrentState() == 4) {
            Message msg = Message.obtain();
            msg.what = INIT_FAILED;
            mHandler.sendMessage(msg);
        } else if (LetvLiveSdkManager.getCurrentState() == 2) {
            Message msg = Message.obtain();
            msg.what = INIT_SUCCEED;
            mHandler.sendMessage(msg);
        }
    }

    private void initView() {
        initLoadingDialog();
        mLayoutInflater = LayoutInflater.from(this);
    }

    /**
     * With no "from_external" flag the user goes to the main page. External launches use "type": 1
     * opens the detail page for "live_id", and 2 opens the main page. Any other type, or a null
     * intent, leaves the activity open without navigating.
     */
    private void handleIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            boolean isFromExternal = intent.getBooleanExtra("from_external", false);
            if (!isFromExternal) {
                PageSwitchUtil.gotoMainPage();
                finish();
            } else {
                int type = intent.getIntExtra("type", 0);
                String lid = intent.getStringExtra("live_id");

                switch (type) {
                    case 1:
                        PageSwitchUtil.gotoLiveDetailPage(lid, true);
                        finish();
                        break;
                    case 2:
                        PageSwitchUtil.gotoMainPage();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void initLoadingDialog() {
        validDialog = new LetvProgressDialog(WelcomeActivity.this);
        validDialog.show(getResources().getString(R.string.loading));
    }

    /**
     * 显示错误框
     * @param tipStr 提示信息
     */
    private Dialog showErrorDialog(String tipStr) {
        View tipLayout = mLayoutInflater.inflate(R.layout.error_layout, null, false);// 加载提示View
        // 设置提示
        TextView tipTxt = (TextView) tipLayout.findViewById(R.id.error_tip);
        tipTxt.setText(tipStr);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(tipLayout);
        // 添加按钮
        builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

            // Retry relies on the listener still being registered, so the outcome of this init
            // comes back through onStateChanged and a new message.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LetvLiveSdkManager.init(getApplicationContext());
                // 隐藏错误框
                errorDialog.dismiss();
                // 显示加载框
                validDialog.show();
            }
        });
        builder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveDemoApplication.exitApp();
            }
        });
        // 创建并显示对话框
        errorDialog = builder.setCancelable(false).show();
        return errorDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate returned early for lack of network.
        if (validDialog != null) {
            validDialog.dismiss();
        }

        // Stops the SDK from calling back into a destroyed activity.
        LetvLiveSdkManager.removeSdkStateChangeListener(this);
    }

}
