/*
 * Drives MainActivity's four-tab screen against ApiServer. It checks each tab's feed, paging,
 * error view and retry, the intents that taps send, results coming back from other screens, and
 * the back-to-exit rule. Helpers reach views through the fragment tree: tab(i) finds a tab
 * fragment by its name string, and list(i) returns that tab's swipe_target RecyclerView, going
 * through the Guide tab's current pager page for tab 0. sent() taps a view and captures the intent
 * started for result, so most tests stay on MainActivity. Tests that stop the server restart it on
 * the same port and reassign server.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.WebActivity;
import com.garrerio.guide.activity.personcenter.BrowedActivity;
import com.garrerio.guide.adapter.BlockAdapter;
import com.garrerio.guide.engine.JsBridge;
import com.garrerio.guide.entity.BlockEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.ApiServer;

/** The main screen: its four tabs, their block feeds, opening an item, results coming back, exit. */
public class MainJobTest extends GuideTestBase {

    /**
     * Tab fragments are tagged with these name strings, so tab(i) depends on this order matching
     * the tab order.
     */
    private static final int[] TAB_NAMES = {R.string.str_tab_1, R.string.str_tab_2, R.string.str_tab_3, R.string.str_tab_4};
    /**
     * Set by openMain, by recreate and by the server-down test. Every helper reads the activity
     * through this field.
     */
    private MainActivity main;

    private void openMain() {
        main = (MainActivity) open(MainActivity.class, null);
        // The && short-circuits, so list(0) is reached only once the Guide pager has an adapter,
        // and the wait ends when the current page shows rows.
        waitFor("the Guide tab's blocks", () -> guidePager().getAdapter() != null && count(list(0)) > 0);
    }

    private Fragment tab(int i) {
        return main.getSupportFragmentManager().findFragmentByTag(string(TAB_NAMES[i]));
    }

    private void selectTab(int i) {
        tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(i));
    }

    private ViewPager guidePager() {
        // tab(0) must already have its view, so this is only used after MainActivity has been
        // opened.
        return (ViewPager) tab(0).getView().findViewById(R.id.view_pager);
    }

    /** The list a tab shows (for the Guide tab: that of its current page). */
    private RecyclerView list(int i) {
        View root = tab(i).getView();
        if (i == 0) {
            // Page fragments are looked up by the android:switcher:<pager id>:<position> tag, so
            // this returns the fragment of the page the pager shows now.
            root = tab(0).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + guidePager().getCurrentItem()).getView();
        }
        return (RecyclerView) root.findViewById(R.id.swipe_target);
    }

    private static int count(RecyclerView list) {
        // A list whose adapter is not set yet counts as 0 rows, so wait conditions can poll before
        // the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to a row and returns the row's view. */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled first and then settled.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling up at the end of the list (dy < 0), or down at its top. */
    private void pullList(RecyclerView list, int dy) {
        // The pull goes to the list's parent, the swipe layout. Before it, the list is scrolled to
        // the last row for a load-more or to row 0 for a refresh.
        row(list, dy < 0 ? count(list) - 1 : 0);
        pull((View) list.getParent(), dy);
    }

    /** The view a finger taps to hit the text shown under root. */
    private static View find(View root, String text) {
        View v = withText(root, text);
        // Texts are often not clickable themselves, so the walk climbs to the nearest ancestor
        // that has a click listener, the view a finger's tap would reach.
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Taps the view and returns the intent that leaves MainActivity for a result (kept from starting).
     * The app's own classes read the wall clock (they are not instrumented) and drop taps within
     * 800 ms of the last one, so real time passes too.
     */
    private Intent sent(View view) {
        after(1000);
        // 850 ms is just over the 800 ms window, so back-to-back calls to sent() each count as a
        // new tap.
        Host.sleep(850);
        view.performClick();
        // Robolectric records startActivityForResult instead of launching the screen, so
        // MainActivity stays on top. Every intent captured here must carry request code 301.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(301, started.requestCode);
        Host.nextStarted();
        return started.intent;
    }

    private static String target(Intent intent) {
        // The greedy .*\. removes everything up to the last dot. For example,
        // com.garrerio.guide.activity.others.GoodsActivity becomes GoodsActivity.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private void back() {
        // Both the down and the up event are dispatched, as a real press sends. settle() then lets
        // the toast or finish take effect.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void mainShowsFourTabsWithIconsAndNamesAndSwitchesTabs() {
        openMain();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Row 0 holds the icons expected while tab 0 is selected, and row 1 those after tab 1 is
        // selected. Only the selected tab uses its _selected drawable.
        int[][] icons = {{R.drawable.img_tab_1_selected, R.drawable.img_tab_2_normal, R.drawable.img_tab_3_normal, R.drawable.img_tab_4_normal},
                {R.drawable.img_tab_1_normal, R.drawable.img_tab_2_selected, R.drawable.img_tab_3_normal, R.drawable.img_tab_4_normal}};
        for (int shown = 0; shown < 2; shown++) {
            if (shown == 1) {
                selectTab(1);
            }
            for (int i = 0; i < 4; i++) {
                View tab = tabs.getChildTabViewAt(i);
                assertEquals(string(TAB_NAMES[i]), ((TextView) tab.findViewById(R.id.txt_tab)).getText().toString());
                ImageView icon = (ImageView) tab.findViewById(R.id.img_tab);
                // getCurrent() gives the drawable now drawn for the icon's state, and its shadow
                // tells which resource it was made from.
                assertEquals(icons[shown][i], shadowOf(icon.getDrawable().getCurrent()).getCreatedFromResId());
            }
        }
        assertTrue(tab(1).isVisible());
        assertTrue(texts().contains(string(R.string.str_tab_2)));
    }

    @Test
    public void guideTabShowsItsPagesWithBlocksOfEveryStylePullsToRefreshAndPages() {
        openMain();
        View indicator = tab(0).getView().findViewById(R.id.page_indicator);
        // The Guide tab's indicator names its two pages.
        assertEquals(List.of("推荐", "好物"), Host.texts(indicator));
        RecyclerView list = list(0);
        assertEquals(5, count(list));

        // The pull starts from the last of the first five rows, and a second page brings the count
        // to ten.
        pullList(list, -600);
        waitFor("page 2", () -> count(list) == 10);
        Set<Integer> styles = new HashSet<>();
        // Each row is scrolled in before its view type is read, because holders exist only for
        // laid-out rows. The two pages together must cover view types 1 to 9.
        for (int i = 0; i < count(list); i++) {
            row(list, i);
            styles.add(list.findViewHolderForAdapterPosition(i).getItemViewType());
        }
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), styles);
        assertTrue(Host.texts(row(list, 8)).contains("复古跑步运动鞋"));

        // A pull down from the top refreshes back to the first page of five rows.
        pullList(list, 600);
        waitFor("page 1 again", () -> count(list) == 5);

        // The search button sends the page id 6005 as its content id.
        Intent search = sent(tab(0).getView().findViewById(R.id.right_btn));
        assertEquals("SearchActivity", target(search));
        assertEquals("6005", search.getStringExtra("intent_content_id"));
    }

    @Test
    public void recreatedMainShowsTheGuideTabsBlocksAgain() {
        openMain();
        // recreate replaces the activity instance, so main is reassigned. The wait requires the
        // same five rows as the first load.
        main = (MainActivity) stack.recreate();
        waitFor("the Guide tab's blocks", () -> guidePager().getAdapter() != null && count(list(0)) == 5);
    }

    @Test
    public void tagBlockChangeDrawsFromAllItsTags() {
        openMain();
        RecyclerView list = list(0);
        pullList(list, -600);
        waitFor("page 2", () -> count(list) == 10);
        // The same tags view is read after every change tap, and 20 taps must together show all
        // nine tags, not a fixed subset.
        View tags = row(list, 7).findViewById(R.id.tagListView);
        Set<String> seen = new HashSet<>(Host.texts(tags));
        for (int i = 0; i < 20; i++) {
            Host.sleep(850); // see sent()
            tap(row(list, 7).findViewById(R.id.btn_change));
            seen.addAll(Host.texts(tags));
        }
        assertEquals(Set.of("连衣裙", "T恤", "耳机", "运动鞋", "口红", "背包", "手表", "零食", "保温杯"), seen);
    }

    /**
     * A block row bound again (a refresh, a recycled holder) shows its new block: content that an
     * empty block hid comes back, and squares and tags of the last block go.
     */
    @Test
    public void aBlockRowBoundAgainShowsItsNewBlock() throws Exception {
        openMain();
        // The first page's ten blocks are fetched straight from the server to build two lists: one
        // bound first and one bound after.
        List<BlockEntity> full = JSON.parseArray(post("/page/content?page_id=6001&pages=1&blocks=10", "")
                .getJSONObject("success").getString("blocklist"), BlockEntity.class);
        List<BlockEntity> before = new ArrayList<>();
        List<BlockEntity> after = new ArrayList<>();
        for (BlockEntity block : full) {
            BlockEntity bare = new BlockEntity();
            bare.setStyle(block.getStyle());
            bare.setName("空" + block.getName());
            // Bare copies keep the style and a prefixed name but no contents. Style 8 gets a null
            // contentlist, and every other style gets an empty list.
            bare.setContentlist(block.getStyle() == 8 ? null : new ArrayList<>());
            // Styles 2 and 8 go from full to bare, and every other style goes from bare to full,
            // so the rebind is checked in both directions.
            boolean emptied = block.getStyle() == 2 || block.getStyle() == 8;
            before.add(emptied ? block : bare);
            after.add(emptied ? bare : block);
        }
        RecyclerView list = list(0);
        // The later refill of before, followed by notifyDataSetChanged, is what turns the bound
        // rows into the after blocks.
        BlockAdapter adapter = new BlockAdapter("6001", before, main, false);
        list.setAdapter(adapter);
        for (int i = 0; i < before.size(); i++) {
            // Binding every row once first means the second pass rebinds holders that already
            // showed the other block.
            row(list, i);
        }
        before.clear();
        before.addAll(after);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < after.size(); i++) {
            View row = row(list, i);
            BlockEntity block = after.get(i);
            if (block.getStyle() == 2) {
                // Style 2 is now bare, so its inner recycler must keep no child views from the
                // full block.
                assertEquals(0, ((RecyclerView) row.findViewById(R.id.recycler)).getChildCount());
            } else if (block.getStyle() == 8) {
                // Style 8 is now bare with null contents, so after a change tap only the block
                // name and the change button's text remain.
                tap(row.findViewById(R.id.btn_change));
                assertEquals(List.of("空热门搜索", "换一换"), Host.texts(row));
            } else if (block.getStyle() != 1) {
                assertTrue(block.getName(), Host.texts(row).contains(block.getContentlist().get(0).getName()));
            }
        }
    }

    @Test
    public void hotTabShowsATwoColumnGoodsGridThatPages() {
        openMain();
        selectTab(1);
        waitFor("the goods", () -> count(list(1)) == 10);
        RecyclerView grid = list(1);
        // The Hot tab lays its goods out two per grid row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(List.of("碎花雪纺连衣裙", "￥159.00", "0"), Host.texts(row(grid, 0)));

        pullList(grid, -600);
        waitFor("page 2", () -> count(grid) == 20);
        assertFalse(server.lastHeaders("/ec/v1/block/content").isEmpty());
        // Row 10 is the first goods of the second page, and it opens GoodsActivity with id 1011.
        Intent goods = sent(find(row(grid, 10), "宽松印花T恤"));
        assertEquals("GoodsActivity", target(goods));
        assertEquals("1011", goods.getStringExtra("intent_content_id"));
    }

    @Test
    public void hotTabsFailedLoadMoreIsAskedForAgainAfterTheRetry() {
        openMain();
        selectTab(1);
        waitFor("the goods", () -> count(list(1)) == 10);
        int port = server.port();
        // The port is kept before stopping, so the server can come back where the app's requests
        // already point.
        server.stop();
        pullList(list(1), -600);
        View error = tab(1).getView().findViewById(R.id.lt_load_error);
        waitFor("the error view", error::isShown);
        server = ApiServer.start(port);
        // Tapping the error view retries, and the view tagged loadingView going away marks page 1
        // as loaded again.
        tap(error);
        waitFor("page 1 again", () -> tab(1).getView().findViewWithTag("loadingView") == null);
        // The next pull must again bring page 2, so the failed load-more did not count as a loaded
        // page.
        pullList(list(1), -600);
        waitFor("page 2", () -> count(list(1)) == 20);
        assertTrue(Host.texts(row(list(1), 10)).contains("宽松印花T恤"));
    }

    @Test
    public void pullsBeforeTheHotAndTopicGroupsAnswerStopTheirSpinners() throws Exception {
        openMain();
        int port = server.port();
        server.stop();
        // A bare ServerSocket listens on the old port but never answers, so requests hang. The
        // pulls must still leave neither spinner running.
        ServerSocket slow = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        for (int i = 1; i <= 2; i++) {
            selectTab(i);
            SwipeToLoadLayout layout = (SwipeToLoadLayout) tab(i).getView().findViewById(R.id.swipe_layout);
            pull(layout, -600);
            // Tabs 1 and 2 are checked: each gets one pull up and one pull down while no answer
            // comes.
            assertFalse(layout.isLoadingMore());
            pull(layout, 600);
            assertFalse(layout.isRefreshing());
        }
        // The silent socket is closed first so that ApiServer can bind the same port.
        slow.close();
        server = ApiServer.start(port);
    }

    @Test
    public void topicTabShowsItsBlocksAndPages() {
        openMain();
        selectTab(2);
        waitFor("the topic blocks", () -> count(list(2)) == 3);
        RecyclerView list = list(2);
        assertTrue(texts().containsAll(List.of("本周专题", "夏日清凉好物")));

        pullList(list, -600);
        SwipeToLoadLayout layout = (SwipeToLoadLayout) list.getParent();
        // The Topic list has no second page, so the wait is for the load-more spinner to stop, and
        // the count then stays at three.
        waitFor("the last page", () -> !layout.isLoadingMore());
        assertEquals(3, count(list));
        Intent title = sent(find(row(list, 0), "本周专题"));
        assertEquals("ListActivity", target(title));
        assertEquals(100, title.getIntExtra("intent_action", 0));
        assertEquals("7012", title.getStringExtra("intent_content_id"));
        // A title tap sends the page id 6004 beside the block id.
        assertEquals("6004", title.getStringExtra("page_id"));
    }

    @Test
    public void personTabShowsTheLoggedOutStateAndItsButtonsOpenTheirScreens() {
        openMain();
        selectTab(3);
        assertEquals(string(R.string.str_not_login), ((TextView) view(R.id.txt_nickname)).getText().toString());
        assertEquals(R.mipmap.def_photo, shadowOf(((ImageView) view(R.id.img_person)).getDrawable()).getCreatedFromResId());
        // Logged out: no nickname, the default photo, and no message tip.
        assertEquals(View.GONE, view(R.id.img_tip_msg).getVisibility());

        int[] buttons = {R.id.btn_login, R.id.btn_browsed, R.id.btn_collection, R.id.btn_msg, R.id.btn_submission,
                R.id.btn_feedback, R.id.btn_setting};
        List<String> opened = new ArrayList<>();
        for (int id : buttons) {
            // Each button sends its own intent. Collection while logged out goes to LoginActivity
            // and shows a toast.
            opened.add(target(sent(view(id))));
            if (id == R.id.btn_collection) {
                assertEquals(string(R.string.str_please_login), toast());
            }
        }
        assertEquals(List.of("LoginActivity", "BrowedActivity", "LoginActivity", "MsgActivity", "SubmissionActivity",
                "FeedbackActivity", "SettingActivity"), opened);
    }

    @Test
    public void blockTitleAndContentTapsSendTheRightIntents() {
        openMain();
        RecyclerView list = list(0);
        // Row 2's title sends list action 100 with its block id and page id, while its content
        // sends TopicActivity.
        Intent title = sent(find(row(list, 2), "精选专题"));
        assertEquals("ListActivity", target(title));
        assertEquals(100, title.getIntExtra("intent_action", 0));
        assertEquals("7003", title.getStringExtra("intent_content_id"));
        assertEquals("6001", title.getStringExtra("page_id"));

        Intent topic = sent(find(row(list, 2), "夏日清凉好物"));
        assertEquals("TopicActivity", target(topic));
        assertEquals("3001", topic.getStringExtra("intent_content_id"));

        // The circle block holds a link of each kind: name, screen, intent_action, content id.
        String[][] links = {{"数码", "ListActivity", "102", "5002"}, {"好物推荐", "ListActivity", "105", "6002"},
                {"猜你喜欢", "ListActivity", "103", "7009"}, {"夏日活动专场", "WebActivity", "205", "8001"},
                {"会员福利", "WebActivity", "206", "8002"}};
        // The link's name is passed as the assertion message, so a failure names the link.
        for (String[] link : links) {
            Intent intent = sent(find(row(list, 4), link[0]));
            assertEquals(link[0], link[1], target(intent));
            assertEquals(link[0], Integer.parseInt(link[2]), intent.getIntExtra("intent_action", 0));
            assertEquals(link[0], link[3], intent.getStringExtra("intent_content_id"));
        }
        // The web link is sent again to read its url and title extras.
        Intent web = sent(find(row(list, 4), "夏日活动专场"));
        assertEquals(server.rootUrl() + "/files/web.html", web.getStringExtra("intent_url"));
        assertEquals("夏日活动专场", web.getStringExtra("intent_info"));
    }

    @Test
    public void resultsComingBackSelectTheAskedGuidePageOrTheTopicTab() {
        openMain();
        // A web page opened from the Guide tab asks (through the JS bridge) for tab 1, page 2.
        tap(find(row(list(0), 4), "夏日活动专场"));
        assertTrue(top() instanceof WebActivity);
        WebView web = (WebView) top().findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("IMreadClient")).gotoSelect("{\"type\":1,\"location\":2}");
        // settle() lets the result reach MainActivity, which must be back on top.
        settle();
        assertSame(main, top());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The request type 1, location 2 arrives as tab 0 and pager item 1, one less each.
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(1, guidePager().getCurrentItem());

        // An empty browsing history, tapped, sends the user to the Topic tab (101).
        selectTab(3);
        tap(view(R.id.btn_browsed));
        assertTrue(top() instanceof BrowedActivity);
        tap(view(R.id.btn_to_topic));
        assertSame(main, top());
        // The Topic tab is at index 2.
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsExits() {
        openMain();
        // The first back press only shows a hint toast.
        back();
        assertEquals(string(R.string.str_one_more_exit), toast());
        Host.sleep(2100); // the app times the presses by the wall clock
        back();
        // Two toasts and no finish: a press more than two seconds after the last counts as a first
        // press again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        SecurityManager system = System.getSecurityManager();
        // This manager permits everything but turns System.exit into an exception, so a third
        // press within two seconds can be seen calling exit(0) without ending the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so the rest of the run uses the original manager.
            System.setSecurityManager(system);
        }
        // The activity has been finished by the time exit is reached.
        assertTrue(main.isFinishing());
    }

    @Test
    public void withTheServerDownTheGuideTabShowsItsErrorViewWhoseRetryLoads() {
        // The server is down before MainActivity opens, so the very first Guide load fails.
        int port = server.port();
        server.stop();
        main = (MainActivity) open(MainActivity.class, null);
        View error = tab(0).getView().findViewById(R.id.lt_load_error);
        waitFor("the error view", error::isShown);
        assertEquals(string(R.string.str_un_know_error), toast());

        server = ApiServer.start(port);
        tap(error);
        // The retry must load the same five Guide rows as a normal start.
        waitFor("the Guide tab's blocks", () -> guidePager().getAdapter() != null && count(list(0)) == 5);
        assertTrue(texts().contains("推荐"));
    }
}
