package net.beltevia.android.uww.io.database.model;

/**
 * Values for SearchHistory.type, counting up from KEYWORD = 1.
 */
public interface SearchHistory$Type {
    int KEYWORD = 1;
    int URL = KEYWORD + 1;
    int MOST_RECENT_PAGE = URL + 1;
}
