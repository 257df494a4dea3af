/*
 * Drives the main screen, the settings screen, the web screen and the download service under
 * Robolectric against the server set up by ServerTest, signing in a distinct account in each test
 * before any activity is built. Two helpers read state back from the UI: one reads the visible
 * WebViewFragment's loaded URL and title, and the other finds a showing AlertDialog by its
 * message. idleUntil waits for those dialogs, started intents or toasts to appear. The update
 * tests take the intent a dialog button starts, run DownLoadService on it by hand, then check the
 * install intent and the file written. The web screen tests fetch the RCHJavascriptProxy
 * registered on the WebView shadow and call it the way a page script would.
 */
package com.bridador.rch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.SettingActivity;
import com.bridador.rch.activity.WebActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.custom.web.RCHJavascriptProxy;
import com.bridador.rch.fragment.WebViewFragment;
import com.bridador.rch.myservices.DownLoadService;
import com.bridador.rch.tools.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Knowledge and Find tabs, the promotion, the web screen and its bridge, the update download. */
public class WebPagesTest extends ServerTest {

    /**
     * The application context used to read started services, activities and popups from its
     * shadow, and to build intents and file paths.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The web view of the tab shown now and the title over it. */
    private String[] shownPage(MainActivity main) {
        // Idling the main looper first applies the fragment transaction a tab click committed;
        // without it the previously shown tab could still be the unhidden one found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Hidden tabs keep their last URL, so only the first WebViewFragment that is not
            // hidden counts as the page shown now.
            if (f instanceof WebViewFragment && !f.isHidden()) {
                WebView web = f.getView().findViewById(R.id.webView);
                // Index 0 is the URL last passed to loadUrl on that tab's WebView and index 1 is
                // the title text, in the order the tests' expected arrays use.
                return new String[]{shadowOf(web).getLastLoadedUrl(),
                        ((TextView) f.getView().findViewById(R.id.title)).getText().toString()};
            }
        }
        // Null when no web tab is visible, so an array comparison fails on it instead of this
        // helper throwing.
        return null;
    }

    /** The shown dialog whose message is the given text. */
    private AlertDialog dialogSaying(String message) {
        // ShadowDialog keeps dialogs that have been shown even after they close, so isShowing
        // drops dismissed ones, such as a dialog confirmed earlier in the same test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing message into the text null rather than throwing, and
            // dialogs that are not AlertDialogs are skipped.
            if (d.isShowing() && d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        // Returning null lets callers use this directly as an idleUntil condition that is not met
        // yet.
        return null;
    }

    @Test
    public void knowledgeAndFindTabsLoadTheirPages() {
        signIn("13800001201", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going Knowledge, then Find, then back to Knowledge checks that returning to a tab shows
        // its own title again, not the last one loaded.
        main.findViewById(R.id.rb_knowledge).performClick();
        assertArrayEquals(new String[]{"http://bridador.com/knowledge/default.html", "知识"}, shownPage(main));
        main.findViewById(R.id.rb_find).performClick();
        assertArrayEquals(new String[]{"http://bridador.com/find.html", "发现"}, shownPage(main));
        main.findViewById(R.id.rb_knowledge).performClick();
        assertEquals("知识", shownPage(main)[1]);
    }

    @Test
    public void promotionOpensFindWithItsTitleAndLink() {
        signIn("13800001202", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the idleUntil lambda record the dialog, since locals captured
        // by a lambda must be effectively final.
        final AlertDialog[] promotion = new AlertDialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The promotion is recognised as the showing alert whose custom view is an
                // ImageView, not by a message; if several match, the last one found wins.
                if (d.isShowing() && d instanceof AlertDialog && shadowOf((AlertDialog) d).getView() instanceof ImageView) {
                    promotion[0] = (AlertDialog) d;
                }
            }
            return promotion[0] != null;
        });
        // Clicking the image must dismiss the dialog, check the Find tab and load the promotion
        // link from the server under the promotion's title instead of the tab's default page.
        shadowOf(promotion[0]).getView().performClick();
        assertFalse(promotion[0].isShowing());
        assertArrayEquals(new String[]{server.url() + "pic/activity.html", "春季招聘会"}, shownPage(main));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_find)).isChecked());
    }

    @Test
    public void updateDialogDownloadsTheNewVersionForTheInstaller() throws Exception {
        // Raising the seeded latest version code to 2 before the main screen starts makes its
        // startup check offer an update; with the seed unchanged, the settings test below gets the
        // no-new-version dialog instead.
        server.store().seed().getAsJsonObject("latest").addProperty("code", 2);
        signIn("13800001203", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> dialogSaying("检测到新版本，请点击确定更新") != null);
        dialogSaying("检测到新版本，请点击确定更新").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm button only starts the service, and Robolectric does not run started
        // services, so the intent is read back here and the service is run by hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.url() + "pic/rch-1.apk", start.getStringExtra("downLoadUrl"));
        // The default of true makes this fail if the extra is missing, so the intent must carry an
        // explicit false.
        assertFalse(start.getBooleanExtra("ifForce", true));

        // startCommand(0, 1) delivers the captured intent with flags 0 and start id 1, which
        // begins the download.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // The download completes asynchronously, so the test waits for the first activity started
        // after it, expected to be the installer's view intent.
        idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file must sit under a fixed name in the app's external Downloads directory and be
        // exposed through the FileProvider authority, with bytes equal to the apk the server store
        // holds.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "rch.apk");
        assertEquals(FileProvider.getUriForFile(app, "com.bridador.rch.provider", apk), install[0].getData());
        assertArrayEquals(server.store().file("rch-1.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void settingsChecksForANewVersionAndAFailedDownloadIsReported() {
        signIn("13800001204", "1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_update).performClick();
        idleUntil(() -> dialogSaying("暂无最新版本") != null);
        // Confirming the no-update dialog closes it before the seed is changed and the check runs
        // again.
        dialogSaying("暂无最新版本").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Pointing the latest entry at another path and raising its code makes the next check
        // offer an update whose download ends in the failure toast asserted below.
        server.store().seed().getAsJsonObject("latest").addProperty("url", "pic/gone.apk");
        server.store().seed().getAsJsonObject("latest").addProperty("code", 2);
        settings.findViewById(R.id.check_update).performClick();
        idleUntil(() -> dialogSaying("检测到新版本，请点击确定更新") != null);
        dialogSaying("检测到新版本，请点击确定更新").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(server.url() + "pic/gone.apk", start.getStringExtra("downLoadUrl"));
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed download no installer activity may be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds a WebActivity through setup with the title and url extras.
     */
    private WebActivity openWeb(String title, String url) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void webScreenLoadsItsUrlForTheUserHandsDownloadsOnAndOnlyBackLeavesIt() {
        UserInfo user = signIn("13800001205", "4");
        String page = server.url() + "pic/activity.html";
        WebActivity web = openWeb("考勤", page);
        WebView view = web.findViewById(R.id.webView);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The URL must be extended with the signed-in user's id, the type given to signIn and the
        // token as query parameters, then a trailing _= parameter whose value is not checked, so
        // only the prefix is compared.
        assertTrue(loaded, loaded.startsWith(page + "?userid=" + user.getUserid() + "&usertype=4&tokenId=" + user.getTokenid() + "&_="));
        assertEquals("考勤", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // Simulates the page starting a download; the screen must hand that URL to another app as
        // an ACTION_VIEW intent.
        shadowOf(view).getDownloadListener().onDownloadStart(server.url() + "pic/rch-1.apk", "", "", "application/vnd.android.package-archive", 22);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url() + "pic/rch-1.apk", download.getDataString());

        // the keys as the web view hands them to its key listener
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
        // The listener is read from View's private ListenerInfo because WebView has no getter for
        // it; a key other than back must not be consumed and must not close the screen.
        assertFalse(keys.onKey(view, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(web.isFinishing());
        // While the page reports history, back must call goBack exactly once and keep the activity
        // open.
        shadowOf(view).setCanGoBack(true);
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // With no history left, back must finish the activity.
        shadowOf(view).setCanGoBack(false);
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageBridgeSavesTheUserActsOnTheTitleAndAsksToLogInAgain() throws InterruptedException {
        signIn("13800001206", "1");
        WebActivity web = openWeb("测评", server.url() + "pic/activity.html");
        // RCHJsBridge is the name the screen registers the bridge under, so these calls reach the
        // same object a page script gets.
        RCHJavascriptProxy bridge = (RCHJavascriptProxy) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("RCHJsBridge");

        // The user object sits under data; saveUserInfo must make it the application's current
        // user and persist loginname in shared preferences under LOGINNAME.
        bridge.saveUserInfo("{\"data\":{\"loginname\":\"13800001207\",\"password\":\"pw1207\",\"huanXinid\":\"h7\",\"tokenid\":\"t7\",\"userid\":\"1207\",\"usertype\":\"3\"}}");
        UserInfo saved = MyApplication.getInstance().getUserInfo();
        assertEquals("1207", saved.getUserid());
        assertEquals("3", saved.getUsertype());
        assertEquals("t7", saved.getTokenid());
        assertEquals("13800001207", SPUtils.getString(app, "LOGINNAME"));

        View titleBar = web.findViewById(R.id.title_bar);
        // Hiding sets the title bar to GONE, not INVISIBLE, and showing restores VISIBLE.
        bridge.hideTitle();
        assertEquals(View.GONE, titleBar.getVisibility());
        bridge.showTitle();
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        // the page calls the bridge on the web view's own thread, which has a looper of its own
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        // Exceptions on another thread do not reach JUnit, so any thrown by login there are
        // collected and asserted empty once the thread has ended.
        List<Throwable> failures = new ArrayList<>();
        javaBridge.setUncaughtExceptionHandler((thread, e) -> failures.add(e));
        javaBridge.start();
        // login runs on the bridge thread, yet its relogin dialog must still appear on the main
        // looper that idleUntil advances.
        new Handler(javaBridge.getLooper()).post(bridge::login);
        idleUntil(() -> dialogSaying("用户登录已失效,请重新登录") != null);
        AlertDialog relogin = dialogSaying("用户登录已失效,请重新登录");
        relogin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // quitSafely lets the posted task finish and join then waits for the thread to end, so the
        // failures list is complete before it is checked.
        javaBridge.quitSafely();
        javaBridge.join();
        assertEquals(Collections.emptyList(), failures);
        assertFalse(relogin.isShowing());
        // Confirming the relogin dialog must clear the current user, start LoginActivity and
        // finish the web screen.
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());

        // A second screen is opened because the first is already finishing, so onBackClick is
        // checked on its own.
        WebActivity other = openWeb("测评", server.url() + "pic/activity.html");
        ((RCHJavascriptProxy) shadowOf((WebView) other.findViewById(R.id.webView)).getJavascriptInterface("RCHJsBridge")).onBackClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pageAskingForTheLocationGetsTheDevicePosition() {
        signIn("13800001208", "1");
        // Both location permissions are granted before the page asks for a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WebActivity web = openWeb("打卡", server.url() + "pic/activity.html");
        WebView view = web.findViewById(R.id.webView);
        ((RCHJavascriptProxy) shadowOf(view).getJavascriptInterface("RCHJsBridge")).requestLocation();
        // The fix is injected only after requestLocation, so the screen has to receive a position
        // delivered after the request.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The position reaches the page as a didReceiveLocation call with six decimals, so
        // latitude 31.2304 appears as 31.230400.
        assertEquals("javascript:didReceiveLocation({lat:31.230400,lng:121.473700})", shadowOf(view).getLastEvaluatedJavascript());
    }

    /** Opens a web screen and lets its page ask for a file; returns the popup menu shown. */
    private PopupWindow chooseFile(WebActivity web, List<Uri[]> answers) {
        WebView view = web.findViewById(R.id.webView);
        // The chrome client is called directly with answers::add as the callback, so each value
        // the screen hands back to the page is appended, including a null.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        // The chooser is expected to show a popup menu, taken as the latest popup window the
        // application shadow tracked.
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void fileChoosingAnswersThePageOnce() {
        signIn("13800001209", "1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final List<Uri[]> answers = new ArrayList<>();
        // Cancelling must answer the page exactly once with null; an Android file chooser callback
        // has to be answered before the page can ask again.
        chooseFile(openWeb("上传", server.url() + "pic/activity.html"), answers).getContentView().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        WebActivity web = openWeb("上传", server.url() + "pic/activity.html");
        PopupWindow menu = chooseFile(web, answers);
        // Picking a photo closes the menu without answering yet; the answer waits for the picker's
        // result, so the count stays at 1 until then.
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1, answers.size());
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with a data URI must answer with a one-element array holding that URI,
        // bringing the count to 2.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(2, answers.size());
        assertArrayEquals(new Uri[]{photo}, answers.get(1));
    }
}
