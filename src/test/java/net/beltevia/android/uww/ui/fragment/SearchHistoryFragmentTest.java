/*
 * Checks the search history list that shows when the search toolbar is expanded. It uses
 * startMain, rows and idleUntil from SearchToolbarTest to seed searches and wait on the list. The
 * single test walks through paging, removing a row, opening a search in BrowserActivity and
 * reopening the page that the browser reports back.
 */
package net.beltevia.android.uww.ui.fragment;

import static net.beltevia.android.uww.ui.widget.SearchToolbarTest.idleUntil;
import static net.beltevia.android.uww.ui.widget.SearchToolbarTest.rows;
import static net.beltevia.android.uww.ui.widget.SearchToolbarTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.BrowserActivity;
import net.beltevia.android.uww.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search history under the expanded search toolbar. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {

    @Test
    public void pagesOfFiftyNewestFirstRemoveOpenAndTheMostRecentPage() {
        String[] searches = new String[60];
        for (int i = 0; i < searches.length; i++) {
            // q1 is saved first and q60 last, so q60 is the newest.
            searches[i] = "q" + (i + 1);
        }
        MainActivity main = startMain(searches);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.search_history_recycler_view);
        main.findViewById(R.id.expand_button).performClick();
        // The first page holds 50 of the 60 searches, newest first.
        idleUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 50);
        assertEquals("q60", rows(list).get(0));
        // Reaching the end of the page loads the next one.
        list.scrollToPosition(49);
        // Position 49 is the last row of the first page; showing it loads the remaining 10.
        idleUntil(() -> list.getAdapter().getItemCount() == 60);
        list.scrollToPosition(59);
        idleUntil(() -> rows(list).contains("q1"));

        list.scrollToPosition(0);
        idleUntil(() -> rows(list).get(0).equals("q60"));
        View remove = list.getChildAt(0).findViewById(R.id.item_search_history_remove);
        remove.performClick();
        // A second tap before the list is laid out again is dropped.
        remove.performClick();
        // Only one row went, so q59 is now on top and the provider holds 59.
        idleUntil(() -> rows(list).get(0).equals("q59"));
        assertEquals(59, main.getContentResolver().query(UWWProvider.URI_SEARCH_HISTORY, null, null, null, null).getCount());

        list.getChildAt(0).findViewById(R.id.item_search_history_root).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The browser is started with the tapped search text under content.
        assertEquals("q59", intent.getStringExtra("content"));
        // The browser shows a page and goes back with its state: the most recent page row reopens it.
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        shadowOf((WebView) browser.get().findViewById(R.id.web_view)).pushEntryToHistory("https://example.org/q59");
        browser.get().onBackPressed();
        // Hands the browser's result code and intent back to main, as happens on returning from
        // it.
        shadowOf(main).receiveResult(intent, shadowOf(browser.get()).getResultCode(), shadowOf(browser.get()).getResultIntent());
        browser.pause().stop().destroy();
        // The returned state adds a most recent row above the searches.
        idleUntil(() -> rows(list).get(0).equals(main.getString(R.string.most_recent)));

        list.getChildAt(0).findViewById(R.id.item_search_history_root).performClick();
        browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The reopened browser loads the URL that was on its history before it went back.
        assertEquals("https://example.org/q59", ((WebView) browser.get().findViewById(R.id.web_view)).getUrl());
        browser.pause().stop().destroy();
    }
}
