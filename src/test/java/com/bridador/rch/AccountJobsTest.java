/*
 * Robolectric tests that drive the account screens the way a user would, typing into fields,
 * tapping buttons and answering dialogs, against the StubServer from ServerTest. They then check
 * both the UI (toasts, started screens, dialogs) and what the server stored. The helpers form a
 * chain: open builds and sets up an activity, started waits for the next started screen and checks
 * it, follow opens that screen with the same intent, and tap clicks a view and waits for an exact
 * toast. Each test seeds users or tables through server.store() first. Many then confirm the
 * outcome with a direct HttpMethods login, where status 0 means accepted and 1 refused.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.AppStartActivity;
import com.bridador.rch.activity.ChangePasswordActivity;
import com.bridador.rch.activity.ChangePhoneActivity;
import com.bridador.rch.activity.ChangePhoneCompleteActivity;
import com.bridador.rch.activity.ChangePhoneNextActivity;
import com.bridador.rch.activity.ChangeTiXianPwActivity;
import com.bridador.rch.activity.ChoiceActivity;
import com.bridador.rch.activity.CommentFeedActivity;
import com.bridador.rch.activity.CompanyEditActivity;
import com.bridador.rch.activity.EmployeeEditActivity;
import com.bridador.rch.activity.ForgetPassWordActivity;
import com.bridador.rch.activity.GuideActivity;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.PassWordActivity;
import com.bridador.rch.activity.RegisterActivity;
import com.bridador.rch.activity.ResetPassWordActivity;
import com.bridador.rch.activity.SetHostActivity;
import com.bridador.rch.activity.SettingActivity;
import com.bridador.rch.activity.WebActivity;
import com.bridador.rch.activity.SmsValidateActivity;
import com.bridador.rch.activity.TiXianPWManagerActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.myservices.DownLoadService;
import com.bridador.rch.tools.SPUtils;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account jobs, driven through their screens against the stand-in server. */
public class AccountJobsTest extends ServerTest {

    private <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs the activity through create, start and resume, so the returned screen has
        // its layout and has already made its start-up requests.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> c) {
        // An explicit intent for the class, carrying no extras.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Waits until the screen starts another, checks which, and returns the intent it passed. */
    private Intent started(Activity from, Class<?> c) {
        // peek leaves the intent queued and getNextStartedActivity then removes it. Each call
        // therefore uses up one start, and a later call waits for the next one.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that a screen starts, with the extras it passes. */
    private <T extends Activity> T follow(Activity from, Class<T> c) {
        // Reusing the started intent carries over whatever extras the previous screen put into it.
        return open(c, started(from, c));
    }

    private void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and waits for the toast the screen then shows. */
    private void tap(Activity a, int id, String toast) {
        // Resetting first stops an identical toast from an earlier tap from meeting the wait. Only
        // a toast with exactly this text ends it, so a different message never does.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private AlertDialog dialogSaying(String message) {
        // A one-element array lets the lambda record the match, because a lambda may only read
        // effectively final locals.
        AlertDialog[] found = new AlertDialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Any showing AlertDialog whose message starts with the text matches; if several
                // do, the last one in shown order is kept.
                if (d.isShowing() && d instanceof AlertDialog
                        && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message)) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The status of a login through HttpMethods: 0 logged in, 1 refused. */
    private int loginStatus(String loginname, String password) {
        Reply<HttpResult<UserInfo>> reply = new Reply<>();
        HttpMethods.getInstance().Login(reply, loginname, password);
        // Logging in straight through HttpMethods checks what the server accepts, independent of
        // the state of any screen.
        return await(reply).getStatus();
    }

    /** Logs in through the login screen, which opens the next screen; returns the login screen. */
    private LoginActivity logIn(String loginname, String password, Class<?> next) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_name, loginname);
        type(login, R.id.login_password, password);
        // A successful login shows this toast before it starts the next screen, which started then
        // checks.
        tap(login, R.id.login_btn, "登录成功");
        started(login, next);
        return login;
    }

    /** The last SMS code sent to a phone (read from the stand-in), or a wrong one. */
    private String code(String phone, boolean right) {
        String code = server.store().smsCode(phone);
        // A null here means no code was ever requested for the phone.
        assertNotNull(code);
        // The wrong code is one that surely differs: a stored 000000 gives 111111, and any other
        // stored code gives 000000.
        return right ? code : code.equals("000000") ? "111111" : "000000";
    }

    /**
     * The guide has four pages. Its register button opens registration and closes the guide, and
     * swiping forward on the last page opens login.
     */
    @Test
    public void guideShowsItsPagesThenRegisterOrLogin() {
        GuideActivity guide = open(GuideActivity.class);
        assertTrue(SPUtils.getBoolean(guide, "FIRST_START_APP"));
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());
        guide.findViewById(R.id.register).performClick();
        started(guide, RegisterActivity.class);
        assertTrue(guide.isFinishing());

        guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // On the last page (index 3), a drag from x=400 to x=200 within 50 ms is a forward swipe
        // past the end, which is expected to start the login screen.
        pager.setCurrentItem(3);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        started(guide, LoginActivity.class);
    }

    /**
     * Registration walks through every validation message in order before the valid path, then
     * checks that the new account can log in.
     */
    @Test
    public void registerWithAnSmsCodeSetsThePasswordAndLogsIn() {
        String phone = "13800000011";
        RegisterActivity register = open(RegisterActivity.class);
        // The first tap has no phone, the second no agreement tick, and the third passes both
        // checks, so each message comes from one missing input.
        tap(register, R.id.get_verification_code_btn, "请输入手机号");
        type(register, R.id.phone_number_edt, phone);
        tap(register, R.id.get_verification_code_btn, "请阅读并同意协议");
        ((CheckBox) register.findViewById(R.id.read)).setChecked(true);
        tap(register, R.id.get_verification_code_btn, "验证码已发送");
        // Submitting with no code, then a wrong one, then the right one shows the three outcomes
        // in turn.
        tap(register, R.id.button, "验证码不能为空");
        type(register, R.id.phone_code_edt, code(phone, false));
        tap(register, R.id.button, "验证码错误");
        type(register, R.id.phone_code_edt, code(phone, true));
        tap(register, R.id.button, "验证成功");

        PassWordActivity password = follow(register, PassWordActivity.class);
        // Five characters are refused for being shorter than six; the mismatch check is tried only
        // once the length passes.
        type(password, R.id.password, "abc12");
        tap(password, R.id.button, "密码不能少于6位");
        type(password, R.id.password, "abc123");
        type(password, R.id.password_again, "abc124");
        tap(password, R.id.button, "密码输入不一致");
        type(password, R.id.password_again, "abc123");
        tap(password, R.id.button, "注册成功");
        started(password, MainActivity.class);
        // After registration the app holds the new user, and both registration screens are
        // finishing.
        assertEquals(phone, MyApplication.getInstance().getUserInfo().getLoginname());
        assertTrue(register.isFinishing() && password.isFinishing());
        // A fresh login with the new password is accepted, which shows the server stored it.
        assertEquals(0, loginStatus(phone, "abc123"));
    }

    /**
     * Login checks name, then password, then the server answer, and a successful login is
     * remembered across a restart.
     */
    @Test
    public void loginRefusesWrongInputAndRemembersTheUserForTheNextStart() {
        server.store().addUser("13800000021", "abc123");
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.login_btn, "请输入用户名");
        type(login, R.id.login_name, "13800000021");
        tap(login, R.id.login_btn, "请输入密码");
        type(login, R.id.login_password, "abc124");
        tap(login, R.id.login_btn, "用户名或密码错误");
        // A refused login must start no screen and leave the application without a user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MyApplication.getInstance().getUserInfo());

        logIn("13800000021", "abc123", MainActivity.class);
        String userid = MyApplication.getInstance().getUserInfo().getUserid();
        // Clearing the user in memory and setting the first-start flag makes the next
        // AppStartActivity depend only on what login stored; it must restore the same user id and
        // go to the main screen.
        MyApplication.getInstance().setUserInfo(null);
        SPUtils.setBoolean(login, "FIRST_START_APP", true);
        started(open(AppStartActivity.class), MainActivity.class);
        assertEquals(userid, MyApplication.getInstance().getUserInfo().getUserid());
    }

    /**
     * The user is flagged on the server so that login goes to SMS verification; after verifying
     * once, a later login goes straight to the main screen.
     */
    @Test
    public void loginFromANewDeviceAsksForAnSmsCode() {
        String phone = "13800000031";
        server.store().addUser(phone, "abc123").secondLogin = "1";
        LoginActivity login = logIn(phone, "abc123", SmsValidateActivity.class);
        // This is opened with a fresh intent, not the started one, so the phone shown has to come
        // from app state rather than from intent extras.
        SmsValidateActivity sms = open(SmsValidateActivity.class);
        assertEquals(phone, text(sms, R.id.phone_number));
        // Submitting before any code was requested gives its own message, separate from the
        // empty-code check on other screens.
        tap(sms, R.id.button, "请先获取验证码");
        tap(sms, R.id.get_verification_code_btn, "验证码已发送");
        type(sms, R.id.phone_code_edt, code(phone, false));
        tap(sms, R.id.button, "验证码错误");
        type(sms, R.id.phone_code_edt, code(phone, true));
        tap(sms, R.id.button, "验证成功");
        started(sms, MainActivity.class);
        // The verified phone is kept as LAST_ACCOUNT.
        assertEquals(phone, SPUtils.getString(login, "LAST_ACCOUNT"));

        logIn(phone, "abc123", MainActivity.class);
    }

    /**
     * A forgotten password is reset through phone, code and new password, after which only the new
     * password logs in.
     */
    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String phone = "13800000041";
        server.store().addUser(phone, "abc123");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_forget).performClick();
        ForgetPassWordActivity forget = follow(login, ForgetPassWordActivity.class);
        // A number with no account is refused before any code is sent.
        type(forget, R.id.phone_number_edt, "13800000049");
        tap(forget, R.id.get_verification_code_btn, "该手机号未注册");
        type(forget, R.id.phone_number_edt, phone);
        tap(forget, R.id.get_verification_code_btn, "验证码已发送");
        type(forget, R.id.phone_code_edt, code(phone, false));
        ((CheckBox) forget.findViewById(R.id.read)).setChecked(true);
        tap(forget, R.id.button, "验证码错误");
        type(forget, R.id.phone_code_edt, code(phone, true));
        tap(forget, R.id.button, "验证成功");

        ResetPassWordActivity reset = follow(forget, ResetPassWordActivity.class);
        type(reset, R.id.password, "new456");
        type(reset, R.id.password_again, "new457");
        tap(reset, R.id.button, "密码输入不一致");
        type(reset, R.id.password_again, "new456");
        tap(reset, R.id.button, "密码重置成功");
        started(reset, LoginActivity.class);
        // The old password is now refused (1) and the new one accepted (0).
        assertEquals(1, loginStatus(phone, "abc123"));
        assertEquals(0, loginStatus(phone, "new456"));
    }

    /**
     * The change-password form is checked field by field, then against the server's copy of the
     * old password, and success logs the user out.
     */
    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        String phone = "13800000051";
        signIn(phone, "1");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = follow(setting, ChangePasswordActivity.class);
        // With every field empty, the first check to fail is the old password's length.
        tap(change, R.id.button, "原始密码不能少于6位");
        type(change, R.id.oldpassword, "abc999");
        type(change, R.id.newpassword, "new456");
        type(change, R.id.newpassword_again, "new457");
        tap(change, R.id.button, "新密码输入2次不一致");
        type(change, R.id.newpassword_again, "new456");
        // Length and match now pass, so the refusal comes from the server, and the screen stays
        // open for another try.
        tap(change, R.id.button, "原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.oldpassword, "abc123");
        tap(change, R.id.button, "密码修改成功,请重新登录");
        started(change, LoginActivity.class);
        // Success clears the app's user, so the next screen is login.
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals(1, loginStatus(phone, "abc123"));
        assertEquals(0, loginStatus(phone, "new456"));
    }

    /**
     * A worker moves the account to a new phone in three screens; the new number then logs in, and
     * the old one no longer does.
     */
    @Test
    public void changedPhoneIsTheOneThatLogsIn() {
        String phone = "13800000061";
        String newPhone = "13900000062";
        server.store().addUser(phone, "abc123").usertype = "1";
        logIn(phone, "abc123", MainActivity.class);
        // A second account already holds the number tried first, so the new-number step must
        // refuse it as registered.
        server.store().addUser("13900000063", "abc123");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.change_phone).performClick();
        ChangePhoneActivity verify = follow(setting, ChangePhoneActivity.class);
        // The current number is masked, keeping the first three and last four digits.
        assertEquals("当前手机号：138****0061", text(verify, R.id.bind_phone));
        tap(verify, R.id.button, "验证码不能为空");
        // No toast is awaited for this request, so the test waits until the server holds a code
        // for the current phone.
        verify.findViewById(R.id.get_verification_code_btn).performClick();
        idleUntil(() -> server.store().smsCode(phone) != null);
        type(verify, R.id.phone_code_edt, code(phone, true));
        tap(verify, R.id.button, "验证成功");

        ChangePhoneNextActivity next = follow(verify, ChangePhoneNextActivity.class);
        type(next, R.id.phone_number_edt, "13900000063");
        tap(next, R.id.get_verification_code_btn, "验证码已发送");
        type(next, R.id.phone_code_edt, code("13900000063", true));
        // The code is right, so the refusal comes only from the number being taken.
        tap(next, R.id.button, "该手机号已注册");
        type(next, R.id.phone_number_edt, newPhone);
        tap(next, R.id.get_verification_code_btn, "验证码已发送");
        type(next, R.id.phone_code_edt, code(newPhone, false));
        tap(next, R.id.button, "验证码错误");
        type(next, R.id.phone_code_edt, code(newPhone, true));
        tap(next, R.id.button, "手机号修改成功");

        ChangePhoneCompleteActivity done = follow(next, ChangePhoneCompleteActivity.class);
        assertEquals(newPhone, text(done, R.id.phone_number));
        done.findViewById(R.id.button).performClick();
        // Finishing the last screen closes the whole change-phone chain.
        assertTrue(verify.isFinishing() && next.isFinishing() && done.isFinishing());
        assertEquals(1, loginStatus(phone, "abc123"));
        assertEquals(0, loginStatus(newPhone, "abc123"));

        // A restart of the app signs in with the new number.
        MyApplication.getInstance().setUserInfo(null);
        SPUtils.setBoolean(done, "FIRST_START_APP", true);
        started(open(AppStartActivity.class), MainActivity.class);
        assertEquals(newPhone, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * The update check first reports no new version. Once the server's latest code is raised it
     * offers one, and confirming starts the download service.
     */
    @Test
    public void settingsChecksForANewVersion() {
        signIn("13800000071", "2");
        SettingActivity setting = open(SettingActivity.class);
        assertEquals("1.0", text(setting, R.id.version));
        // Signed in here with "2", not the "1" used in the withdrawal test, the
        // withdrawal-password entry is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.tixian_manager).getVisibility());
        setting.findViewById(R.id.check_update).performClick();
        dialogSaying("暂无最新版本").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Raising the server's latest code to 2 makes the second check offer an update.
        JsonObject latest = server.store().seed().getAsJsonObject("latest");
        latest.addProperty("code", 2);
        setting.findViewById(R.id.check_update).performClick();
        dialogSaying("检测到新版本，请点击确定更新").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming starts DownLoadService with the APK address built from the server's base url.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "pic/rch-1.apk", download.getStringExtra("downLoadUrl"));
    }

    /**
     * Logout asks for confirmation, returns to login and blanks the stored credentials, so a
     * restart signs nobody in.
     */
    @Test
    public void logoutClearsTheStoredUserAndGoesBackToLogin() {
        server.store().addUser("13800000081", "abc123");
        logIn("13800000081", "abc123", MainActivity.class);
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.logout).performClick();
        dialogSaying("您确认退出登录么？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertNull(MyApplication.getInstance().getUserInfo());
        // Credentials are blanked to empty strings rather than kept, so the restart below finds no
        // user.
        assertEquals("", SPUtils.getString(setting, "LOGINNAME"));
        assertEquals("", SPUtils.getString(setting, "PASSWORD"));

        SPUtils.setBoolean(setting, "FIRST_START_APP", true);
        started(open(AppStartActivity.class), MainActivity.class);
        // With nothing stored, the start screen still goes to the main screen, but without a user.
        assertNull(MyApplication.getInstance().getUserInfo());
    }

    /**
     * One settings entry leads to two screens depending on whether the user has a withdrawal
     * password. The two agreement rows open bundled pages, and cancelling the account logs the
     * user out.
     */
    @Test
    public void settingsOpenTheWithdrawalPasswordScreensAndCancelTheAccount() throws IOException {
        UserInfo user = signIn("13800000091", "1");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tixian_manager).performClick();
        started(setting, TiXianPWManagerActivity.class);
        // A withdrawal_password row for this user switches the same entry from the set-up screen
        // to the change screen.
        JsonObject row = new JsonObject();
        row.addProperty("userid", user.getUserid());
        row.addProperty("password", "123456");
        server.store().table("withdrawal_password").add(row);
        setting.findViewById(R.id.tixian_manager).performClick();
        started(setting, ChangeTiXianPwActivity.class);

        // Each agreement row is found by its label and tapped through its parent row; the page it
        // opens must be a bundled asset that contains that label.
        for (String[] page : new String[][]{{"服务协议", "user-agreement.html"}, {"隐私协议", "user-privacy.html"}}) {
            ArrayList<View> rows = new ArrayList<>();
            setting.getWindow().getDecorView().findViewsWithText(rows, page[0], View.FIND_VIEWS_WITH_TEXT);
            ((View) rows.get(0).getParent()).performClick();
            assertEquals("file:///android_asset/" + page[1], started(setting, WebActivity.class).getStringExtra("url"));
            try (InputStream in = setting.getAssets().open(page[1])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(page[0]));
            }
        }

        setting.findViewById(R.id.cancel).performClick();
        // Matched by prefix, since the cancellation warning goes on past these words.
        dialogSaying("注销账号之后")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(setting, LoginActivity.class);
        assertNull(MyApplication.getInstance().getUserInfo());
    }

    /**
     * A host entered on the set-host screen is stored as APP_HOST, and the next login request goes
     * to that host alone.
     */
    @Test
    public void customHostIsStoredAndCalledNext() throws Exception {
        // A second server lets the test prove that requests move to the host the user typed.
        StubServer other = new StubServer().start();
        try {
            other.store().addUser("13800000101", "abc123");
            LoginActivity login = open(LoginActivity.class);
            login.findViewById(R.id.login_set_host).performClick();
            Intent request = started(login, SetHostActivity.class);
            SetHostActivity host = open(SetHostActivity.class, request);
            View custom = findButton(host.getWindow().getDecorView(), "自定义服务");
            // With the field empty, the custom option changes nothing: the screen stays open and
            // APP_HOST still holds the default server's url.
            custom.performClick();
            assertFalse(host.isFinishing());
            assertEquals(server.url(), SPUtils.getString(host, "APP_HOST"));

            type(host, R.id.set_host_text, other.url());
            custom.performClick();
            assertTrue(host.isFinishing());
            assertEquals(other.url(), SPUtils.getString(host, "APP_HOST"));
            // The set-host screen's result goes back to the login screen, which then names the
            // chosen environment.
            shadowOf(login).receiveResult(request, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
            assertEquals("自定义服务", text(login, R.id.login_env));

            type(login, R.id.login_name, "13800000101");
            type(login, R.id.login_password, "abc123");
            tap(login, R.id.login_btn, "登录成功");
            // The login request reached the custom host and not the default one.
            assertTrue(other.requests().contains("login/login"));
            assertFalse(server.requests().contains("login/login"));
        } finally {
            other.stop();
        }
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the label; it
     * returns null if none does.
     */
    private View findButton(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test also guards the cast, so for a plain view the loop body never runs.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findButton(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A user without a role is sent from the main screen to the choice screen. Each choice sets
     * usertype both in the app and on the server ("2" company, "1" worker).
     */
    @Test
    public void userWithoutATypeChoosesCompanyOrWorker() {
        String phone = "13800000111";
        signIn(phone, "0");
        MainActivity main = open(MainActivity.class);
        // Confirming the prompt is what opens the choice screen.
        dialogSaying("您还没有选择身份，请先选择身份").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChoiceActivity choice = follow(main, ChoiceActivity.class);

        choice.findViewById(R.id.find).performClick();
        started(choice, CompanyEditActivity.class);
        assertEquals("2", MyApplication.getInstance().getUserInfo().getUsertype());
        assertEquals("2", server.store().user(phone).usertype);

        // The same choice screen can still switch to the worker side, which sets "1".
        choice.findViewById(R.id.makemoney).performClick();
        EmployeeEditActivity edit = follow(choice, EmployeeEditActivity.class);
        assertEquals("1", server.store().user(phone).usertype);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.employee_look).getVisibility());
        // Once the worker profile screen shows its look button, a tap returns to the main screen.
        edit.findViewById(R.id.employee_look).performClick();
        started(edit, MainActivity.class);
    }

    /**
     * With no user signed in, the me tab sends the user to login.
     */
    @Test
    public void guestIsSentToLoginFromTheMeTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_persional).performClick();
        started(main, LoginActivity.class);
    }

    /**
     * Feedback requires text and a valid contact phone. The stored row keeps the signed-in login
     * name apart from the contact number.
     */
    @Test
    public void feedbackIsSentWithAContactPhone() {
        signIn("13800000131", "1");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.comment_back).performClick();
        CommentFeedActivity feed = follow(setting, CommentFeedActivity.class);
        tap(feed, R.id.button, "请输入您的宝贵意见");
        type(feed, R.id.comment, "希望增加夜班岗位");
        // Five digits are not accepted as a phone number.
        type(feed, R.id.phone, "12345");
        tap(feed, R.id.button, "请填写正确的手机号");
        type(feed, R.id.phone, "13800000132");
        tap(feed, R.id.button, "感谢您的反馈");
        assertTrue(feed.isFinishing());
        JsonObject row = server.store().table("suggestion").get(0);
        assertEquals("13800000131", row.get("loginname").getAsString());
        assertEquals("希望增加夜班岗位", row.get("content").getAsString());
        assertEquals("13800000132", row.get("connectPhone").getAsString());
    }
}
