/*
 * Tests product search, opened from the search icon on IndexActivity with site 1 and no logged-in
 * user. The search helper types keywords, presses search and waits for the progress bar to be
 * hidden. One test checks that a result opens its product. Another checks the history: it is kept
 * across screens, newest first without repeats, fills the input and searches when tapped, and is
 * cleared by its last row. The last test checks that an empty result hides the grid and toasts.
 */
package com.midevan.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: searching products, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ShopTestBase {

    /**
     * The user is cleared and the site set in both places before the index screen is built, since
     * setup() runs onCreate at once.
     */
    private static SearchActivity openSearch() throws Exception {
        BaseApplication.siteId = 1;
        BaseApplication.userData = null;
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tap(index.findViewById(R.id.home_iv_search));
        return next(index, SearchActivity.class);
    }

    private static void search(SearchActivity search, String keywords) throws Exception {
        ((EditText) search.findViewById(R.id.search_et_input)).setText(keywords);
        search.findViewById(R.id.search_search).performClick();
        // The hidden progress bar marks the end of a search, whether or not it found anything.
        waitUntil(() -> search.findViewById(R.id.search_pb).getVisibility() == View.GONE);
    }

    private static String historyRow(ListView history, int position) {
        // The row is built straight from the adapter, so the test does not depend on the list
        // having been laid out.
        View row = history.getAdapter().getView(position, null, history);
        return ((android.widget.TextView) row.findViewById(R.id.item_search_history)).getText().toString();
    }

    @Test
    public void keywordsFindTheProductsAndAResultOpensIt() throws Exception {
        SearchActivity search = openSearch();
        search(search, "脐橙");
        GridView results = (GridView) search.findViewById(R.id.search_result);
        waitUntil(() -> shows(results, "赣南脐橙 5斤装 果径75-80mm"));
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        // The only result for this keyword opens productid "1".
        assertEquals("1", next(search, ProductDetailActivity.class).getIntent().getStringExtra("productid"));
    }

    @Test
    public void historyIsKeptShownOnFocusSearchesAgainAndItsLastRowClearsIt() throws Exception {
        SearchActivity first = openSearch();
        search(first, "脐橙");
        search(first, "车厘子");
        // Searching the first keyword again must not add a second row for it.
        search(first, "脐橙");
        // A new SearchActivity still shows the history, so the history outlives the screen that
        // recorded it.
        SearchActivity search = openSearch();
        ListView history = (ListView) search.findViewById(R.id.history_listview);
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        assertEquals(View.VISIBLE, history.getVisibility());
        // There are three rows for two keywords: the third is the clear row that is tapped at the
        // end. The newest search comes first.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(Arrays.asList("脐橙", "车厘子"), Arrays.asList(historyRow(history, 0), historyRow(history, 1)));
        // Tapping a history row fills the input, hides the list and runs the search.
        history.performItemClick(null, 1, 0);
        assertEquals("车厘子", input.getText().toString());
        assertEquals(View.GONE, history.getVisibility());
        final GridView results = (GridView) search.findViewById(R.id.search_result);
        waitUntil(() -> shows(results, "智利车厘子 JJ级 1斤装"));
        input.requestFocus();
        // Once the history is shown again, the keyword just searched has moved to the front.
        assertEquals(Arrays.asList("车厘子", "脐橙"), Arrays.asList(historyRow(history, 0), historyRow(history, 1)));
        // Position 2 is the last row, and tapping it empties the history.
        history.performItemClick(null, 2, 0);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void anEmptyResultSaysSo() throws Exception {
        SearchActivity search = openSearch();
        search(search, "榴莲");
        // A search with no results hides the grid instead of showing an empty one.
        assertEquals(View.GONE, search.findViewById(R.id.search_result).getVisibility());
        assertEquals("没有找到相关商品", ShadowToast.getTextOfLatestToast());
    }
}
