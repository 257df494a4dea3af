/*
 * Runs the app from its launcher intent, follows every activity it starts, then prints the visible
 * texts of the last screen and renders that screen to target/screen.png. NATIVE graphics mode
 * makes drawing onto the Canvas produce real pixels. When the launch.user property is set, a user
 * of that type is signed in and saved to shared preferences before launch.
 */
package com.bridador.rch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridador.rch.tools.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The host's part (run with `mvn -q test -Dtest=LaunchApp`, outside the default suite): starts the
 * stand-in server, points APP_HOST at it, launches the MAIN/LAUNCHER activity and follows the screens
 * it opens, then prints the texts the screen shows and writes target/screen.png.
 * -Dlaunch.user=<type> starts with a remembered user of that type.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ServerTest {

    @Test
    public void launch() throws Exception {
        String type = System.getProperty("launch.user");
        if (type != null) {
            signIn("13800000000", type);
            // These four preference entries record the user and password, so the launched app
            // starts with a remembered user of the given type.
            SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "FIRST_START_APP", true);
            SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "AUTO_LOGIN", true);
            SPUtils.setString(RuntimeEnvironment.getApplication(), "LOGINNAME", "13800000000");
            SPUtils.setString(RuntimeEnvironment.getApplication(), "PASSWORD", "abc123");
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        long end = System.currentTimeMillis() + 5000;
        // The loop runs for at least five seconds and keeps going while screens are still being
        // started; each pass sleeps so background replies can land, idles the main looper, then
        // pops the next started activity.
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                // The activity class comes from the intent's explicit component; each one built
                // replaces the previous, so the last one wins.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes its size from the decor view as laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text that is not empty and has an on-screen rectangle is printed, in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
