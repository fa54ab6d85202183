/*
 * Holds one favorite row in the wallpaper source list and turns taps and popup menu choices into
 * opening or deleting that favorite. Each event maps the adapter position to the fragment's
 * favorites list, shifted by one for the header row. Opening in either browser first marks the
 * favorite as read, in memory and in the provider. Deletion goes through the fragment's callback,
 * which returns the number of rows removed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment.WallpaperSourceListFragmentCallback;

public class WallpaperSourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private WallpaperSourceListFragment fragment;
    public CardView cardView;
    public ImageView thumbnail;
    public TextView titleText;
    public TextView subtitleText;
    public View menuButton;
    private PopupMenu popupMenu;

    public WallpaperSourceViewHolder(View itemView, WallpaperSourceListFragment fragment) {
        super(itemView);
        this.fragment = fragment;

        cardView = (CardView) itemView.findViewById(2131689653);
        thumbnail = (ImageView) itemView.findViewById(2131689654);
        titleText = (TextView) itemView.findViewById(2131689656);
        subtitleText = (TextView) itemView.findViewById(2131689657);
        menuButton = itemView.findViewById(2131689655);

        // The popup is built once per holder and reused for every row bound to it. Its handler
        // resolves the favorite again when an item is picked, so it acts on whatever row the
        // holder shows then.
        popupMenu = new PopupMenu(itemView.getContext(), menuButton);
        popupMenu.inflate(2131755012);
        popupMenu.setOnMenuItemClickListener(this);

        itemView.findViewById(2131689652).setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Position 0 is the header, so position - 1 is the list index. A tap while the position is
        // unknown (NO_POSITION) is dropped.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // the list is offset by one because of the header
        Favorite item = WallpaperSourceListFragment.getFavorites(fragment).get(position - 1);

        switch (v.getId()) {
            case 2131689652:
                // A tap on the row opens the built-in browser, the same action as one of the popup
                // entries.
                openBuiltInBrowser(item);
                break;
            case 2131689655:
                popupMenu.show();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int position = getAdapterPosition();
        // Unknown menu ids, and a pick while the position is unknown, are reported as not handled.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        Favorite favorite = WallpaperSourceListFragment.getFavorites(fragment).get(position - 1);
        boolean handled = false;

        switch (item.getItemId()) {
            case 2131689704:
                openBuiltInBrowser(favorite);
                handled = true;
                break;
            case 2131689705:
                openInBrowser(favorite);
                handled = true;
                break;
            case 2131689706:
                deleteFavorite(favorite);
                handled = true;
                break;
        }

        return handled;
    }

    private void openBuiltInBrowser(Favorite item) {
        markAsRead(item);

        WallpaperSourceListFragmentCallback callback = WallpaperSourceListFragment.getCallback(fragment).get();
        if (callback != null) {
            callback.onOpenBuiltInBrowser(item);
        }
    }

    private void openInBrowser(Favorite item) {
        markAsRead(item);

        WallpaperSourceListFragmentCallback callback = WallpaperSourceListFragment.getCallback(fragment).get();
        if (callback != null) {
            callback.onOpenExternalBrowser(item);
        }
    }

    private void markAsRead(Favorite item) {
        // Only new favorites change. The flag is cleared in memory and the row is rebound at once,
        // then the provider row is written only if an activity is available.
        if (item.isNew) {
            item.isNew = false;
            fragment.mAdapter.notifyItemChanged(getAdapterPosition());

            ContentValues cv = new ContentValues();
            cv.put("is_new", 0);

            BaseActivity activity = fragment.activity;
            if (activity != null) {
                ContentResolver cr = activity.getContentResolver();
                // Only the is_new column is written, so the row's other stored columns keep their
                // values.
                cr.update(ContentUris.withAppendedId(UWWProvider.URI_FAVORITE, item.id), cv, null, null);
            }
        }
    }

    private void deleteFavorite(Favorite item) {
        WallpaperSourceListFragmentCallback callback = WallpaperSourceListFragment.getCallback(fragment).get();
        if (callback != null) {
            // A positive count removes the favorite from the list and animates its row out. Zero
            // or less leaves the list as is and, if an activity is present, shows a long toast.
            int rowsDeleted = callback.onDelete(item);
            if (rowsDeleted > 0) {
                WallpaperSourceListFragment.getFavorites(fragment).remove(item);
                // getAdapterPosition still gives this row's position here, because the adapter has
                // not yet been told of the removal.
                fragment.mAdapter.notifyItemRemoved(getAdapterPosition());
            } else if (fragment.activity != null) {
                Utils.generalError(this);
                Toast toast = Toast.makeText(fragment.activity, 2131230802, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

}
