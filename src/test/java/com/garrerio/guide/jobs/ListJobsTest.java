/*
 * Opens ListActivity with the extras the content router sends, then checks paging, refreshing,
 * sharing and row taps against the test server's data. list() builds those extras, and rows() is
 * the RecyclerView under the swipe layout. loadMore() first scrolls to the last row so that the
 * pull starts where a finger would. Row counts after each pull show whether a page was added or a
 * refresh reset the list to its first page.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.HomeGoodsActivity;
import com.garrerio.guide.activity.others.ListActivity;
import com.garrerio.guide.entity.BlockEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** List pages (ListActivity): a page's blocks, a block's contents, a category, block info. */
public class ListJobsTest extends GuideTestBase {

    /** The extras the content router sends: type 5 category, 6 page, 7 block info. */
    private Intent list(int action, String id, int type) {
        // intent_action picks the list kind. The tests pair action 100 with type 0, 102 with 5,
        // 103 with 7 and 105 with 6.
        return new Intent().putExtra("intent_action", action).putExtra("intent_content_id", id).putExtra("intent_type", type);
    }

    private RecyclerView rows() {
        return view(R.id.swipe_target);
    }

    /** A finger scrolling to the end of the list, then pulling up for the next page. */
    private void loadMore() {
        // The last row is getItemCount() - 1. On an empty adapter that would be -1, so this is
        // only called once a page has loaded.
        rows().scrollToPosition(rows().getAdapter().getItemCount() - 1);
        settle();
        // A negative distance pulls up to load more. The refresh in the category test pulls +300
        // from the top instead.
        pull(view(R.id.swipe_layout), -300);
    }

    @Test
    public void pageListShowsItsBlocksPagesOnSharesAndABlockTitleOpensThatBlock() {
        // Five blocks a page, as a push with push_contents 5 asks.
        open(ListActivity.class, list(105, "6001", 6).putExtra("intent_blocks", 5));
        waitFor("the page's blocks", () -> texts().contains("推荐") && texts().contains("精选专题"));
        // With intent_blocks 5 the first page holds five rows, and one loadMore brings the count
        // to 10.
        assertEquals(5, rows().getAdapter().getItemCount());
        waitFor("the share button", () -> view(R.id.right_btn).isShown());
        tap(view(R.id.right_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        loadMore();
        waitFor("page 2", () -> rows().getAdapter().getItemCount() == 10);

        // Row 2 is scrolled into view so that its block title is laid out before its text is
        // tapped.
        rows().scrollToPosition(2);
        settle();
        tapText("精选专题");
        // The block travels as intent_entity, without intent_content_id.
        Intent opened = top().getIntent();
        // top() is now the newly started ListActivity. That block's name then becomes the first
        // text on its screen.
        assertTrue(top() instanceof ListActivity && !opened.hasExtra("intent_content_id"));
        assertEquals("7003", ((BlockEntity) opened.getParcelableExtra("intent_entity")).getId());
        waitFor("the block's contents", () -> texts().contains("夏日清凉好物"));
        assertEquals("精选专题", texts().get(0));
        assertEquals(3, rows().getAdapter().getItemCount());
    }

    @Test
    public void aPageWhoseFirstBlockIsStillEmptyShowsItsBlocks() {
        // Page 6006 is opened without intent_blocks. Both block names must still appear although
        // the first block has no contents.
        open(ListActivity.class, list(105, "6006", 6));
        waitFor("the page's blocks", () -> texts().contains("新品预告") && texts().contains("精选专题"));
        assertEquals(2, rows().getAdapter().getItemCount());
    }

    @Test
    public void blockCategoryAndBlockInfoListsPageOnAndRefresh() {
        // Each row holds intent_action, content id, intent_type and the title expected as the
        // first text. Every kind loads 10 rows, grows to 12 with its second page, and drops back
        // to 10 on refresh.
        Object[][] kinds = {{100, "7009", 0, "猜你喜欢"}, {102, "5001", 5, "服饰鞋包"}, {103, "7009", 7, "猜你喜欢"}};
        for (Object[] kind : kinds) {
            open(ListActivity.class, list((Integer) kind[0], (String) kind[1], (Integer) kind[2]));
            waitFor(kind[3] + " page 1", () -> rows().getAdapter().getItemCount() == 10);
            assertEquals(kind[3], texts().get(0));
            loadMore();
            waitFor(kind[3] + " page 2", () -> rows().getAdapter().getItemCount() == 12);
            rows().scrollToPosition(0);
            settle();
            // The list is scrolled back to row 0 first, so the downward pull of 300 is a refresh
            // from the top.
            pull(view(R.id.swipe_layout), 300);
            waitFor(kind[3] + " refreshed", () -> rows().getAdapter().getItemCount() == 10);
        }
    }

    @Test
    public void rowsShowByTypeAndOpenTheirItem() {
        // Block 7017 mixes home goods rows and ordinary goods rows, and each row type opens its
        // own screen.
        open(ListActivity.class, list(100, "7017", 0));
        waitFor("the rows", () -> texts().contains("北欧陶瓷餐具"));
        assertTrue(texts().contains("到手价￥89"));
        tapText("北欧陶瓷餐具");
        assertTrue(top() instanceof HomeGoodsActivity);
        assertEquals("1026", top().getIntent().getStringExtra("intent_content_id"));
        // Finishing the opened screen returns to the list, so the next tap lands on the list
        // again.
        top().finish();
        settle();

        rows().scrollToPosition(5);
        settle();
        assertTrue(texts().containsAll(List.of("碎花雪纺连衣裙", "￥159.00", "淘宝")));
        tapText("碎花雪纺连衣裙");
        assertTrue(top() instanceof GoodsActivity);
        assertEquals("1001", top().getIntent().getStringExtra("intent_content_id"));
    }

    @Test
    public void aListTheServerDoesNotKnowShowsTheEmptyView() {
        // Category 5999 is unknown to the server. The screen shows lt_empty and a toast and keeps
        // the share button hidden.
        open(ListActivity.class, list(102, "5999", 5));
        waitFor("the empty view", () -> view(R.id.lt_empty).isShown());
        assertEquals("分类不存在", toast());
        assertTrue(texts().contains(string(R.string.str_list_null)));
        assertFalse(view(R.id.right_btn).isShown());
    }
}
