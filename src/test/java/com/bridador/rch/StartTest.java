/*
 * Starts the launcher screen as the device would and follows each screen it opens until none
 * follows. Tests then check where the app lands on a first start, for remembered users of types 1,
 * 2 and 4, and for a user of type 0. start takes the intent the current screen started. While the
 * launcher is still current after login/login reached the server, it instead idles the main looper
 * until the application records a started activity. remember leaves the preferences that a
 * remembered login would, with no user in memory, so the launcher has to log in again itself.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridador.rch.activity.AppStartActivity;
import com.bridador.rch.activity.GuideActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.ConsoleFragment;
import com.bridador.rch.fragment.EmployeeTalentPoolFragment;
import com.bridador.rch.fragment.TalentPoolFragment;
import com.bridador.rch.tools.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start, through the launcher as the device starts it. */
public class StartTest extends ServerTest {

    /** Starts the launcher and follows the screens it opens; returns the last one. */
    private Activity start() {
        Activity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        Intent next;
        // The loop continues while a screen was started, or while the launcher has sent
        // login/login but the reply, handled on the main looper, has not yet opened the next
        // screen.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                || server.requests().contains("login/login") && activity instanceof AppStartActivity) {
            if (next == null) {
                // Waits on the application's queue of started activities. If no screen follows the
                // login within 10 seconds, idleUntil fails the test.
                idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Each next screen is built from the intent that started it, so it sees the extras the
            // previous screen set.
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A remembered user of the given type, as a login with "remember" leaves it. */
    private void remember(String type) {
        // Creates the user on the server with password abc123, then clears it from memory, so only
        // the saved preferences carry it. The login name is the fixed prefix followed by the type
        // digit.
        signIn("1380000000" + type, type);
        MyApplication.getInstance().setUserInfo(null);
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "FIRST_START_APP", true);
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "AUTO_LOGIN", true);
        SPUtils.setString(RuntimeEnvironment.getApplication(), "LOGINNAME", "1380000000" + type);
        SPUtils.setString(RuntimeEnvironment.getApplication(), "PASSWORD", "abc123");
    }

    /**
     * Returns the class of the first visible fragment, or null when none is visible.
     */
    private static Class<?> shownTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsTheGuide() {
        assertTrue(start() instanceof GuideActivity);
        assertTrue(SPUtils.getBoolean(RuntimeEnvironment.getApplication(), "FIRST_START_APP"));
    }

    @Test
    public void rememberedUsersLandOnTheirFirstTab() {
        // Types pair with tabs by index: 1 with EmployeeTalentPoolFragment, 2 with
        // TalentPoolFragment, 4 with ConsoleFragment.
        String[] types = {"1", "2", "4"};
        Class<?>[] tabs = {EmployeeTalentPoolFragment.class, TalentPoolFragment.class, ConsoleFragment.class};
        for (int i = 0; i < types.length; i++) {
            // Clearing the recorded requests stops a login from the previous iteration from
            // satisfying the loop condition in start.
            server.requests().clear();
            remember(types[i]);
            Activity main = start();
            assertTrue(main instanceof MainActivity);
            assertEquals(types[i], MyApplication.getInstance().getUserInfo().getUsertype());
            assertEquals(tabs[i], shownTab(main));
        }
    }

    @Test
    public void userWithoutTypeIsAskedToChoose() {
        remember("0");
        assertTrue(start() instanceof MainActivity);
        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is still showing, is an AlertDialog and carries exactly
            // this message.
            asked |= dialog.isShowing() && dialog instanceof AlertDialog
                    && "您还没有选择身份，请先选择身份".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        assertTrue(asked);
    }
}
