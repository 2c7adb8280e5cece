/*
 * Opens the search screen for group page 6005 and drives it through a typed search with paging, a
 * request that fails and is retried, a hot-search tag, a block title and a search with no hits.
 * The title bar's back button is checked at each level: from an opened item back to the results,
 * from the results back to the start view, and then closing the screen. openSearch waits for the
 * start view's headings, and search types a word and sends it as the keyboard's search action.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.ListActivity;
import com.garrerio.guide.activity.others.SearchActivity;
import com.garrerio.guide.widget.tag.TagListView;

import org.junit.Test;

import stubserver.ApiServer;

/** Search (SearchActivity) opened with the group's search page. */
public class SearchJobTest extends GuideTestBase {

    private RecyclerView rows() {
        return view(R.id.swipe_target);
    }

    private void openSearch() {
        open(SearchActivity.class, new Intent().putExtra("intent_content_id", "6005"));
        waitFor("the start view", () -> texts().contains("热门搜索") && texts().contains("小编推荐"));
    }

    /** Types the word in the title's edit box and presses the keyboard's search key. */
    private void search(String word) {
        EditText edit = view(R.id.txt_title_edit);
        edit.setText(word);
        // The edit box reacts as if the keyboard's search key had been pressed.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void aTypedWordListsItsHitsPageByPageAndBackReturnsToTheStartView() {
        openSearch();
        SearchActivity screen = (SearchActivity) top();
        search("T恤");
        // The first page holds 10 hits, and the list's first text echoes the typed word from the
        // edit box.
        waitFor("the hits", () -> rows().getAdapter().getItemCount() == 10);
        assertEquals("T恤", texts().get(0));
        rows().scrollToPosition(9);
        settle();
        pull(view(R.id.swipe_layout), -300);
        // Pulling up at row 9 loads a second page that adds one hit, for 11.
        waitFor("page 2", () -> rows().getAdapter().getItemCount() == 11);
        assertTrue(texts().contains("情侣oversize T恤"));

        tapText("情侣oversize T恤");
        assertTrue(top() instanceof GoodsActivity);
        tap(view(R.id.left_btn));
        assertTrue(top() instanceof SearchActivity);

        // From the results, back returns to the start view and clears the edit box; a further back
        // finishes the screen.
        tap(view(R.id.left_btn));
        waitFor("the start view again", () -> texts().contains("热门搜索"));
        assertEquals("", ((EditText) view(R.id.txt_title_edit)).getText().toString());
        tap(view(R.id.left_btn));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSearchThatFailedIsRetriedAsTheSameSearch() {
        openSearch();
        int port = server.port();
        server.stop();
        search("T恤");
        View error = view(R.id.lt_load_error);
        waitFor("the error view", error::isShown);

        // Restarted on the same port so that the URL the app already uses reaches it again.
        server = ApiServer.start(port);
        // Tapping the error view repeats the same word's search.
        tap(error);
        waitFor("the hits", () -> rows().getAdapter().getItemCount() == 10 && texts().contains("纯棉圆领T恤"));
    }

    @Test
    public void aTagSearchesItsWordAndABlockTitleOpensItsList() {
        openSearch();
        TextView tag = (TextView) ((TagListView) view(R.id.tagListView)).getChildAt(0);
        String word = tag.getText().toString();
        tap(tag);
        // The tag's word fills the edit box (first text) and at least one hit's title contains it.
        waitFor("the tag's hits", () -> texts().get(0).equals(word)
                && texts().stream().anyMatch(text -> text.contains(word) && !text.equals(word)));

        tap(view(R.id.left_btn));
        waitFor("the start view again", () -> texts().contains("小编推荐"));
        tapText("小编推荐");
        assertTrue(top() instanceof ListActivity);
        // The block list's title heads the screen's texts.
        waitFor("the block's list", () -> texts().contains("滋润唇膏口红") && texts().get(0).equals("小编推荐"));
    }

    @Test
    public void aWordNoItemHoldsShowsTheEmptyView() {
        openSearch();
        search("冰箱");
        waitFor("the empty view", () -> view(R.id.lt_empty).isShown());
        assertTrue(texts().contains(string(R.string.str_search_null)));
        // The empty view replaces the content area, and going back to the start view hides it
        // again.
        assertFalse(view(R.id.lt_content).isShown());
        tap(view(R.id.left_btn));
        waitFor("the start view again", () -> texts().contains("热门搜索"));
        assertFalse(view(R.id.lt_empty).isShown());
    }
}
