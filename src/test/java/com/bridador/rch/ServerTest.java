package com.bridador.rch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.SPUtils;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the tests against the stand-in server: starts it in-process for each test, points the
 * app's APP_HOST setting at it, and waits for replies (they arrive on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    private final List<Activity> activities = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        SPUtils.setString(RuntimeEnvironment.getApplication(), "APP_HOST", server.url());
        MyApplication.getInstance().setUserInfo(null);
        // Each test runs as a fresh app process would: its own files folder, which FileProvider's
        // static cache would not see, and no subscribers left on the event bus by earlier tests.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // The app's countdown threads outlive their screen: take the screens' windows away so that
        // their late updates lay nothing out during the next test.
        for (Activity activity : activities) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
    }

    /** Lifecycle callbacks of which only onActivityCreated is of interest. */
    private abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Creates a user of the given type on the server (password "abc123") and makes it the app's
     * logged-in user, as a login would.
     */
    protected UserInfo signIn(String loginname, String usertype) {
        Store.User u = server.store().newToken(server.store().addUser(loginname, "abc123"));
        u.usertype = usertype;
        UserInfo info = new Gson().fromJson(new Gson().toJson(u), UserInfo.class);
        MyApplication.getInstance().setUserInfo(info);
        return info;
    }

    /** A subscriber that keeps the reply (or the error) of one request. */
    protected static class Reply<T> extends ProgressSubscriber<T> {
        T value;
        Throwable error;
        boolean done;

        public Reply() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            error = e;
            done = true;
        }
    }

    /** Idles the main looper until the condition holds, for up to 10 seconds. */
    protected void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the reply of a request made with the subscriber and returns it. */
    protected <T> T await(Reply<T> reply) {
        idleUntil(() -> reply.done);
        if (reply.error != null) {
            throw new AssertionError(reply.error);
        }
        return reply.value;
    }
}
