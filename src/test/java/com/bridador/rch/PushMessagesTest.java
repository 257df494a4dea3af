/*
 * Sends push messages to MiPushReceiver as broadcasts while a signed-in worker sits on the home
 * screen's message tab, then checks what the tab's conversation list shows and what DBManager
 * stores. Before each test the static Dispatcher and DBManager fields are reset, so every test
 * begins with no dispatcher and no open store. Helpers sign in and open the tab, build chat
 * bodies, and read the visible list rows together with the empty-state view. One further test
 * switches the shadowed connectivity state and watches the talent-pool fragment's no-network hint.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.fragment.ConversationListFragment;
import com.bridador.rch.fragment.EmployeeTalentPoolFragment;
import com.bridador.rch.rch_react.bean.daobean.MessageDao;
import com.bridador.rch.rch_react.im_mimc.DBManager;
import com.bridador.rch.rch_react.im_mimc.Dispatcher;
import com.bridador.rch.rch_react.im_mimc.process.mipush.NoticeProcess;
import com.bridador.rch.rch_react.mipush.MiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Push messages stored and listed on the message tab, and the no-network hint. */
public class PushMessagesTest extends ServerTest {

    /**
     * The Robolectric application sends the push broadcasts and supplies the notification and
     * connectivity system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // a new process starts with no push dispatcher and no open message store
        ReflectionHelpers.setStaticField(Dispatcher.class, "dispatcher", null);
        // Both fields are cleared before every test, so a dispatcher or store left over from an
        // earlier test cannot carry into this one.
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
    }

    /** A signed-in worker on the message tab. */
    private MainActivity messageTab() {
        // The number used to sign in is the same one push() sets as the alias and chat() sets as
        // the receiver, so the pushed messages are addressed to this user.
        signIn("13800001210", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message tab opens through its radio button, and the main looper is drained so the
        // fragment switch and its first load finish before rows() reads them.
        main.findViewById(R.id.rb_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Hands the receiver a message as the push service does. */
    private void push(String messageId, String body) {
        MiPushMessage m = new MiPushMessage();
        m.setMessageId(messageId);
        m.setAlias("13800001210");
        // The message is marked as pass-through, and the whole JSON body goes in the message's
        // "body" extra.
        m.setPassThrough(1);
        m.setExtra(Collections.singletonMap("body", body));
        // The broadcast names MiPushReceiver explicitly and carries the message under
        // "mipush_message"; draining the looper afterwards lets delivery and any list refresh
        // finish before the caller asserts.
        app.sendBroadcast(new Intent().setClass(app, MiPushReceiver.class).putExtra("mipush_message", m));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each text becomes one {"message":...} element, with a comma before every element but the
     * first; texts "a","b" give [{"message":"a"},{"message":"b"}]. Texts go in as they are, so
     * they must hold no quotes.
     */
    private static String chat(String messageId, String groupId, String name, String... texts) {
        StringBuilder body = new StringBuilder();
        for (String t : texts) {
            body.append(body.length() == 0 ? "" : ",").append("{\"message\":\"").append(t).append("\"}");
        }
        // Tests change the type by a plain string replace of "10001" on the result, so that value
        // must not occur anywhere else in the ids, names or texts passed in.
        return "{\"messageType\":\"10001\",\"messageId\":\"" + messageId + "\",\"groupId\":\"" + groupId + "\",\"groupName\":\"" + name
                + "\",\"from\":\"u1\",\"to\":\"13800001210\",\"time\":\"2024-05-01 09:00\",\"messageBody\":[" + body + "]}";
    }

    /** The rows the message tab shows: name (unread) | last message. */
    private List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the visible ConversationListFragment is read; hidden tab fragments stay in the
            // manager and are skipped.
            if (f instanceof ConversationListFragment && !f.isHidden()) {
                ListView list = f.getView().findViewById(R.id.list);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Row views are built straight from the adapter, so every entry is read even
                    // though the ListView is never measured or laid out.
                    View row = list.getAdapter().getView(i, null, list);
                    rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "|" + ((TextView) row.findViewById(android.R.id.text2)).getText());
                }
                // The empty-state view must be visible exactly when there are no rows and gone
                // otherwise.
                assertEquals(rows.isEmpty() ? View.VISIBLE : View.GONE, f.getView().findViewById(R.id.no_data).getVisibility());
            }
        }
        return rows;
    }

    @Test
    public void pushProcessorsStartWithTheAgreementTheAppShips() {
        signIn("13800001211", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both notice types already resolve to NoticeProcess once the home screen is set up,
        // before any push has arrived.
        assertTrue(Dispatcher.getInstance().getProcess("12000") instanceof NoticeProcess);
        assertTrue(Dispatcher.getInstance().getProcess("11001") instanceof NoticeProcess);
    }

    @Test
    public void chatPushesShowOnTheMessageTabAtOnce() {
        MainActivity main = messageTab();
        assertEquals(Collections.emptyList(), rows(main));
        push("mi1", chat("m1", "g1", "张三", "你好", "在吗"));
        // Two texts in one push count as two unread, and the last text is the preview; the second
        // push to g1 adds one more, giving 3.
        assertEquals(Arrays.asList("张三（2条未读）|在吗"), rows(main));
        push("mi2", chat("m2", "g1", "张三", "明天见"));
        assertEquals(Arrays.asList("张三（3条未读）|明天见"), rows(main));
        List<MessageDao> stored = DBManager.getInstance().queryMessage("g1");
        // The store keeps one entry per push, not one per text: two pushes give two entries, in
        // arrival order.
        assertEquals(2, stored.size());
        assertTrue(stored.get(0).getMessageData().contains("你好"));
        assertTrue(stored.get(1).getMessageData().contains("明天见"));
    }

    @Test
    public void noticesAndClockNoticesGoToTheirSendersConversation() {
        MainActivity main = messageTab();
        push("mi3", "{\"messageType\":\"12000\",\"from\":\"hr01\",\"time\":\"2024-05-01 10:00\",\"messageBody\":{\"title\":\"放假通知\",\"text\":\"国庆放假七天\"}}");
        push("mi4", "{\"messageType\":\"11001\",\"from\":\"hr01\",\"time\":\"2024-05-02 08:50\",\"messageBody\":{\"title\":\"打卡提醒\",\"text\":\"请按时打卡\"}}");
        // The round trip through another tab comes before the check, so the list is read after the
        // message tab is shown again.
        main.findViewById(R.id.rb_knowledge).performClick();
        main.findViewById(R.id.rb_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both notices land in one conversation keyed by the sender hr01, titled by the first
        // notice's title and previewed by the later notice's text.
        assertEquals(Arrays.asList("放假通知（2条未读）|请按时打卡"), rows(main));
        List<MessageDao> stored = DBManager.getInstance().queryMessage("hr01");
        assertEquals(Arrays.asList("12000", "11001"), Arrays.asList(stored.get(0).getType(), stored.get(1).getType()));
        assertEquals("mi3", stored.get(0).getMessageId());
        // The first notification the manager holds carries the later notice's text, and its
        // content intent carries the conversation list's tab index under "index".
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("请按时打卡", shadowOf(shown).getContentText());
        assertEquals(MainActivity.CONVERSATIONLISTFRAGMENT, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("index", 0));
    }

    @Test
    public void unknownTypesAreChatsAndBodiesWithoutATypeAreDropped() {
        MainActivity main = messageTab();
        // Type 11003 is not one of the checked notice types, yet the message is still listed as a
        // chat under its group.
        push("mi5", chat("m5", "leave1", "请假审批", "已批准").replace("10001", "11003"));
        push("mi6", "{\"groupId\":\"g6\",\"messageBody\":[{\"message\":\"无类型\"}]}");
        // mi6 has no messageType at all and mi7 an empty one; neither is listed or stored, so the
        // store's total stays at 1.
        push("mi7", chat("m7", "g7", "空类型", "无").replace("10001", ""));
        assertEquals(Arrays.asList("请假审批（1条未读）|已批准"), rows(main));
        assertEquals(1, DBManager.getInstance().queryMessage().size());
    }

    @Test
    public void noNetworkHintFollowsConnectivity() {
        // The screen is built without signing in; the hint lives in the EmployeeTalentPoolFragment
        // found among its fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hint = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmployeeTalentPoolFragment) {
                hint = f.getView().findViewById(R.id.net_view_rl);
            }
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the connectivity broadcast then delivers the
        // change, and draining the looper lets the hint update.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // A connected Wi-Fi network followed by the same broadcast must hide the hint again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hint.getVisibility());
    }
}
