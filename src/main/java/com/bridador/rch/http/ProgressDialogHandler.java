/*
 * Runs a request's progress dialog from messages: what 1 creates and shows it, what 2 dismisses
 * it, and other values are ignored. Bound to the main looper, so senders on any thread have the
 * dialog handled on the UI thread. Cancelling the dialog calls back the listener given at
 * construction.
 */
package com.bridador.rch.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridador.rch.port.ProgressCancelListener;

/**
 * Shows (message 1) and dismisses (message 2) the progress dialog of a request on the main thread.
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Non-null only between show and dismiss; clearing it lets the next show message build a new
     * dialog.
     */
    private ProgressDialog pd;
    private Context context;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener) {
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
    }

    private void initProgressDialog() {
        // Adds no second dialog while one exists, and none for a non-Activity or finishing
        // context, since a dialog needs a live window.
        if (pd == null && context instanceof Activity && !((Activity) context).isFinishing()) {
            pd = new ProgressDialog(context);
            pd.setMessage("加载中...");
            pd.setCancelable(true);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Lets the request's owner stop the request when the user backs out of the
                    // dialog.
                    mProgressCancelListener.onCancelProgress();
                }
            });
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
