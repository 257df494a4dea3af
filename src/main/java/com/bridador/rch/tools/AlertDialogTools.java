package com.bridador.rch.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bridador.rch.R;
import com.bridador.rch.activity.ChoiceActivity;
import com.bridador.rch.view.wheelPicker.PCWheelAreaPicker;
import com.bridador.rch.view.wheelPicker.PCWheelAreaPickerSelectListener;
import com.bridador.rch.view.wheelPicker.WheelAreaPicker;
import com.bridador.rch.view.wheelPicker.WheelAreaPickerSelectListener;
import com.bumptech.glide.Glide;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The app's dialogs. Each one is shown at once and returned, so that callers can dismiss it.
 * The confirm button dismisses the dialog, then runs the caller's listener (if any).
 */
public class AlertDialogTools {

    public AlertDialog normalDialog(Context context, CharSequence message, View.OnClickListener listener) {
        return show(messageDialog(context, null, message, "确定", true, listener));
    }

    public AlertDialog normalDialog1(Activity activity, String message, String button, View.OnClickListener listener) {
        return show(messageDialog(activity, null, message, button, true, listener));
    }

    public AlertDialog dialog(Activity activity, String title, String message, String button, View.OnClickListener listener) {
        return show(messageDialog(activity, title, message, button, true, listener));
    }

    /**
     * The login has expired: the user can only confirm. May be called off the main thread (from
     * JavaScript): the dialog is made and shown on the activity's main thread, whose answer this
     * waits for, so that its buttons dismiss it on the thread that owns it.
     */
    public AlertDialog loginDialog(final Activity activity, final String message, final View.OnClickListener listener) {
        FutureTask<AlertDialog> shown = new FutureTask<>(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                return show(messageDialog(activity, null, message, "确定", false, listener));
            }
        });
        activity.runOnUiThread(shown);
        try {
            return shown.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asks a user who has not chosen an identity yet to choose one.
     */
    public static void typeDialog(final Activity activity) {
        new AlertDialogTools().normalDialog1(activity, "您还没有选择身份，请先选择身份", "去选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ChoiceActivity.class));
            }
        });
    }

    /**
     * Shows the promotion image; tapping it closes the dialog and runs the listener.
     */
    public void applyDialog(Activity activity, String imageUrl, final View.OnClickListener listener) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        final AlertDialog dialog = show(new AlertDialog.Builder(activity).setView(image).create());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        Glide.with(activity).load(imageUrl).into(image);
    }

    public AlertDialog listDialog(Activity activity, String[] items, AdapterView.OnItemClickListener listener) {
        return listwTitleDialog1(activity, null, items, listener);
    }

    public AlertDialog listwTitleDialog1(Activity activity, String title, String[] items, AdapterView.OnItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setItems(items, null).show();
        dialog.getListView().setOnItemClickListener(listener);
        return dialog;
    }

    /**
     * Province, city and county picker.
     */
    public AlertDialog wheelDialog(Activity activity, WheelAreaPickerSelectListener listener) {
        WheelAreaPicker picker = new WheelAreaPicker(activity, null);
        picker.setListener(listener);
        return bottomDialog(activity, picker);
    }

    /**
     * Province and city picker.
     */
    public AlertDialog PCwheelDialog(Activity activity, PCWheelAreaPickerSelectListener listener) {
        PCWheelAreaPicker picker = new PCWheelAreaPicker(activity, null);
        picker.setListener(listener);
        return bottomDialog(activity, picker);
    }

    private AlertDialog bottomDialog(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        return show(dialog);
    }

    private AlertDialog messageDialog(Context context, String title, CharSequence message, String button,
                                      boolean cancelable, final View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, null).setCancelable(cancelable);
        if (cancelable) {
            builder.setNegativeButton("取消", null);
        }
        final AlertDialog dialog = builder.create();
        dialog.create();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    private AlertDialog show(AlertDialog dialog) {
        dialog.show();
        return dialog;
    }
}
