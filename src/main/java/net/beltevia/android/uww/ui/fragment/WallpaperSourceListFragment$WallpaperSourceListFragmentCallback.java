package net.beltevia.android.uww.ui.fragment;

import net.beltevia.android.uww.io.database.model.Favorite;

/**
 * Implemented by the activity hosting WallpaperSourceListFragment, which handles photo picking and
 * opening or deleting favorites.
 */
public interface WallpaperSourceListFragment$WallpaperSourceListFragmentCallback {
        int onDelete(Favorite favorite);
        void onPickPhoto();
        void onTakePhoto();
        void onUsePhoto(String photo);
        void onOpenBuiltInBrowser(Favorite favorite);
        void onOpenExternalBrowser(Favorite favorite);
    }
