/*
 * Drives MainActivity under Robolectric as a console user (type "4") against the test server that
 * ServerTest provides, covering the workbench grid, the "me" tab and the avatar upload.
 * openWorkbench seeds a colleague, signs in, builds the activity and waits for the grid's adapter,
 * and openMeTab builds on it by switching tabs and waiting for the tab's text. tap clicks a tile
 * and pops the intent it started, while opens resolves an intent through the package manager to
 * learn which activity the manifest gives it. The avatar test chains the gallery result, the crop
 * request and the upload, then reads the stored file back through myinfo.
 */
package com.bridador.rch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bridador.rch.Entity.MyInfoInfo;
import com.bridador.rch.activity.AppraisalManagementActivity;
import com.bridador.rch.activity.ConsoleEditActivity;
import com.bridador.rch.activity.ConsoleJiaBanManagerActivity;
import com.bridador.rch.activity.EmployeeGongZiManagerActivity;
import com.bridador.rch.activity.EmployeeKaoQinActivity;
import com.bridador.rch.activity.EmployeeLeavesActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.SchedulActivity;
import com.bridador.rch.activity.SettingActivity;
import com.bridador.rch.activity.WebActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/** The console user's workbench and "me" tab, in MainActivity. */
public class ConsoleJobsTest extends ServerTest {

    /**
     * Fixed PNG bytes serve as both the gallery file and the crop output, so the upload can be
     * checked byte for byte against what the server stores.
     */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mMwnvmfJMQwqmFUw/DVAAA4MssQTouyZwAAAABJRU5ErkJggg==");

    /** A console user and one colleague; the app starts on the workbench. */
    private MainActivity openWorkbench() {
        // This colleague is written straight into the store with type "4"; the workbench test
        // expects the appraisal tile to count exactly this one user.
        server.store().addUser("13900000002", "abc123").usertype = "4";
        // The sign-in must happen before MainActivity is built, since the activity is set up on
        // the next line with this user in place.
        signIn("13900000001", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid's adapter arrives after the server's reply, so the helper polls until it is set
        // rather than reading it right after setup.
        idleUntil(() -> ((GridView) main.findViewById(R.id.gridview)).getAdapter() != null);
        return main;
    }

    private MainActivity openMeTab() {
        MainActivity main = openWorkbench();
        main.findViewById(R.id.rb_persional).performClick();
        // Switching to the personal tab is not enough; the wait lasts until this view shows
        // "完善企业信息", which is the text the tests rely on.
        idleUntil(() -> "完善企业信息".equals(((TextView) main.findViewById(R.id.wanshan)).getText().toString()));
        return main;
    }

    /** Taps a tile of the grid and returns what it started. */
    private Intent tap(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gridview);
        // A real tile view is taken from the adapter so the click listener gets the same view the
        // grid would pass, with the position also used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself, or null when nothing started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String opens(Intent intent) {
        // With flags 0 the package manager matches the intent against the manifest's filters; null
        // means no activity claims it.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void workbenchShowsBannersGreetingAndTheGrid() {
        MainActivity main = openWorkbench();
        ConvenientBanner banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter is set only once the banner
        // data has loaded.
        idleUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("13900000001，您好！", ((TextView) main.findViewById(R.id.name)).getText().toString());
        GridView grid = main.findViewById(R.id.gridview);
        // Eight tiles: index 0 is base info, 1 to 6 are the screens checked in the next test, and
        // 7 is the web handbook.
        assertEquals(8, grid.getAdapter().getCount());
        // the appraisal's tile counts the colleague still waiting for my score
        View appraisal = grid.getAdapter().getView(6, null, grid);
        assertEquals("考核", ((TextView) appraisal.findViewById(R.id.text)).getText().toString());
        assertEquals("1", ((TextView) appraisal.findViewById(R.id.msg_number)).getText().toString());
        assertEquals(View.VISIBLE, appraisal.findViewById(R.id.msg_number).getVisibility());
        // Tile 0 has no pending count, so its badge is hidden instead of showing zero.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.msg_number).getVisibility());
    }

    @Test
    public void applicationTilesOpenTheirScreensAndTheHtmlTileTheWebPage() {
        MainActivity main = openWorkbench();
        Intent baseInfo = tap(main, 0);
        assertEquals(Intent.ACTION_VIEW, baseInfo.getAction());
        assertEquals(Uri.parse("app://base-info"), baseInfo.getData());
        assertEquals("gone", baseInfo.getStringExtra("flag"));
        assertEquals(ConsoleEditActivity.class.getName(), opens(baseInfo));
        Class<?>[] screens = {EmployeeKaoQinActivity.class, EmployeeGongZiManagerActivity.class, EmployeeLeavesActivity.class,
                ConsoleJiaBanManagerActivity.class, SchedulActivity.class, AppraisalManagementActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Tiles 1 to 6 map in order onto the screens array, so index i of the array checks
            // tile i + 1.
            Intent link = tap(main, i + 1);
            assertNull(link.getExtras());
            assertEquals(screens[i].getName(), opens(link));
        }
        // keys whose screen the code does not hold have no link
        for (String key : new String[]{"notice", "socialSecurity", "home", "message"}) {
            assertNull(opens(new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + key))));
        }
        Intent web = tap(main, 7);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("员工手册", web.getStringExtra("title"));
        // The handbook URL sits under the server's pic/ path, the same base that LoginTest checks
        // for IMAGE_URL.
        assertEquals(server.url() + "pic/handbook.html", web.getStringExtra("url"));
    }

    @Test
    public void meTabShowsTheUserAndOpensItsEntries() {
        MainActivity main = openMeTab();
        // A console user without enterprise info is shown this placeholder in the name field.
        assertEquals("未完善企业信息", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        main.findViewById(R.id.schedule_layout).performClick();
        assertEquals(SchedulActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Permissions and a mounted storage state are set before the activity is built, so that
        // the picked file and the crop output on external storage can be written and read.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = openMeTab();
        ImageView header = main.findViewById(R.id.iv_user_head);
        header.performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // the gallery answers with a picture on the device's storage
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Files.write(picked.toPath(), PICTURE);
        ShadowActivity shadow = shadowOf(main);
        // The first request for a result is the gallery; answering it with a file URI makes the
        // activity send the crop request fetched below.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // the crop app writes the cropped picture where it is asked to
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writing through the content resolver to the crop intent's output URI does what the crop
        // app would do.
        try (OutputStream out = main.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra("output"))) {
            out.write(PICTURE);
        }
        // The crop result carries no data, so the activity must read the picture from the output
        // URI it chose itself.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The upload runs off the main thread, so the test polls the server's request log until
        // the avatar path shows up.
        idleUntil(() -> server.requests().contains("info/worker/baseinfo/avatar"));
        assertNotNull(header.getDrawable());
        Reply<HttpResult<MyInfoInfo>> info = new Reply<>();
        HttpMethods.getInstance().myinfo(info, "13900000001");
        // The user info is read back through the app's own call, and the icon name it returns is
        // looked up in the store to compare bytes.
        assertArrayEquals(PICTURE, server.store().file(await(info).getData().getIcon()));
    }
}
