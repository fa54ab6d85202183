package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.utils.ImageLoaderUtils;
import net.beltevia.android.uww.utils.PrefUtils;

/**
 * The header (position 0: gallery and camera cards, sync progress) followed by the fragment's
 * favorites, so a favorite's position is its list index plus one.
 */
public class SourceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the favorites list and the activity used as context.
     */
    final WallpaperSourceListFragment fragment;
    /**
     * Uri of the last photo taken from the app, null if none.
     */
    public String photoPath;
    /**
     * Uri of the newest image in the gallery, null if none.
     */
    public String backgroundPath;
    /**
     * The header's progress bar shows from the start until hideLoading.
     */
    private boolean loading = true;
    private boolean headerShown = true;
    /**
     * Empty uris show ic_image, failed loads ic_broken_image; EXACTLY scales each image to its
     * view's size.
     */
    private DisplayImageOptions displayOptions = ImageLoaderUtils.createDefaultDisplayImageOptions(true).
            showImageForEmptyUri(R.drawable.ic_image).
            showImageOnFail(R.drawable.ic_broken_image).
            imageScaleType(ImageScaleType.EXACTLY).
            build();

    public SourceListAdapter(WallpaperSourceListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the newest gallery image, then refreshes the header.
     */
    public static void queryLatestPictureFor(SourceListAdapter adapter) {
        // Without an activity nothing is queried and the header is not refreshed.
        Context context = adapter.fragment.activity;
        if (context == null) {
            return;
        }

        // Cleared before the query, so a failed or empty query leaves the card on its placeholder.
        adapter.backgroundPath = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                // A content uri built from the row id, in the form the image loader takes.
                adapter.backgroundPath = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
            }
        } catch (RuntimeException e) {
            // No media provider or no permission: the card shows no preview.
            Utils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Also reads the camera photo, so one call refreshes both cards.
        refreshHeaderFor(adapter);
    }

    /**
     * Reads the last camera photo and rebinds the header.
     */
    public static void refreshHeaderFor(SourceListAdapter adapter) {
        Context context = adapter.fragment.activity;
        if (context != null) {
            String path = PrefUtils.getLastPictureTookByCamera(context);
            // The preference holds a file path; the image loader and the editor take a uri.
            adapter.photoPath = path != null && new File(path).exists() ? Uri.fromFile(new File(path)).toString() : null;
        }
        // The header is rebound even without an activity; paths then keep their old values.
        adapter.notifyItemChanged(0);
    }

    /**
     * Offline the header goes, cards and sync progress; showHeader brings it back.
     */
    public void hideHeader() {
        // Hidden also clears the progress flag; the header's single rebind comes from hideLoading.
        headerShown = false;
        hideLoading();
    }

    public void showHeader() {
        headerShown = true;
        // Coming back shows progress again until the next hideLoading.
        loading = true;
        notifyItemChanged(0);
    }

    public void hideLoading() {
        loading = false;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 1 a favorite row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new WallpaperSourceHeaderViewHolder(inflater.inflate(R.layout.item_wallpaper_source_header, parent, false), fragment);
        }
        return new WallpaperSourceViewHolder(inflater.inflate(R.layout.item_wallpaper_source_favorite, parent, false), fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            WallpaperSourceHeaderViewHolder header = (WallpaperSourceHeaderViewHolder) holder;
            // A gone row would still take its place in the list: the header folds to no height.
            ViewGroup.LayoutParams params = header.itemView.getLayoutParams();
            params.height = headerShown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            header.itemView.setLayoutParams(params);
            header.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            // A null path shows the ic_image placeholder.
            ImageLoader.getInstance().displayImage(backgroundPath, header.backgroundPreview, displayOptions);
            ImageLoader.getInstance().displayImage(photoPath, header.photoPreview, displayOptions);
            return;
        }

        // Favorite rows are shifted by one for the header: position 3 is favorites index 2.
        Favorite item = WallpaperSourceListFragment.getFavorites(fragment).get(position - 1);
        WallpaperSourceViewHolder row = (WallpaperSourceViewHolder) holder;
        row.titleText.setText(item.title);
        // Favorites not opened yet are bold.
        row.titleText.setTypeface(null, item.isNew ? Typeface.BOLD : Typeface.NORMAL);
        row.subtitleText.setText(item.url);
        ImageLoader.getInstance().displayImage(item.thumbnail, row.thumbnail, displayOptions);
    }

    @Override
    public int getItemCount() {
        // The header always counts, even hidden, so an empty list has one item.
        return WallpaperSourceListFragment.getFavorites(fragment).size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Row ids start at 1, so 0 is free for the header.
        return position == 0 ? 0 : WallpaperSourceListFragment.getFavorites(fragment).get(position - 1).id;
    }

}
