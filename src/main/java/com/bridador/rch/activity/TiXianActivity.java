/*
 * Runs the withdrawal screen, which sends part of the account balance to a bound bank card.
 * onCreate registers with EventBus and calls loadData, whose reply fills in the withdrawable
 * maximum and a default card, or, when no card is bound, sets status to 1 and opens the
 * card-binding screen. Tapping the card row opens TiXianBankCardActivity for a result, and a
 * returned card replaces bankCardID. Tapping the button runs checkInput, then shows
 * PopEnterPassword, whose password callback calls tixizan to submit the request. A status-1 reply
 * to that request posts a NetEvent, which comes back to onEventMainThread here and reloads the
 * account data.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.TiXianInitEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.utils.CashierInputFilter;
import com.bridador.rch.view.PopEnterPassword;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现
 */

public class TiXianActivity extends BaseActivity implements View.OnClickListener, PopEnterPassword.PopPassword {

    private EditText edit;
    private TextView bank_name;
    private TextView context;
    private Button button;
    private RelativeLayout bank_layout, layout;
    private TextView tixian_max;
    PopEnterPassword popEnterPassword;
    List<TiXianInitEntity.BankCardListBean> bankCardList;
    /**
     * bankCardID holds the chosen card's ID as a decimal string: it is set from the first card on
     * load or from the card picked in the selection screen, sent in the withdrawal request and
     * handed to the picker so it can mark the current card.
     */
    private String bankCardID, message, password;
    private int status = 0; // 0是正常  1 未绑定银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Paired with the unregister call in onDestroy, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        initTitle("提现");
        findViewById();
        loadData();
    }

    /**
     * Any NetEvent reloads the account data, including the one tixizan posts on a status-1 reply,
     * so the maximum and card details shown are refreshed.
     */
    @Subscribe
    public void onEventMainThread(NetEvent event) {
        loadData();
    }

    private void findViewById() {
        bank_layout = (RelativeLayout) findViewById(R.id.bank_layout);
        layout = (RelativeLayout) findViewById(R.id.layout);
        tixian_max = (TextView) findViewById(R.id.tixian_max);
        bank_name = (TextView) findViewById(R.id.bank_name);
        context = (TextView) findViewById(R.id.context);
        edit = (EditText) findViewById(R.id.money);
        // The watcher refers to button, which is assigned only further down; this works because
        // the watcher runs on later text changes, not during this setup.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field greys out and disables the button, and any other text enables it,
                // so checkInput's empty-text branch is normally reached only if the text is
                // cleared some other way.
                if (s.toString().equals(""))
                {
                    button.setBackgroundResource(R.drawable.button_gray_select);
                    button.setEnabled(false);
                }else
                {
                    button.setBackgroundResource(R.drawable.comment_radio_check);
                    button.setEnabled(true);
                }
            }
        });
        // setFilters replaces every filter already on the field, so any input filter set in the
        // layout no longer applies and only CashierInputFilter does.
        InputFilter[] filters={new CashierInputFilter() };
        edit.setFilters(filters);

        button = (Button) findViewById(R.id.button);
        bank_layout.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    private void loadData() {
        HttpMethods.getInstance().initAccount(new ProgressSubscriber<HttpResult<TiXianInitEntity>>(this) {
            @Override
            public void onNext(HttpResult<TiXianInitEntity> tiXianInitEntityHttpResult) {
                super.onNext(tiXianInitEntityHttpResult);
                // A non-zero status or missing data leaves the screen as it was, with status and
                // bankCardID unchanged.
                if (tiXianInitEntityHttpResult.getStatus() != 0 || tiXianInitEntityHttpResult.getData() == null) {
                    return;
                }

                // With at least one bound card, the first one in the list becomes the default
                // destination.
                if (tiXianInitEntityHttpResult.getData().getBankCardList() != null && tiXianInitEntityHttpResult.getData().getBankCardList().size() != 0){
                    status = 0;
                    bank_layout.setVisibility(View.VISIBLE);
                    // Appending "" turns the amount into text; checkInput later reads this same
                    // text back, comparing it with "0" and parsing it as a double for the
                    // upper-bound check.
                    tixian_max.setText(tiXianInitEntityHttpResult.getData().getWithdrawalAmount() + "");
                    bank_name.setText(tiXianInitEntityHttpResult.getData().getBankCardList().get(0).getBankName());
                    bankCardList = tiXianInitEntityHttpResult.getData().getBankCardList();
                    String bankAccount = bankCardList.get(0).getBankAccount();
                    // Shows only the last four characters of the account, for example "12345678"
                    // gives "5678".
                    context.setText("尾号" + bankAccount.substring(bankAccount.length() - 4, bankAccount.length()) + "储蓄卡");
                    bankCardID = String.valueOf(tiXianInitEntityHttpResult.getData().getBankCardList().get(0).getBankCardID());
                }else
                {
                    // status 1 and message are reused by the card-row click and by checkInput to
                    // block the withdrawal and repeat the same prompt.
                    status = 1;
                    message = "请先绑定银行卡";
                    bank_name.setText(message);
                    tixian_max.setText(tiXianInitEntityHttpResult.getData().getWithdrawalAmount() + "");
                    Toast.makeText(TiXianActivity.this,message,Toast.LENGTH_SHORT).show();
                    startActivity(new Intent().setClass(TiXianActivity.this,BoundBankCardActivity.class).putExtra("flag",false));
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * 显示支付密码输入框
     */
    public void showPayKeyBoard() {
        // The entered amount text is passed to the popup, and this activity is passed as the
        // PopPassword listener that receives the typed password.
        popEnterPassword = new PopEnterPassword(this, this, edit.getText().toString());
        popEnterPassword.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_layout:
                if (status == 1)
                {
                    startActivity(new Intent().setClass(this,BoundBankCardActivity.class).putExtra("flag",false));
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole list is passed so the picker can show every card, and request code 0
                // routes its answer to the first branch of onActivityResult.
                bundle.putSerializable("list", (Serializable) bankCardList);
                startActivityForResult(new Intent().setClass(this, TiXianBankCardActivity.class)
                        .putExtra("bundle", bundle).putExtra("bankCardID", bankCardID), 0);
                break;
            case R.id.button:
                boolean b = checkInput();
                if (b) {
                    showPayKeyBoard();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns result code 0 with a bundle; leaving it with Back also yields code 0
        // (RESULT_CANCELED) but with null data, which the null check turns into a no-op.
        if (requestCode == 0 && resultCode == 0) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getBundleExtra("bundle");
            TiXianInitEntity.BankCardListBean listBean = (TiXianInitEntity.BankCardListBean) bundle.getSerializable("result");
            bank_name.setText(listBean.getBankName());
            String bankAccount = listBean.getBankAccount();
            context.setText("尾号" + bankAccount.substring(bankAccount.length() - 4, bankAccount.length()) + "储蓄卡");
            // Only the displayed name, masked number and bankCardID change; bankCardList keeps the
            // list loaded earlier.
            bankCardID = String.valueOf(listBean.getBankCardID());
        }else if (requestCode == 1)
        {
            loadData();
        }
    }

    private boolean checkInput() {
        // Checks run in this order: no balance, empty, zero, negative, above the maximum,
        // no bound card. For example, an input of "150.5" against a maximum of "100" fails the
        // fifth check.
        if ("0".equals(tixian_max.getText().toString())) {
            Toast.makeText(this, "没有可提现余额", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(edit.getText().toString())) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Double.parseDouble(edit.getText().toString()) == 0) {
            Toast.makeText(this, "提现金额不能为0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Double.parseDouble(edit.getText().toString()) < 0 ) {
            Toast.makeText(this, "输入金额不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Double.parseDouble(edit.getText().toString()) > Double.parseDouble(tixian_max.getText().toString())) {
            Toast.makeText(this, "金额已经超过可提现余额", Toast.LENGTH_SHORT).show();
            return false;
        }else if (status == 1)
        {
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 密码回调
     */
    @Override
    public void password(String password) {
        // The password is kept in a field only so tixizan can put it into the request map.
        this.password = password;
        tixizan();
    }

    private void tixizan() {
        // The amount is sent as the raw field text, the same text checkInput already validated.
        Map<String, String> map = new HashMap<>();
        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("bankCardID", bankCardID);
        map.put("password", password);
        map.put("amount", edit.getText().toString());

        HttpMethods.getInstance().tixizan(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                Toast.makeText(TiXianActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                // The server message is shown for every status; status 0 sets result 0 and closes
                // the screen, while status 1 posts NetEvent(true) so this activity, among any
                // other subscribers, reloads the account data.
                if (httpResult.getStatus() == 0) {
                    setResult(0);
                    finish();
                }else if (httpResult.getStatus() == 1)
                {
                    EventBus.getDefault().post(new NetEvent(true));
                }
            }
        }, map);
    }

    private class InputMoney implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                edit.setText("0" + source + dest);
                edit.setSelection(2);
            }
            if (dest.toString().indexOf(".") != -1 && dest.length() - dest.toString().indexOf(".") > 2
                    && dest.length() - dstart < 3) {
                return "";
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops NetEvents from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
