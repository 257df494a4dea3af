/*
 * Drives the wallet screens (balance, salary bills, pay records, bank cards, withdrawal and its
 * password) against the server. Data is seeded straight into the store and through the app's
 * HttpMethods calls. start builds each screen and keeps its controller, so the after-hook can
 * pause, stop and destroy every one. next opens the screen an activity started last and checks its
 * class. served waits until a path has one more request than at its last served call and no
 * progress dialog shows, so each step sees the reply already applied.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.CheckPwEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.AccountAmountActivity;
import com.bridador.rch.activity.BankCardActivity;
import com.bridador.rch.activity.BoundBankCardActivity;
import com.bridador.rch.activity.BoundCompleteActivity;
import com.bridador.rch.activity.ChangeTiXianPwActivity;
import com.bridador.rch.activity.ChangeTiXianPwNewActivity;
import com.bridador.rch.activity.ChangeTiXianPwNewAgainActivity;
import com.bridador.rch.activity.EmployeeGongZiManagerActivity;
import com.bridador.rch.activity.EmployeeGongZiManagerDetailActivity;
import com.bridador.rch.activity.EmployeePayActivity;
import com.bridador.rch.activity.SetTiianPwActivity;
import com.bridador.rch.activity.SetTiianPwAgainActivity;
import com.bridador.rch.activity.TiXianActivity;
import com.bridador.rch.activity.TiXianBankCardActivity;
import com.bridador.rch.activity.TiXianPWManagerActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.WalletApi;

/** The wallet's jobs through their screens against the stand-in server. */
public class WalletTest extends ServerTest {

    /**
     * A card number the binding screen accepts. The binding test shows that a number differing
     * only in the last digit is refused.
     */
    private static final String CARD = "6222021234567890128";
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Holds, per path, the request count at the last served call, so repeated waits on one path
     * each need a new request.
     */
    private final Map<String, Integer> seen = new HashMap<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            // Ends every screen this test built through start.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Opens the screen that the given one started last, with its intent. */
    private <T extends Activity> T next(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last started screen is not of the expected class. getNextStartedActivity
        // also removes the intent from the queue, so the next call sees the one after it.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return start(c, intent);
    }

    /** Waits for the next request of the path and for the screens to take every reply. */
    private void served(String path) {
        // For example, after one served("virtual/account") call seen holds 1, so the next call
        // waits for a second request to that path.
        int before = seen.containsKey(path) ? seen.get(path) : 0;
        // Both conditions are needed. A request is counted when it arrives, but the screen takes
        // the reply later, and until then the progress dialog shows.
        idleUntil(() -> count(path) > before && !busy());
        seen.put(path, count(path));
    }

    /** Whether a request's progress dialog still shows (its reply has not been taken). */
    private static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private int count(String path) {
        int n = 0;
        // Counts exact path matches over a copy of the server's request list.
        for (String p : new ArrayList<>(server.requests())) {
            n += p.equals(path) ? 1 : 0;
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures with zero (unspecified) specs and lays out 4000 pixels tall, so every row of
        // these short lists gets a view holder. A row outside the laid-out area has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types a six-digit password into a SetTiXianPasswordView. */
    private static void typePassword(View pwdView, String password) {
        // The password view's second child is its EditText. Clearing it first means a second
        // password typed into the same view replaces the first instead of adding to it.
        EditText input = (EditText) ((ViewGroup) pwdView).getChildAt(1);
        input.setText("");
        input.setText(password);
    }

    /**
     * Seeds a type 1 worker with one salary bill of the given amount, the withdrawal password
     * 123456 and one bound card.
     */
    private UserInfo workerWithCardAndPassword(double salary) {
        UserInfo me = signIn("13800001001", "1");
        // The amount goes in as a string, so 4800 becomes 4800.0.
        WalletApi.paySalary(server.store(), me.getUserid(), "2026-11", "基本工资", String.valueOf(salary));
        Reply<HttpResult> saved = new Reply<>();
        HttpMethods.getInstance().saveTiXianPw(saved, me.getLoginname(), "123456");
        await(saved);
        bindCard(CARD, "工商银行");
        return me;
    }

    private void bindCard(String number, String bank) {
        Map<String, String> card = new HashMap<>();
        card.put("loginname", "13800001001");
        card.put("name", "张三");
        card.put("number", number);
        card.put("bank", bank);
        card.put("province", "北京市");
        card.put("city", "北京市");
        Reply<HttpResult> bound = new Reply<>();
        HttpMethods.getInstance().bankAccount(bound, card);
        assertEquals(0, await(bound).getStatus());
    }

    private boolean passwordIs(String password) {
        Reply<HttpResult<CheckPwEntity>> reply = new Reply<>();
        HttpMethods.getInstance().checkPw(reply, "13800001001", password);
        // Compares with the string true that the server returns for a matching password.
        return "true".equals(await(reply).getData().getIsCorrect());
    }

    @Test
    public void balanceAndRecordsShowWhatWasBooked() {
        UserInfo me = signIn("13800001001", "1");
        // A bill of 5000 less 200, then a booked withdrawal of 300.5: 5000 - 200 - 300.5 = 4499.5,
        // the balance the screen must show.
        WalletApi.paySalary(server.store(), me.getUserid(), "2026-11", "基本工资", "5000", "扣款", "-200");
        server.store().book(me.getUserid(), "out", 300.5, "提现");
        AccountAmountActivity a = start(AccountAmountActivity.class, null);
        served("virtual/account");
        assertEquals("4499.5", text(a, R.id.money));
        assertEquals("可提现金额 4499.5元", text(a, R.id.tixian_money));
        RecyclerView list = a.findViewById(R.id.listview);
        // Three items here, with the 300.5 withdrawal listed first as an expense.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("支出", text(row(list, 0), R.id.yuee));
        assertEquals("300.5", text(row(list, 0), R.id.yingfa));
        assertEquals("收入", text(row(list, 1), R.id.yuee));
    }

    @Test
    public void salaryBillsOpenTheirDetail() {
        UserInfo me = signIn("13800001001", "1");
        WalletApi.paySalary(server.store(), me.getUserid(), "2026-11", "基本工资", "5000", "扣款", "-200");
        // The two months net 5000 - 200 = 4800 and 5000 + 100 = 5100, and the row listed first
        // shows 5100.
        WalletApi.paySalary(server.store(), me.getUserid(), "2026-12", "基本工资", "5000", "加班费", "100");
        EmployeeGongZiManagerActivity bills = start(EmployeeGongZiManagerActivity.class, null);
        served("attendance/account/list");
        RecyclerView list = bills.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("实发：5100元", text(row(list, 0), R.id.money));
        row(list, 0).performClick();
        EmployeeGongZiManagerDetailActivity detail = next(bills, EmployeeGongZiManagerDetailActivity.class);
        served("attendance/account/detail");
        // The detail shows the month with its net, and the bill's two items.
        assertEquals("2026-12 实发：5100", text(detail, R.id.text));
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void payRecordsListTheMonthsIncome() {
        UserInfo me = signIn("13800001001", "1");
        WalletApi.paySalary(server.store(), me.getUserid(), "2026-11", "基本工资", "4800");
        // The pay bill sums to 5084.5 + 200 = 5284.5. Both bills fall in one row whose total is
        // 4800 + 5284.5 = 10084.5, and the second item shows 5284.5 as +5285.
        WalletApi.paySalary(server.store(), me.getUserid(), "2026-12", "基本工资", "5084.5", "加班费", "200");
        EmployeePayActivity pays = start(EmployeePayActivity.class, null);
        served("account/list");
        RecyclerView list = pays.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View month = row(list, 0);
        assertEquals("10084.5元", text(month, R.id.allmoney));
        RecyclerView items = month.findViewById(R.id.recycler);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("+4800元", text(row(items, 0), R.id.money));
        assertEquals("+5285元", text(row(items, 1), R.id.money));
    }

    @Test
    public void bindACardCheckedThenDeleteIt() {
        signIn("13800001001", "1");
        BankCardActivity cards = start(BankCardActivity.class, null);
        served("bank/account/list");
        cards.findViewById(R.id.add_card).performClick();
        BoundBankCardActivity bind = next(cards, BoundBankCardActivity.class);
        ((EditText) bind.findViewById(R.id.card_name)).setText("张三");
        EditText number = bind.findViewById(R.id.card_number);
        // Focus enters the number field and then leaves it. The bank name read further down only
        // appears after focus leaves.
        number.requestFocus();
        number.setText("6222021234567890127");
        bind.findViewById(R.id.card_name).requestFocus();
        bind.findViewById(R.id.button).performClick();
        // A number one digit off from CARD is refused with a toast, and no request is sent.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        number.requestFocus();
        number.setText(CARD);
        bind.findViewById(R.id.card_name).requestFocus();
        assertEquals("工商银行", text(bind, R.id.bank_name));
        bind.findViewById(R.id.account_city_layout).performClick();
        // Clicks the view with id 1 in the latest dialog to fill in the city.
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        bind.findViewById(R.id.button).performClick();
        served("bind/bank/account");
        // The binding screen finishes once bind/bank/account is answered, and it starts the
        // completion screen.
        assertTrue(bind.isFinishing());
        BoundCompleteActivity done = next(bind, BoundCompleteActivity.class);
        done.findViewById(R.id.button).performClick();
        cards = next(done, BankCardActivity.class);
        served("bank/account/list");
        RecyclerView list = cards.findViewById(R.id.recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(CARD, text(row(list, 0), R.id.bank_account));
        // A long press asks whether to delete. Confirming sends the delete and leaves the list
        // empty.
        row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        served("bank/account/delete");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalToTheChosenCardLowersTheBalance() {
        workerWithCardAndPassword(4800);
        // A second card is bound so the withdrawal can switch away from the card it shows first.
        bindCard("6228487654321098763", "农业银行");
        AccountAmountActivity amount = start(AccountAmountActivity.class, null);
        served("attendance/account/payment/detail");
        amount.findViewById(R.id.tixian).performClick();
        served("attendance/account/check");
        // Peeks instead of taking, so the intent stays queued for next and can later be answered
        // as this request.
        Intent request = shadowOf(amount).peekNextStartedActivity();
        TiXianActivity tixian = next(amount, TiXianActivity.class);
        served("attendance/account/intialize/withdrawal");
        assertEquals("工商银行", text(tixian, R.id.bank_name));
        tixian.findViewById(R.id.bank_layout).performClick();
        Intent choose = shadowOf(tixian).peekNextStartedActivity();
        TiXianBankCardActivity cards = next(tixian, TiXianBankCardActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        // Clicks position 1, the second card, in the chooser.
        list.performItemClick(null, 1, 1);
        // Passes the chooser's result code and intent back to the withdrawal screen by hand,
        // because the two screens were built separately.
        shadowOf(tixian).receiveResult(choose, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("农业银行", text(tixian, R.id.bank_name));
        // The card line shows the chosen card's last four digits.
        assertEquals("尾号8763储蓄卡", text(tixian, R.id.context));
        ((EditText) tixian.findViewById(R.id.money)).setText("1000");
        tixian.findViewById(R.id.button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Typing six digits into the popup's password view sends the withdrawal.
        typePassword(pop.getContentView().findViewById(R.id.pop_pwd_view), "123456");
        served("attendance/account/withdrawal");
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tixian.isFinishing());
        // The stored withdrawal names the second card, not the first one.
        assertEquals("6228487654321098763", server.store().table("withdrawals").get(0).get("bankAccount").getAsString());
        // Returning a result to the balance screen makes it reload: 4800 - 1000 = 3800.
        shadowOf(amount).receiveResult(request, 0, null);
        served("virtual/account");
        assertEquals("3800", text(amount, R.id.money));
        assertEquals(3, ((RecyclerView) amount.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    @Test
    public void withdrawalIsRefusedWithoutPasswordOverTheBalanceOrWithAWrongPassword() {
        signIn("13800001009", "1");
        AccountAmountActivity amount = start(AccountAmountActivity.class, null);
        // With no password set, the check answers with a toast and opens the password manager.
        amount.findViewById(R.id.tixian).performClick();
        served("attendance/account/check");
        assertEquals("请设置提现密码", ShadowToast.getTextOfLatestToast());
        next(amount, TiXianPWManagerActivity.class);

        // Signs in a different worker with a password, a card and a 4800 bill.
        workerWithCardAndPassword(4800);
        TiXianActivity tixian = start(TiXianActivity.class, null);
        served("attendance/account/intialize/withdrawal");
        EditText money = tixian.findViewById(R.id.money);
        // One cent over the 4800 balance is refused before any popup opens.
        money.setText("4800.01");
        tixian.findViewById(R.id.button).performClick();
        assertEquals("金额已经超过可提现余额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        money.setText("100");
        tixian.findViewById(R.id.button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A wrong password is refused by the server after the withdrawal request.
        typePassword(pop.getContentView().findViewById(R.id.pop_pwd_view), "654321");
        served("attendance/account/withdrawal");
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal, the screen fetches its initial data again and still shows 4800 as the
        // maximum.
        served("attendance/account/intialize/withdrawal");
        assertEquals("4800", text(tixian, R.id.tixian_max));
    }

    @Test
    public void setTheWithdrawalPasswordAfterTheSmsCode() {
        signIn("13800001001", "1");
        TiXianPWManagerActivity verify = start(TiXianPWManagerActivity.class, null);
        // The phone number is masked, keeping the first three and last four digits.
        assertEquals("当前手机号：138****1001", text(verify, R.id.bind_phone));
        // The store issues the code directly, so the test can type it in.
        String code = server.store().sendSmsCode("13800001001");
        ((EditText) verify.findViewById(R.id.phone_code_edt)).setText(code);
        verify.findViewById(R.id.button).performClick();
        served("register/validatecode");
        SetTiianPwActivity first = next(verify, SetTiianPwActivity.class);
        typePassword(first.findViewById(R.id.pwd_view), "123456");
        // The first entry moves on to the repeat screen without a request.
        idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        SetTiianPwAgainActivity again = next(first, SetTiianPwAgainActivity.class);
        // If the two entries differ, a toast appears and the screen stays open. The next typing
        // replaces the entry.
        typePassword(again.findViewById(R.id.pwd_view), "123465");
        idleUntil(() -> "2次密码输入不一致".equals(ShadowToast.getTextOfLatestToast()));
        typePassword(again.findViewById(R.id.pwd_view), "123456");
        served("attendance/account/save/password");
        assertEquals("提现密码设置成功", ShadowToast.getTextOfLatestToast());
        // All three screens of the flow close once the password is saved.
        assertTrue(verify.isFinishing() && first.isFinishing() && again.isFinishing());
        assertTrue(passwordIs("123456"));
    }

    @Test
    public void changeTheWithdrawalPasswordAfterTheOldOne() {
        // The salary is 0 because only the password matters for this test.
        workerWithCardAndPassword(0);
        ChangeTiXianPwActivity old = start(ChangeTiXianPwActivity.class, null);
        // The server's check refuses a wrong old password, and the same view then takes a second
        // try.
        typePassword(old.findViewById(R.id.pwd_view), "000000");
        served("attendance/account/check/password");
        assertEquals("旧提现密码错误", ShadowToast.getTextOfLatestToast());
        typePassword(old.findViewById(R.id.pwd_view), "123456");
        served("attendance/account/check/password");
        // A correct old password opens the screen for the new one.
        ChangeTiXianPwNewActivity fresh = next(old, ChangeTiXianPwNewActivity.class);
        typePassword(fresh.findViewById(R.id.pwd_view), "654321");
        idleUntil(() -> shadowOf(fresh).peekNextStartedActivity() != null);
        ChangeTiXianPwNewAgainActivity again = next(fresh, ChangeTiXianPwNewAgainActivity.class);
        typePassword(again.findViewById(R.id.pwd_view), "654321");
        // Matching new entries send the update, which the passwordIs check below confirms.
        served("attendance/account/update/password");
        assertEquals("提现密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(old.isFinishing() && fresh.isFinishing() && again.isFinishing());
        assertTrue(passwordIs("654321"));
    }
}
