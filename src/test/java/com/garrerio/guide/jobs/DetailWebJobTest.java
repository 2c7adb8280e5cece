/*
 * Tests the topic and guide detail screens, the url and headers WebActivity loads for each
 * intent_action, and the bridge object that pages call as window.IMreadClient. The page helper
 * plays the part of a page: it finds the object registered on the shadow WebView, requires the
 * named method to carry @JavascriptInterface, calls it on a separate thread named JavaBridge,
 * waits for that thread, then settles the main looper so anything the method posted gets to run.
 * Bridge tests begin on a web item opened from the home page, so calls that return to a main tab
 * have a main screen to go back to.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.GuideActivity;
import com.garrerio.guide.activity.others.GuideTestActivity;
import com.garrerio.guide.activity.others.TopicActivity;
import com.garrerio.guide.activity.others.WebActivity;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.widget.CustomWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

/** Topic and guide detail, web pages, and pages calling the app through window.IMreadClient. */
public class DetailWebJobTest extends GuideTestBase {

    private static Intent content(String id) {
        return new Intent().putExtra("intent_content_id", id);
    }

    private WebView web() {
        return view(R.id.webView);
    }

    /** The page calls window.IMreadClient.method(arg): the WebView runs it on its JavaBridge thread. */
    private void page(String method, Object arg) throws Exception {
        Object bridge = shadowOf(web()).getJavascriptInterface("IMreadClient");
        // The first public method with this name is taken, so overloads are not told apart.
        Method m = Arrays.stream(bridge.getClass().getMethods()).filter(x -> x.getName().equals(method)).findFirst().get();
        // Since API 17 a page can reach only methods marked with this annotation, so the test
        // rejects any other method.
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        // Holds what the bridge thread threw so the test thread can assert on it after join.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                m.invoke(bridge, arg);
            } catch (Exception e) {
                // invoke wraps the method's own exception, so getCause unwraps it.
                thrown[0] = e.getCause();
            }
        }, "JavaBridge");
        thread.start();
        // join makes the call finish first, so anything it posted to the main thread is queued
        // before settle runs it.
        thread.join();
        assertEquals(null, thrown[0]);
        settle();
    }

    private void openWebItemFromHome() {
        open(MainActivity.class, null);
        // Waits until the home page can scroll to its 精选专题 section, a sign that its data has
        // arrived.
        waitFor("the home page", () -> scrolledTo("精选专题") != null);
        tap(tappable("夏日活动专场"));
        assertEquals(server.rootUrl() + "/files/web.html", shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void topicShowsItsItemsPageByPageAndOpensThem() {
        open(TopicActivity.class, content("3001"));
        RecyclerView list = view(R.id.swipe_target);
        waitFor("page 1", () -> texts().contains("碎花雪纺连衣裙"));
        assertTrue(texts().containsAll(Arrays.asList("夏日清凉好物", "夏日清凉好物，编辑精选推荐。")));
        // The first page gives 11 adapter items and the second brings the total to 17; a pull down
        // refreshes the list back to 11.
        assertEquals(11, list.getAdapter().getItemCount());

        // Scrolling far down the list makes the go-top button visible.
        list.scrollToPosition(10);
        settle();
        View goTop = view(R.id.btn_go_top);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        // A negative pull drags up at the end of the list and loads the next page, while a
        // positive one refreshes from page 1.
        pull(view(R.id.swipe_layout), -300);
        waitFor("page 2 appended", () -> list.getAdapter().getItemCount() == 17);
        list.scrollToPosition(16);
        settle();
        assertTrue(texts().contains("手表保养小知识"));

        tap(goTop);
        // Go-top brings the first item back into view and hides the button again.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, goTop.getVisibility());
        pull(view(R.id.swipe_layout), 300);
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 11);

        tap(tappable("纯棉圆领T恤"));
        assertTrue(top() instanceof GoodsActivity);
        assertEquals("1002", top().getIntent().getStringExtra("intent_content_id"));
    }

    @Test
    public void guideShowsItsHeaderCountAndPageWithGoTopAndShare() {
        open(GuideActivity.class, content("2001"));
        waitFor("the guide", () -> texts().contains("夏季连衣裙怎么挑"));
        // The "0" is the count shown in the guide's header.
        assertTrue(texts().containsAll(Arrays.asList("三分钟看懂：夏季连衣裙怎么挑", "0")));
        waitFor("its page", () -> shadowOf(web()).getLastLoadedUrl() != null);
        assertEquals(server.rootUrl() + "/files/guide.html", shadowOf(web()).getLastLoadedUrl());
        // The guide page is requested with the app's own garrerio header.
        assertEquals("garrerio", shadowOf(web()).getLastAdditionalHttpHeaders().get("garrerio"));

        View goTop = view(R.id.btn_go_top);
        // Scrolling the page 3000 px down shows go-top; tapping it puts the scroll back at 0 and
        // hides the button.
        web().scrollTo(0, 3000);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        tap(goTop);
        assertEquals(0, web().getScrollY());
        assertEquals(View.GONE, goTop.getVisibility());

        waitFor("the share button", () -> view(R.id.right_btn).getVisibility() == View.VISIBLE);
        tap(view(R.id.right_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // GuideTestActivity is checked only for loading its guide text and its page.
        open(GuideTestActivity.class, content("2002"));
        waitFor("the test screen's guide", () -> texts().contains("蓝牙耳机选购指南"));
        waitFor("its page", () -> shadowOf(web()).getLastLoadedUrl() != null);
    }

    @Test
    public void webPagesLoadTheirUrlsAnd206SendsTheCommonHeaders() {
        String url = server.rootUrl() + "/files/web.html";
        // Each row holds the intent_action, the url the page must load and a title that must be on
        // screen (empty means unchecked); 202 and 203 load fixed addresses and ignore the url
        // passed in, while 205 and 206 load it.
        String[][] cases = {{"202", ApiUrls.compactIframeUrl(), string(R.string.str_btn_agreement)},
                {"203", "http://www.shopguide.example/", string(R.string.str_official_website)}, {"205", url, ""}, {"206", url, ""}};
        for (String[] c : cases) {
            open(WebActivity.class, new Intent().putExtra("intent_action", Integer.parseInt(c[0])).putExtra("intent_url", url));
            assertEquals(c[1], shadowOf(web()).getLastLoadedUrl());
            assertTrue(c[2].isEmpty() || texts().contains(c[2]));
            Map<String, String> headers = shadowOf(web()).getLastAdditionalHttpHeaders();
            assertEquals("http://m.shopguide.example", headers.get("Referer"));
            // All four cases send the Referer header, and only 206 adds Info-Platform set to
            // android.
            assertEquals(c[0].equals("206"), "android".equals(headers.get("Info-Platform")));
        }
    }

    @Test
    public void pagesReturnToMainTabsAndTheGuidePage() throws Exception {
        openWebItemFromHome();
        // Type 1 with location 2 goes back to the main screen with its view pager on item 1.
        page("gotoSelect", "{\"type\":1,\"location\":2}");
        assertTrue(top() instanceof MainActivity);
        assertEquals(1, ((ViewPager) view(R.id.view_pager)).getCurrentItem());

        tap(tappable("夏日活动专场"));
        // Type 2 selects tab 1 and type 3 selects tab 2; the test returns to tab 0 in between so
        // the home item can be tapped again.
        page("gotoHot", "{\"type\":2}");
        FragmentTabHost tabs = view(android.R.id.tabhost);
        assertEquals(1, tabs.getCurrentTab());
        tabs.setCurrentTab(0);
        settle();
        tap(tappable("夏日活动专场"));
        page("gotoDiscovery", "{\"type\":3}");
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void pagesOpenListsDetailsShareAndSetTheirHeight() throws Exception {
        openWebItemFromHome();
        // Each row holds a bridge method, the id sent in its JSON and the screen that must open
        // with that id as intent_content_id.
        String[][] cases = {{"gotoStrategy", "7007", "ListActivity"}, {"gotoCommodity", "7011", "ListActivity"},
                {"gotoSubject", "7013", "ListActivity"}, {"gotoStrategyDetail", "2001", "GuideActivity"},
                {"gotoCommodityDetail", "1001", "GoodsActivity"}, {"gotoSubjectDetail", "3001", "TopicActivity"}};
        for (String[] c : cases) {
            page(c[0], "{\"id\":" + c[1] + "}");
            assertEquals(c[2], top().getClass().getSimpleName());
            assertEquals(c[1], top().getIntent().getStringExtra("intent_content_id"));
            // Finishing each opened screen brings back the web page for the next call.
            top().finish();
            settle();
        }
        // initHeight takes a plain number rather than JSON and sets the WebView's layout height to
        // it.
        page("initHeight", 480);
        assertEquals(480, web().getLayoutParams().height);

        page("share", "{\"title\":\"夏日\",\"description\":\"活动\",\"avatar\":\"" + server.rootUrl()
                + "/files/icon1.png\",\"shareUrl\":\"" + server.rootUrl() + "/files/share.html\"}");
        // The share call opens the share dialog once its icon has been handled, so the test waits
        // rather than checking at once.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void htmlCodeIsShownOnceWithItsImagesFetched() {
        open(WebActivity.class, new Intent().putExtra("intent_action", 205).putExtra("intent_url", server.rootUrl() + "/files/web.html"));
        CustomWebView web = (CustomWebView) web();
        String img = "<img src=\"" + server.rootUrl() + "/files/goods1.png\">";
        // No image; one; two; one whose host is down (it keeps its address).
        for (String html : new String[]{"<p>夏日</p>", img, img + img.replace("goods1", "goods2"), "<img src=\"http://127.0.0.1:1/a.png\">"}) {
            // Counts callback runs; each load must end in exactly one.
            int[] shown = {0};
            web.loadHtmlCode(html, "text/html", "utf-8", () -> shown[0]++);
            // Loaded data that no longer holds the server's address means every image from the
            // server has been swapped out; the unreachable host is not the server, so its address
            // can stay.
            waitFor("the page with its images", () -> shown[0] > 0 && !shadowOf(web).getLastLoadDataWithBaseURL().data.contains(server.rootUrl()));
            assertEquals(1, shown[0]);
        }
    }
}
