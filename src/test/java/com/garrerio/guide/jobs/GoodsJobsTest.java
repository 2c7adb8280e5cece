/*
 * Drives the goods detail screens against the test server and checks three things: what they show,
 * what the buy and coupon buttons hand to ItemService, and what goes into the browsing history.
 * Each test opens its screen through openGoods, which waits until the item's name is on screen, so
 * later assertions see bound data. ItemService's last* fields are static, so they are shared by
 * every test; the @Before method resets them so that a value set in one test cannot satisfy an
 * assertion in another. History reads go through history(), which waits for an exact row count
 * before reading.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.sdk.android.trade.ItemService;
import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.HomeGoodsActivity;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.entity.HistoryGoodsEntity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Goods detail, buying through the trade SDK, the coupon, home goods, and the browsing history. */
public class GoodsJobsTest extends GuideTestBase {

    @Before
    public void noTradeYet() {
        // lastItemId and lastItemType go back to 0, so a nonzero id asserted later can only have
        // been set by a tap in the same test.
        ItemService.lastUrl = null;
        ItemService.lastItemId = 0;
        ItemService.lastItemType = 0;
        ItemService.lastPid = null;
    }

    private void openGoods(Class<? extends android.app.Activity> screen, String id, String name) {
        // Every goods open passes intent_blocks 10 and intent_page 1 beside the id. The wait on
        // the name means callers start from a screen whose data has arrived.
        open(screen, new Intent().putExtra("intent_content_id", id).putExtra("intent_blocks", 10).putExtra("intent_page", 1));
        waitFor(name, () -> texts().contains(name));
    }

    private List<HistoryGoodsEntity> history(int size) {
        // Waiting for an exact size copes with a history row written after the screen shows. A
        // duplicate row never matches the size.
        waitFor("the history", () -> HistoryDbManager.getInstance().getHistory().size() == size);
        return HistoryDbManager.getInstance().getHistory();
    }

    private static ViewPager pager(View view) {
        // Children are searched before the view itself, depth first, so the ViewPager nested
        // inside the banner is found. The result is null when the subtree holds none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof ViewPager ? (ViewPager) view : null;
    }

    @Test
    public void goodsShowsItsDataAndWebPageWithGoTopAndIsRecordedInTheHistory() {
        openGoods(GoodsActivity.class, "1002", "纯棉圆领T恤");
        assertTrue(texts().containsAll(List.of("￥49.00", "纯棉圆领T恤，品质之选。\n限时优惠，数量有限。")));
        // The banner's inner pager for item 1002 holds two pages.
        assertEquals(2, pager(view(R.id.convenientBanner)).getAdapter().getCount());
        WebView web = view(R.id.webView);
        // getLastLoadedUrl comes from Robolectric's WebView shadow, so this checks the URL the
        // activity asked to load, not any rendered content.
        waitFor("the goods page", () -> (server.rootUrl() + "/files/goods.html").equals(shadowOf(web).getLastLoadedUrl()));
        waitFor("the share button", () -> view(R.id.right_btn).isShown());

        // A far scroll makes the go-top button show. Tapping it must bring scrollY back to 0 and
        // hide the button again.
        web.scrollTo(0, 5000);
        settle();
        assertTrue(view(R.id.btn_go_top).isShown());
        tap(view(R.id.btn_go_top));
        assertEquals(0, web.getScrollY());
        assertFalse(view(R.id.btn_go_top).isShown());

        // Goods opened through GoodsActivity are recorded with type 1; the home goods test below
        // expects 15.
        HistoryGoodsEntity seen = history(1).get(0);
        assertEquals("1002", seen.getEntity().getContent_id());
        assertEquals(1, seen.getEntity().getType());
    }

    @Test
    public void buyHandsTheTradeSdkTheItemPageElseTheItemIdWithThePid() {
        openGoods(GoodsActivity.class, "1001", "碎花雪纺连衣裙");
        tap(view(R.id.btn_go_buy));
        // Item 1001 hands over a page URL. Item 1002 below hands over an item id, item type 2 and
        // the pid instead.
        assertEquals(server.rootUrl() + "/files/item.html", ItemService.lastUrl);

        openGoods(GoodsActivity.class, "1002", "纯棉圆领T恤");
        tap(view(R.id.btn_go_buy));
        assertEquals(520000001002L, ItemService.lastItemId);
        assertEquals(2, ItemService.lastItemType);
        assertEquals("YOUR_TAOKE_PID", ItemService.lastPid);

        // A JD goods is not sold through Taobao: buy hands nothing over.
        ItemService.lastUrl = null;
        // Only lastUrl is cleared, so lastItemId still holding 1002's value shows that this tap
        // passed no id either.
        openGoods(GoodsActivity.class, "1003", "无线蓝牙耳机");
        tap(view(R.id.btn_go_buy));
        assertNull(ItemService.lastUrl);
        assertEquals(520000001002L, ItemService.lastItemId);
    }

    @Test
    public void aGoodsWithACouponShowsItsButtonWhichOpensTheCouponPage() {
        openGoods(GoodsActivity.class, "1004", "轻便透气运动鞋");
        // The coupon goods keeps btn_coll hidden, and its coupon button is found by its text.
        assertFalse(view(R.id.btn_coll).isShown());
        tapText("领取优惠券");
        // The coupon page goes to ItemService through the same lastUrl field as an item page.
        assertEquals(server.rootUrl() + "/files/coupon.html", ItemService.lastUrl);
        // The trade ends unpaid: the button asks again.
        assertTrue(texts().contains("领取优惠券"));
    }

    @Test
    public void homeGoodsShowsItsDataWithoutAWebPageAndBuysToo() {
        openGoods(HomeGoodsActivity.class, "1026", "北欧陶瓷餐具");
        assertTrue(texts().contains("到手价￥89"));
        // HomeGoodsActivity has no webView at all, so findViewById on the top activity returns
        // null.
        assertNull(top().findViewById(R.id.webView));
        tap(view(R.id.btn_go_buy));
        assertEquals(520000001026L, ItemService.lastItemId);
        assertEquals(15, history(1).get(0).getEntity().getType());
    }

    @Test
    public void aGoodsTheServerDoesNotKnowShowsTheEmptyView() {
        // Only the content id is passed. For the unknown id 1999 the screen shows lt_empty and a
        // toast, and it hides the lt_bottom bar.
        open(GoodsActivity.class, new Intent().putExtra("intent_content_id", "1999"));
        waitFor("the empty view", () -> view(R.id.lt_empty).isShown());
        assertEquals("商品不存在或已下架", toast());
        assertTrue(texts().contains(string(R.string.str_googds_null)));
        assertFalse(view(R.id.lt_bottom).isShown());
    }
}
