/*
 * A focusable popup that shows the amount with a yen sign and hosts a SetTiXianPasswordView. The
 * close button dismisses it. When the password view reports finished input, the popup dismisses
 * and then passes the password to the caller. Its keyboard flags bring up the input method with
 * the window.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridador.rch.R;
import com.bridador.rch.utils.OnPasswordInputFinish;

/** 提现时从底部弹出的输入提现密码窗口：显示提现金额，输满六位密码后关闭并把密码交给 PopPassword。 */
public class PopEnterPassword extends PopupWindow {

    public interface PopPassword {
        void password(String password);
    }

    public PopEnterPassword(Context context, final PopPassword popPassword, String amount) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_enter_password, null);
        ((TextView) view.findViewById(R.id.pop_amount)).setText("¥" + amount);
        view.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        SetTiXianPasswordView pwdView = (SetTiXianPasswordView) view.findViewById(R.id.pop_pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // Dismissing first means the popup is already gone when the caller's code runs.
                dismiss();
                popPassword.password(password);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets a PopupWindow close on outside touches and the back
        // key on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Shows the keyboard as soon as the popup has focus and resizes the window so it stays
        // above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
