package com.letv.tv.live.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.letv.tv.live.R;

/**
 * Loading dialog: a progress mark with a message under it. show(String) sets the message and
 * shows it; show() shows it again with the message it has.
 */
public class LetvProgressDialog extends Dialog {

    private final TextView mMessage;

    public LetvProgressDialog(Context context) {
        super(context, R.style.letvProgressDialog);
        setContentView(R.layout.custom_progressdialog);
        mMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
    }

    public void show(String message) {
        mMessage.setText(message);
        show();
    }
}
