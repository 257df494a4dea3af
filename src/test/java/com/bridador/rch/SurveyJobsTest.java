/*
 * Runs the appraisal survey for console users (type 4) end to end against the server's /survey
 * endpoints. The tests cover scoring a colleague from the waiting list, the read-only view of a
 * finished score and the refusal of a second score, comments written on a colleague reaching that
 * colleague, and the scored user's result screen. Users are created directly in the server store.
 * as swaps the app's in-memory user without logging in, and score posts a complete sheet through
 * HttpMethods, so a test can start from a colleague who is already scored. Lists are measured and
 * laid out by hand so that row views exist before they are read, and each wait for a server reply
 * goes through idleUntil.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.LeadershipCommentsEntity;
import com.bridador.rch.Entity.MyScoreDetailEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.AppraisalManagementActivity;
import com.bridador.rch.activity.LeadershipCommentsActivity;
import com.bridador.rch.activity.MyEvaluationResultActivity;
import com.bridador.rch.activity.MyScoreActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.LeadershipCommentsFragment;
import com.bridador.rch.fragment.MyGradeFragment;
import com.bridador.rch.fragment.WaitForScoreFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The appraisal survey of the console users (/survey/...). */
public class SurveyJobsTest extends ServerTest {

    /**
     * Creates a type 4 user with a token in the store without making it the app's user.
     */
    private Store.User colleague(String loginname) {
        Store.User u = server.store().newToken(server.store().addUser(loginname, "abc123"));
        u.usertype = "4";
        return u;
    }

    /** Makes a user of the store the app's signed-in user. */
    private void as(Store.User u) {
        // The JSON round trip copies the store user's fields with matching names into the app's
        // UserInfo.
        MyApplication.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(u), UserInfo.class));
    }

    /** The signed-in user scores a colleague through the app's calls (each item gets the value). */
    private void score(Store.User assessed, int value) {
        // The pair feedback=1 and the assessed user id selects the sheet for that colleague. The
        // same pairs then start the body that is posted.
        Map<String, String> query = new HashMap<>();
        query.put("feedback", "1");
        query.put("assessed", assessed.userid);
        Reply<HttpResult<MyScoreDetailEntity>> detail = new Reply<>();
        HttpMethods.getInstance().myScoreDetail(detail, query);
        Map<String, Object> body = new HashMap<>(query);
        // Each score of each question gets the same value, so the total is value times the number
        // of items. With three items, 4 gives 12 and 3 gives 9, the totals the tests expect.
        for (MyScoreDetailEntity.QuestionsBean q : await(detail).getData().getQuestions()) {
            for (MyScoreDetailEntity.QuestionsBean.ScoresBean s : q.getScores()) {
                s.setScored(value);
            }
        }
        // The beans edited in place above are the ones posted; detail.value is the object await
        // already returned.
        body.put("questions", detail.value.getData().getQuestions());
        Reply<HttpResult> post = new Reply<>();
        HttpMethods.getInstance().surveypost(post, RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)));
        assertEquals(0, await(post).getStatus());
    }

    /** The view of a list's row, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measures at a fixed 480 by 800 and lays the list out, so the layout manager binds rows.
        // Without a layout, findViewByPosition has no child to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A list of the shown fragment of that class. */
    private RecyclerView list(AppraisalManagementActivity a, Class<?> fragment, int id) {
        // Fragments appear only after their transactions run on the main looper, so this waits
        // until one of the class is visible before reading its view.
        idleUntil(() -> shown(a, fragment) != null);
        return shown(a, fragment).getView().findViewById(id);
    }

    private static Fragment shown(AppraisalManagementActivity a, Class<?> fragment) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // isVisible skips fragments of other tabs that stay attached but hidden.
            if (fragment.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private AppraisalManagementActivity openAppraisal() {
        return Robolectric.buildActivity(AppraisalManagementActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://feedback"))).setup().get();
    }

    /** Taps the score cell "value" of every item of the scoring sheet. */
    private static void choose(MyScoreActivity screen, int value) {
        // The sheet is an expandable list in which each child row holds a grid of score cells.
        ExpandableListView sheet = screen.findViewById(R.id.listview);
        for (int g = 0; g < sheet.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < sheet.getExpandableListAdapter().getChildrenCount(g); c++) {
                GridView cells = sheet.getExpandableListAdapter().getChildView(g, c, false, null, sheet).findViewById(R.id.gridview);
                // Cell positions start at zero, so value 4 taps the cell at position 3. The views
                // come straight from the adapters, not from a laid-out list.
                cells.getAdapter().getView(value - 1, null, cells).findViewById(R.id.text).performClick();
            }
        }
    }

    @Test
    public void colleagueIsScoredFromTheWaitingList() {
        Store.User b = colleague("13900000002");
        signIn("13900000001", "4");
        AppraisalManagementActivity appraisal = openAppraisal();
        // Waits for both the need/deal request and the department text, because the header is
        // filled from a reply.
        idleUntil(() -> server.requests().contains("/survey/need/deal") && "工程部".equals(text(appraisal, R.id.department)));
        assertEquals("13900000001", text(appraisal, R.id.name));
        // Before any score exists, the contents line is hidden.
        assertEquals(View.GONE, appraisal.findViewById(R.id.contents).getVisibility());
        RecyclerView waiting = list(appraisal, WaitForScoreFragment.class, R.id.listview);
        // One colleague gives two items. Once the colleague is scored, the count drops to 1 and
        // the no-data view shows.
        idleUntil(() -> waiting.getAdapter().getItemCount() == 2);
        View colleague = row(waiting, 0);
        assertEquals("13900000002", ((TextView) colleague.findViewById(R.id.name)).getText().toString());
        colleague.findViewById(R.id.operation).performClick();
        // The row's button starts the scoring sheet with status 0 and the colleague's user id.
        Intent sheet = shadowOf(appraisal).getNextStartedActivity();
        assertEquals("0", sheet.getStringExtra("status"));
        assertEquals(b.userid, sheet.getStringExtra("assessed"));

        MyScoreActivity screen = Robolectric.buildActivity(MyScoreActivity.class, sheet).setup().get();
        idleUntil(() -> "13900000002".equals(text(screen, R.id.name)));
        // a score left empty is refused
        screen.findViewById(R.id.button).performClick();
        assertEquals("请选择工作态度的分值", ShadowToast.getTextOfLatestToast());
        // Four points on each of the three items makes the total of 12 that the confirmation
        // dialog shows.
        choose(screen, 4);
        screen.findViewById(R.id.button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的评分为：12 分,  确定提交么？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes once the post is accepted, and the success toast follows.
        idleUntil(screen::isFinishing);
        assertEquals("评分成功，感谢您的参与！", ShadowToast.getTextOfLatestToast());

        // my scores list the colleague with the total
        ((TabLayout) appraisal.findViewById(R.id.tabl)).getTabAt(1).select();
        // Selecting the second tab shows MyGradeFragment, whose first row carries the total of 12.
        RecyclerView mine = list(appraisal, MyGradeFragment.class, R.id.listview);
        idleUntil(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals("得分：12", ((TextView) row(mine, 0).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void scoredColleagueIsShownReadOnlyAndCannotBeScoredAgain() {
        Store.User b = colleague("13900000002");
        signIn("13900000001", "4");
        // Scores 3 per item through the API, a total of 9, before any screen opens.
        score(b, 3);
        AppraisalManagementActivity appraisal = openAppraisal();
        RecyclerView waiting = list(appraisal, WaitForScoreFragment.class, R.id.listview);
        // The no-data view is a sibling of the list, so it is looked up in the list's parent.
        idleUntil(() -> ((View) waiting.getParent()).findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(1, waiting.getAdapter().getItemCount());
        ((TabLayout) appraisal.findViewById(R.id.tabl)).getTabAt(1).select();
        RecyclerView mine = list(appraisal, MyGradeFragment.class, R.id.listview);
        idleUntil(() -> mine.getAdapter().getItemCount() == 2);
        row(mine, 0).findViewById(R.id.operation).performClick();
        Intent view = shadowOf(appraisal).getNextStartedActivity();
        // The row of a colleague who is already scored opens the sheet with status 1.
        assertEquals("1", view.getStringExtra("status"));
        MyScoreActivity detail = Robolectric.buildActivity(MyScoreActivity.class, view).setup().get();
        idleUntil(() -> "9".equals(text(detail, R.id.score)));
        // In the read-only sheet the submit buttons are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.button_layout).getVisibility());

        // the sheet opened for scoring again (a list not yet refreshed) is refused
        MyScoreActivity again = Robolectric.buildActivity(MyScoreActivity.class, view.putExtra("status", "0")).setup().get();
        // The same intent with status set back to 0 stands for a list that was not refreshed. The
        // server refuses the repeated score and the screen stays open.
        idleUntil(() -> "13900000002".equals(text(again, R.id.name)));
        again.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal comes in the reply, so the test waits on the toast rather than asserting it
        // at once.
        idleUntil(() -> "您已评过分了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void commentsWrittenOnAColleagueReachTheColleague() {
        Store.User b = colleague("13900000002");
        signIn("13900000001", "4");
        score(b, 4);
        AppraisalManagementActivity appraisal = openAppraisal();
        // setTabSelection(2) selects the comments tab directly, without touching the TabLayout.
        appraisal.setTabSelection(2);
        // The writer's list is listview1, while the colleague's list of received comments below is
        // listview.
        RecyclerView toWrite = list(appraisal, LeadershipCommentsFragment.class, R.id.listview1);
        idleUntil(() -> toWrite.getAdapter().getItemCount() == 2);
        row(toWrite, 0).findViewById(R.id.operation).performClick();
        Intent sheet = shadowOf(appraisal).getNextStartedActivity();
        // A true flag extra marks the comment sheet as writable.
        assertTrue(sheet.getBooleanExtra("flag", false));
        LeadershipCommentsActivity write = Robolectric.buildActivity(LeadershipCommentsActivity.class, sheet).setup().get();
        ListView comments = write.findViewById(R.id.listview);
        // Waits until the comment list has an adapter, that is, until its data has loaded.
        idleUntil(() -> comments.getAdapter() != null);
        write.findViewById(R.id.button).performClick();
        assertEquals("请输入优点", ShadowToast.getTextOfLatestToast());
        // Fills the first two comment rows through views built from the adapter, after the empty
        // submission above was refused.
        comment(comments, 0).setText("踏实肯干");
        comment(comments, 1).setText("多与同事沟通");
        write.findViewById(R.id.button).performClick();
        idleUntil(write::isFinishing);
        assertEquals("评语已提交", ShadowToast.getTextOfLatestToast());

        // Switches the in-memory user to the colleague without a login, so later requests are made
        // as that colleague.
        as(b);
        AppraisalManagementActivity theirs = openAppraisal();
        theirs.setTabSelection(2);
        RecyclerView received = list(theirs, LeadershipCommentsFragment.class, R.id.listview);
        idleUntil(() -> received.getAdapter().getItemCount() == 2);
        View leader = row(received, 0);
        assertEquals("13900000001", ((TextView) leader.findViewById(R.id.name)).getText().toString());
        leader.findViewById(R.id.operation).performClick();
        LeadershipCommentsActivity read = Robolectric.buildActivity(LeadershipCommentsActivity.class,
                shadowOf(theirs).getNextStartedActivity()).setup().get();
        ListView written = read.findViewById(R.id.listview);
        idleUntil(() -> written.getAdapter() != null);
        assertEquals(View.GONE, read.findViewById(R.id.button).getVisibility());
        assertEquals("踏实肯干", comment(written, 0).getText().toString());
        // Received comments are shown read-only: the field is disabled and the submit button is
        // gone.
        assertFalse(comment(written, 0).isEnabled());
    }

    @Test
    public void myResultShowsMyScoresAndTheComments() {
        Store.User a = colleague("13900000001");
        Store.User b = colleague("13900000002");
        // Neither user goes through signIn. as makes the first one the scorer.
        as(a);
        score(b, 4);
        Map<String, String> page = new HashMap<>();
        page.put("page_num", "0");
        page.put("page_size", "15");
        Reply<HttpResult<LeadershipCommentsEntity>> mine = new Reply<>();
        HttpMethods.getInstance().leadershipComments(mine, page);
        // Takes the id of the first entry under by from page 0, size 15, of the comments list
        // fetched after the score.
        String id = String.valueOf(await(mine).getData().getBy().get(0).getId());
        Reply<HttpResult> post = new Reply<>();
        // Posts two comments as hand-built JSON under that entry's id.
        HttpMethods.getInstance().commentPost(post, RequestBody.create(MediaType.parse("application/json"),
                "{\"id\":\"" + id + "\",\"comments\":[{\"comments\":\"踏实肯干\"},{\"comments\":\"多与同事沟通\"}]}"));
        assertEquals(0, await(post).getStatus());

        as(b);
        AppraisalManagementActivity appraisal = openAppraisal();
        // One scoring at 4 per item puts a last score of 12 in the header.
        idleUntil(() -> "最后一次得分：12 分".equals(text(appraisal, R.id.contents)));
        MyEvaluationResultActivity result = Robolectric.buildActivity(MyEvaluationResultActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        idleUntil(() -> "本次评分：12 分".equals(text(result, R.id.contents)));
        assertEquals("13900000002", text(result, R.id.name));
        // three items in rows of three cells under three titles; the dimension list under its header
        assertEquals(12, ((GridView) result.findViewById(R.id.element)).getAdapter().getCount());
        assertEquals(4, ((ListView) result.findViewById(R.id.dimensionality)).getAdapter().getCount());
        ListView comments = result.findViewById(R.id.listview);
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("多与同事沟通", comment(comments, 1).getText().toString());
    }

    /**
     * Builds a fresh row view from the adapter at that position and returns its comments field. It
     * is not the list's on-screen child.
     */
    private static EditText comment(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.comments);
    }
}
