package net.beltevia.android.uww.ui.fragment;

import net.beltevia.android.uww.io.database.model.SearchHistory;

/**
 * Implemented by the activity hosting SearchHistoryFragment; it decides whether the "most recent"
 * item appears.
 */
public interface SearchHistoryFragment$SearchHistoryFragmentCallback {
        boolean hasMostRecentPage();
        void onItemClicked(SearchHistory item);
    }
