package com.bridador.rch.http;

import android.content.Context;
import android.util.Log;

import com.bridador.rch.port.ProgressCancelListener;

import rx.Subscriber;

/**
 * Subscriber of a request: shows a progress dialog while the request runs; cancelling the dialog
 * cancels the request. Callers override onNext (and onError) to read the reply.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(Context context) {
        mProgressDialogHandler = new ProgressDialogHandler(context, this);
    }

    @Override
    public void onStart() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProgressSubscriber", "request failed", e);
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
