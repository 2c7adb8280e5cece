/*
 * Drives the main screen's person tab through its three lists (messages, collections and browsing
 * history) against the stub server and the local history database. The tests check paging, row
 * taps, swipe-to-delete and each list's empty view. The helpers follow one pattern: find the
 * screen's RecyclerView by R.id.swipe_target inside a decor view or a ViewPager page, then read
 * its row count or its texts. An action is followed by settle() or waitFor before the assertions,
 * so that posted UI work has run. Tests that need the server's per-user data call loggedIn before
 * opening the screen.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.HistoryGoodsEntity;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.HomeGoodsActivity;
import com.garrerio.guide.activity.others.TopicActivity;
import com.garrerio.guide.activity.personcenter.BrowedActivity;
import com.garrerio.guide.activity.personcenter.CollectionActivity;
import com.garrerio.guide.activity.personcenter.MsgActivity;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.entity.User;

import org.junit.Test;

import java.util.List;

/** The person tab's lists: messages, my collections, browsing history; their empty views. */
public class PersonListsJobTest extends GuideTestBase {

    /** The main screen on its person tab (Robolectric's TabHost draws no tab views: selected as a tab tap does). */
    private void personTab() {
        open(MainActivity.class, null);
        ((FragmentTabHost) view(android.R.id.tabhost)).setCurrentTab(3);
        // Lets the tab's fragment attach so that view lookups such as R.id.btn_msg find it.
        settle();
    }

    private RecyclerView list(View root) {
        return root.findViewById(R.id.swipe_target);
    }

    private int rows(View root) {
        RecyclerView list = list(root);
        // Returns -1 while no adapter is set, so a waitFor condition such as rows == 10 stays
        // false instead of throwing a NullPointerException.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private View row(View root, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // scroll there and settle first; without this, row 9 of a 10-row page could come back
        // null.
        list(root).scrollToPosition(position);
        settle();
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> texts(View root) {
        return Host.texts(root);
    }

    /** A finger dragging the row left until its menu shows, then a tap on the row's delete button. */
    private void swipeDelete(View row) {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // The finger starts at 90% of the row's width, at half its height.
        float x = at[0] + row.getWidth() * 0.9f;
        float y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        ViewGroup root = (ViewGroup) top().getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each 6% of the width further left; on a 320 px row the finger
        // goes from 288 to 96, which is 192 px or 60% of the width.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - row.getWidth() * 0.06f * i, y, 0));
        }
        // The finger lifts at the last move's position, 120 ms after the down event.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - row.getWidth() * 0.6f, y, 0));
        settle();
        View delete = row.findViewById(R.id.btDelete);
        // A positive scrollX shows that the row's content slid left to uncover its menu.
        assertTrue("the delete button shows", row.getScrollX() > 0 && delete.isShown());
        tap(delete);
    }

    private void back() {
        // Finishing the activity directly, then settling, lets the screen below resume before the
        // next lookup.
        top().finish();
        settle();
    }

    /** The empty view's button takes the user back to the main screen's Topic tab. */
    private void emptyLeadsToTopicTab(View root, int message) {
        assertTrue(texts(root).contains(string(message)));
        tap(root.findViewById(R.id.btn_to_topic));
        assertTrue(top() instanceof MainActivity);
        // The Topic tab is index 2 on the main screen's tab host.
        assertEquals(2, ((FragmentTabHost) view(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void messagesPageOpenAndADeletedOneStaysGone() throws Exception {
        personTab();
        tap(view(R.id.btn_msg));
        assertTrue(top() instanceof MsgActivity);
        View screen = top().getWindow().getDecorView();
        // The first page holds 10 messages.
        waitFor("the first page", () -> rows(screen) == 10);
        assertTrue(texts(screen).containsAll(List.of("降价提醒", "碎花雪纺连衣裙", "攻略推荐", "蓝牙耳机选购指南")));
        // The list is scrolled to its last row so that the upward pull asks for the next page.
        row(screen, 9);
        pull(view(R.id.swipe_layout), -400);
        // The second page adds 6 rows, for 16 in all.
        waitFor("the second page", () -> rows(screen) == 16);
        assertTrue(texts(row(screen, 3)).contains("乐购坊新版本已发布，快来体验吧"));

        // Row 0's content button opens the goods screen with content id 1001.
        tap(row(screen, 0).findViewById(R.id.btn_lt_content));
        assertTrue(top() instanceof GoodsActivity);
        assertEquals("1001", top().getIntent().getStringExtra("intent_content_id"));
        back();

        swipeDelete(row(screen, 0));
        // One row fewer than 16, which is 15, shows that the delete took effect in the list.
        waitFor("the row to go", () -> rows(screen) == 15);
        assertFalse(texts(screen).contains("碎花雪纺连衣裙"));

        // Logged in, the server lists the message again for the user; this device still hides it.
        loggedIn("13800138000", "secret1");
        // Leaves this MsgActivity so that the tap below opens a new one that loads from scratch.
        back();
        tap(view(R.id.btn_msg));
        View again = top().getWindow().getDecorView();
        // 9 rather than the first page's 10: the message this device hid is dropped from what the
        // server now lists.
        waitFor("the first page", () -> rows(again) == 9);
        assertFalse(texts(again).contains("碎花雪纺连衣裙"));
    }

    @Test
    public void redDotShowsUnreadMessagesUntilTheyAreListed() throws Exception {
        loggedIn("13800138001", "secret1");
        personTab();
        // With a logged-in user, unread messages show the dot on the person tab.
        waitFor("the red dot", () -> view(R.id.img_tip_msg).getVisibility() == View.VISIBLE);
        tap(view(R.id.btn_msg));
        View screen = top().getWindow().getDecorView();
        waitFor("the messages", () -> rows(screen) == 10);
        back();
        // Once the message list has been shown, returning to the main screen hides the dot.
        waitFor("the red dot to go", () -> view(R.id.img_tip_msg).getVisibility() == View.GONE);
    }

    @Test
    public void aFailedDeleteDropsANoticeButKeepsAGoodsMessage() throws Exception {
        User user = loggedIn("13800138002", "secret1");
        open(MsgActivity.class, null);
        View screen = top().getWindow().getDecorView();
        waitFor("the messages", () -> rows(screen) == 10);
        // Another device of the same user deleted both meanwhile.
        post("/me/message/delete?token=" + user.getToken(), "id=9001");
        post("/me/message/delete?token=" + user.getToken(), "id=9004");

        // The delete of row 0 fails: a toast shows the server's error and all 10 rows stay.
        swipeDelete(row(screen, 0));
        waitFor("the error", () -> "消息不存在或已删除".equals(toast()));
        assertEquals(10, rows(screen));
        swipeDelete(row(screen, 3));
        // The delete of row 3 also targets a message the server no longer has, yet the row goes,
        // leaving 9.
        waitFor("the notice to go", () -> rows(screen) == 9);
    }

    @Test
    public void noMessagesShowTheEmptyViewLeadingToTopics() throws Exception {
        User user = loggedIn("13800138003", "secret1");
        // Ids 9001 to 9016 make 16 deletions, as many as the two pages of 16 messages in the first
        // test.
        for (int id = 9001; id <= 9016; id++) {
            post("/me/message/delete?token=" + user.getToken(), "id=" + id);
        }
        personTab();
        tap(view(R.id.btn_msg));
        View screen = top().getWindow().getDecorView();
        waitFor("the empty view", () -> view(R.id.lt_empty).isShown());
        emptyLeadsToTopicTab(screen, R.string.str_msg_null);
    }

    private View page(int index) {
        // The tag a FragmentPagerAdapter gives the page at index on this view pager.
        return ((FragmentActivity) top()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
    }

    @Test
    public void collectionsShowPerTabOpenAndADeletedOneLeavesTheServer() throws Exception {
        User user = loggedIn("13800138004", "secret1");
        // Content types 1, 2 and 3 fill the goods, guides and topics tabs, which are pages 0, 1
        // and 2.
        post("/collect/add?token=" + user.getToken(), "content_id=1001&type=1");
        post("/collect/add?token=" + user.getToken(), "content_id=2001&type=2");
        post("/collect/add?token=" + user.getToken(), "content_id=3001&type=3");
        personTab();
        tap(view(R.id.btn_collection));
        assertTrue(top() instanceof CollectionActivity);
        waitFor("the goods", () -> rows(page(0)) == 1);
        assertTrue(texts(page(0)).contains("碎花雪纺连衣裙"));

        // The user taps the guides tab, then the topics tab before the lists come in.
        view(R.id.txt_strategy).performClick();
        view(R.id.txt_theme).performClick();
        settle();
        waitFor("the topics", () -> rows(page(2)) == 1);
        assertTrue(texts(page(2)).contains("夏日清凉好物"));
        // The cursor slides under the third tab.
        Animation slide = view(R.id.img_cursor).getAnimation();
        Transformation at = new Transformation();
        // Evaluating the animation 1000 ms after a start time of 0 reads its end state; matrix
        // value 2 is the X translation, compared with the third tab's left edge to within 2 px.
        slide.setStartTime(0);
        slide.getTransformation(1000, at);
        float[] m = new float[9];
        at.getMatrix().getValues(m);
        assertEquals(view(R.id.txt_theme).getLeft(), m[2], 2);

        tap(row(page(2), 0).findViewById(R.id.lt_content));
        assertTrue(top() instanceof TopicActivity);
        assertEquals("3001", top().getIntent().getStringExtra("intent_content_id"));
        back();
        tap(view(R.id.txt_strategy));
        waitFor("the guides", () -> rows(page(1)) == 1);
        assertTrue(texts(page(1)).contains("夏季连衣裙怎么挑"));

        tap(view(R.id.txt_goods));
        swipeDelete(row(page(0), 0));
        waitFor("the goods to go", () -> rows(page(0)) == 0);
        // The deleted goods' collect count drops to 0, while the guide collected separately keeps
        // 1.
        assertEquals(0, server.collectUv("1001"));
        assertEquals(1, server.collectUv("2001"));
        waitFor("the empty tab", () -> page(0).findViewById(R.id.lt_empty).isShown());
        emptyLeadsToTopicTab(page(0), R.string.str_coll_goods_null);
    }

    private void see(Class<? extends Activity> screen, String id, int seen) {
        Intent extras = new Intent();
        extras.putExtra("intent_content_id", id);
        open(screen, extras);
        // The history count must reach seen, so calls pass 1, 2, 3 in the order the screens are
        // opened.
        waitFor("the history to record " + id, () -> HistoryDbManager.getInstance().getHistory().size() == seen);
        back();
    }

    @Test
    public void historyListsGoodsSeenNewestFirstOpensAndDeletes() {
        // Seen in the order 1001, 1025, 1002, so the list shows 1002 first and 1001 last.
        see(GoodsActivity.class, "1001", 1);
        see(HomeGoodsActivity.class, "1025", 2);
        see(GoodsActivity.class, "1002", 3);
        personTab();
        tap(view(R.id.btn_browsed));
        assertTrue(top() instanceof BrowedActivity);
        View screen = top().getWindow().getDecorView();
        assertEquals(3, rows(screen));
        // Row 0 also carries the relative-time label for an item seen moments ago.
        assertTrue(texts(row(screen, 0)).containsAll(List.of("纯棉圆领T恤", "刚刚")));
        assertTrue(texts(row(screen, 1)).containsAll(List.of("实木砧板", "刚刚")));
        assertTrue(texts(row(screen, 2)).contains("碎花雪纺连衣裙"));

        tap(row(screen, 1).findViewById(R.id.lt_content));
        // An item seen on HomeGoodsActivity reopens HomeGoodsActivity, not GoodsActivity.
        assertTrue(top() instanceof HomeGoodsActivity);
        assertEquals("1025", top().getIntent().getStringExtra("intent_content_id"));
        back();

        swipeDelete(row(screen, 0));
        // No waitFor is needed here: the local history row goes at once.
        assertEquals(2, rows(screen));
        back();
        tap(view(R.id.btn_browsed));
        View again = top().getWindow().getDecorView();
        // Reopening the history screen shows that the delete was stored, not only hidden in the
        // view.
        assertEquals(2, rows(again));
        assertFalse(texts(again).contains("纯棉圆领T恤"));
    }

    @Test
    public void noHistoryShowsTheEmptyViewLeadingToTopics() {
        personTab();
        tap(view(R.id.btn_browsed));
        emptyLeadsToTopicTab(top().getWindow().getDecorView(), R.string.str_brow_null);
    }

    @Test
    public void historyKeepsTheLatestThirtyGoods() {
        // Saves 31 goods with ids 1001 to 1031, in that order.
        for (int i = 1; i <= 31; i++) {
            ContentlistEntity goods = new ContentlistEntity();
            goods.setContent_id(String.valueOf(1000 + i));
            goods.setType(1);
            HistoryDbManager.getInstance().saveGoods(goods, i);
        }
        List<HistoryGoodsEntity> kept = HistoryDbManager.getInstance().getHistory();
        // Only 30 are kept: the newest, 1031, comes first; the oldest kept is 1002; the first one
        // saved, 1001, is dropped.
        assertEquals(30, kept.size());
        assertEquals("1031", kept.get(0).getEntity().getContent_id());
        assertEquals("1002", kept.get(29).getEntity().getContent_id());
    }
}
