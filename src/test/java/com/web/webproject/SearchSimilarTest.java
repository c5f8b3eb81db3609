/*
 * Exercises the search and similar-manga screens against the local server. Both screens are opened
 * through PageControl from the application context, then built from the intent it started (start).
 * Tests wait with waitFor, waitCount or quiet for replies. They check suggestions, result lists,
 * paging on scroll, the end of paging after an empty page, and which screen and extras a tap
 * opens; opened() and row() read back those screens and rows.
 */
package com.web.webproject;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.manga.mangaproject.R;
import com.web.webproject.UI.Main2Activity;
import com.web.webproject.UI.PageControl;
import com.web.webproject.UI.SearchActivity;
import com.web.webproject.UI.SimilarMangaActivity;
import com.web.webproject.adapter.Adapter_Search;
import com.web.webproject.adapter.Adapter_similar;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and similar manga. */
public class SearchSimilarTest extends AppTestBase {

    /**
     * Address the first search result must open in the browser screen.
     */
    static final String LANTERN = "http://www.mangazuki.online/mangas/lantern-tide/";

    /** Typing suggests from search/tips, submitting lists results, a result or typed address opens the browser, clear empties. */
    @Test
    public void searchSuggestsListsAndOpens() throws Exception {
        // An empty name is passed, so the search box starts blank.
        PageControl.getInstance().toSearch(app, "");
        SearchActivity search = start(SearchActivity.class);
        final AutoCompleteTextView et = (AutoCompleteTextView) search.findViewById(R.id.et_search);
        View clear = search.findViewById(R.id.image_search_delete);
        // Suggestions arrive in the background; "lan" must give four, with the best match first.
        et.setText("lan");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return et.getAdapter().getCount() == 4;
            }
        });
        assertEquals("Lantern Tide", row(et.getAdapter(), 0, et).getText().toString());
        // The clear button is shown as soon as there is text.
        assertEquals(View.VISIBLE, clear.getVisibility());

        search.findViewById(R.id.btn_search).performClick();
        final ListView list = (ListView) search.findViewById(R.id.list_item_search);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        assertTrue(list.getAdapter() instanceof Adapter_Search);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Lantern Tide", ((TextView) first.findViewById(R.id.item_search_name)).getText().toString());
        // Tapping a result opens Main2Activity with that manga's address as its url extra.
        list.performItemClick(first, 0, 0);
        assertEquals(LANTERN, opened(search));

        // a suggestion tapped searches its name at once
        row(et.getAdapter(), 1, et).performClick();
        // The box takes the suggestion's full name, and the new search narrows the list to one
        // result.
        assertEquals("Glass Lantern Knight", et.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });

        // Text that is an address bypasses search and opens the browser on it directly.
        et.setText("http://www.mangazuki.online/mangas/");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("http://www.mangazuki.online/mangas/", opened(search));

        clear.performClick();
        assertEquals("", et.getText().toString());
        // Clearing hides the button with INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    /** A name gives the grid, the next page on scroll, an empty page stops asking, a title opens search for it. */
    @Test
    public void similarGridPagesAndOpensSearch() throws Exception {
        PageControl.getInstance().toSimilarPage(app);
        SimilarMangaActivity similar = start(SimilarMangaActivity.class);
        final RecyclerView grid = (RecyclerView) similar.findViewById(R.id.list_item_search);
        ((TextView) similar.findViewById(R.id.et_search)).setText("lantern");
        similar.findViewById(R.id.btn_search).performClick();
        // Page 1 gives a title row plus 15 manga.
        waitCount(grid, 1 + 15);
        assertTrue(grid.getAdapter() instanceof Adapter_similar);
        assertEquals(app.getString(R.string.similar_manga), text(grid, 0, R.id.tv_item_start_title));
        assertEquals("Lantern Tide", text(grid, 1, R.id.item_similar_name));

        // Reaching row 15 asks for page 2, which adds 7 (16 → 23); reaching row 22 asks for page
        // 3, which is empty, so the count stays 23.
        grid.scrollToPosition(15);
        waitCount(grid, 1 + 22);
        grid.scrollToPosition(22);
        quiet();
        assertEquals(1 + 22, grid.getAdapter().getItemCount());
        // page 3 was empty: scrolling to the end again asks for nothing
        final AtomicInteger asked = new AtomicInteger();
        // The idle callback runs each time the shared OkHttp dispatcher runs out of calls, so a
        // count of 0 means no request was made. It is cleared in finally because the client is
        // shared by every test.
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        d.setIdleCallback(new Runnable() {
            public void run() {
                asked.incrementAndGet();
            }
        });
        try {
            grid.scrollToPosition(0);
            // Lays out at the top first, so the scroll back to row 22 counts as reaching the end
            // again.
            layout();
            grid.scrollToPosition(22);
            quiet();
        } finally {
            d.setIdleCallback(null);
        }
        assertEquals(0, asked.get());

        String last = text(grid, 22, R.id.item_similar_name);
        grid.findViewHolderForAdapterPosition(22).itemView.performClick();
        assertEquals(last, next(similar, SearchActivity.class).getIntent().getStringExtra("searchName"));
    }

    /** Similar rule: after an empty page ended paging, a new name starts the grid over and pages again. */
    @Test
    public void similarNewNamePagesAgain() throws Exception {
        PageControl.getInstance().toSimilarPage(app);
        SimilarMangaActivity similar = start(SimilarMangaActivity.class);
        RecyclerView grid = (RecyclerView) similar.findViewById(R.id.list_item_search);
        TextView et = (TextView) similar.findViewById(R.id.et_search);
        // For "tide", page 2 adds 6 (16 → 22), and the scroll to 21 then brings an empty page that
        // stops paging.
        et.setText("tide");
        similar.findViewById(R.id.btn_search).performClick();
        waitCount(grid, 1 + 15);
        grid.scrollToPosition(15);
        waitCount(grid, 1 + 21);
        grid.scrollToPosition(21);
        quiet();
        // A new name must reset the stop, so "lantern" pages again to 23.
        et.setText("lantern");
        similar.findViewById(R.id.btn_search).performClick();
        waitCount(grid, 1 + 15);
        assertEquals("Lantern Tide", text(grid, 1, R.id.item_similar_name));
        grid.scrollToPosition(15);
        waitCount(grid, 1 + 22);
    }

    /** Similar rules: a reply for the name searched before is dropped; the same name again keeps its pages. */
    @Test
    public void similarRepliesStayWithTheirName() throws Exception {
        PageControl.getInstance().toSimilarPage(app);
        SimilarMangaActivity similar = start(SimilarMangaActivity.class);
        RecyclerView grid = (RecyclerView) similar.findViewById(R.id.list_item_search);
        TextView et = (TextView) similar.findViewById(R.id.et_search);
        // Two searches sent back to back: only the "lantern" reply may fill the grid, giving 16
        // rows, not the "tide" ones.
        et.setText("tide");
        similar.findViewById(R.id.btn_search).performClick();
        et.setText("lantern");
        similar.findViewById(R.id.btn_search).performClick();
        quiet();
        assertEquals(1 + 15, grid.getAdapter().getItemCount());
        grid.scrollToPosition(15);
        waitCount(grid, 1 + 22);
        // Searching the same name again must keep the 23 rows, neither dropping page 2 nor adding
        // to it.
        similar.findViewById(R.id.btn_search).performClick();
        grid.scrollToPosition(22);
        quiet();
        assertEquals(1 + 22, grid.getAdapter().getItemCount());
    }

    /** The screen PageControl started last from the application, created and shown. */
    <T extends Activity> T start(Class<T> type) {
        // Takes the intent PageControl started from the application, so the screen gets the same
        // extras it would in the app.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Asserts that the next screen started from the activity is the browser and returns the url
     * extra it was given.
     */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    static TextView row(ListAdapter adapter, int position, View parent) {
        // Builds the row with the text view's parent as the ViewGroup, since getView needs a
        // ViewGroup.
        return (TextView) adapter.getView(position, null, (ViewGroup) parent.getParent());
    }




}
