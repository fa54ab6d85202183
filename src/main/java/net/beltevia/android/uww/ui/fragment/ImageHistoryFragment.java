/*
 * Shows the images from the provider's image history in a three-column grid, loaded through a
 * cursor loader, and tracks a multi-selection over them. The list histories and the set
 * selectedImages are shared with the adapter, item decoration and delete task through the static
 * accessors. Toggling an item keeps its isSelected flag in step with whether the set holds it.
 * Loading starts once the activity exists and runs again whenever the fragment is shown again.
 * Each finished load replaces the list and empties the selection, and selection changes reach the
 * host as selected and total counts.
 */
package net.beltevia.android.uww.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedList;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.dialog.UWWAlertDialog;
import net.beltevia.android.uww.ui.fragment.abs.ToolbarFragment;

import unnamed.ImageHistoryAdapter;
import unnamed.ImageHistoryDeleteCallback;
import unnamed.ImageHistoryDeleteTask;
import unnamed.ImageHistoryItemDecoration;

/**
 * Grid of the images used as wallpapers, newest first. A long press starts selecting; the host
 * activity follows the selection through ImageHistoryFragmentCallback and can delete it.
 */
public class ImageHistoryFragment extends ToolbarFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Set in onAttach; notifySelectionChange checks it for null before calling it.
     */
    private ImageHistoryFragmentCallback selectionListener;

    /**
     * Rows of the last load in cursor order; an index here is the adapter position that
     * toggleSelection receives.
     */
    private LinkedList<ImageHistory> histories;
    /**
     * An empty set means no selection is in progress, which is how isSelectionMode reads it.
     */
    private HashSet<ImageHistory> selectedImages;

    private ImageHistoryAdapter adapter;

    private View loadingView;
    private View emptyView;

    // Accessors used by the adapter, view holders and delete task, which live outside this class.
    public static LinkedList<ImageHistory> getHistories(ImageHistoryFragment fragment) {
        return fragment.histories;
    }

    public static HashSet<ImageHistory> getSelectedImages(ImageHistoryFragment fragment) {
        return fragment.selectedImages;
    }

    public static ImageHistoryAdapter getAdapter(ImageHistoryFragment fragment) {
        return fragment.adapter;
    }

    public static ImageHistoryFragmentCallback getSelectionListener(ImageHistoryFragment fragment) {
        return fragment.selectionListener;
    }

    /**
     * Selection mode lasts exactly while at least one item is selected, so deselecting the last
     * one ends it.
     */
    public static boolean isSelectionMode(ImageHistoryFragment fragment) {
        return !fragment.selectedImages.isEmpty();
    }

    public static void updateEmptyState(ImageHistoryFragment fragment) {
        fragment.emptyView.setVisibility(fragment.histories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void startDeleteTask(ImageHistoryFragment fragment) {
        new ImageHistoryDeleteTask(fragment).execute();
    }

    /**
     * Example: position 2, not yet selected, becomes selected and joins the set. Only that cell is
     * rebound, and the host then hears new counts such as 1 of 9.
     */
    public static void toggleSelection(ImageHistoryFragment fragment, int position) {
        ImageHistory item = fragment.histories.get(position);
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            fragment.selectedImages.add(item);
        } else {
            fragment.selectedImages.remove(item);
        }
        fragment.adapter.notifyItemChanged(position);
        fragment.notifySelectionChange();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host does not implement ImageHistoryFragmentCallback,
        // so every host activity must implement it.
        selectionListener = (ImageHistoryFragmentCallback) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, not in onCreateView, so the list, the selection and the adapter outlive a
        // rebuilt view for as long as the fragment lives.
        histories = new LinkedList<>();
        selectedImages = new HashSet<>();
        adapter = new ImageHistoryAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.image_history_list);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The 2dp spacing is converted to pixels for the current screen density before the
        // decoration gets it.
        recyclerView.addItemDecoration(new ImageHistoryItemDecoration(this, Utils.dpToPx(activity, 2)));
        recyclerView.setAdapter(adapter);

        loadingView = view.findViewById(R.id.image_history_loading);
        emptyView = view.findViewById(R.id.image_history_empty);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With id 0 an existing loader is reused, so after a recreation its last cursor is
        // delivered again without a new query.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The provider does not announce new rows, so images used since the last load are read
        // each time the history is shown.
        if (!hidden) {
            // Unlike initLoader, restartLoader drops the current results and queries the provider
            // again.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(activity, UWWProvider.URI_IMAGE_HISTORY, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A load replaces the list and so ends any selection.
        histories.clear();
        histories.addAll(ImageHistory.createListFromCursor(data));
        selectedImages.clear();
        adapter.notifyDataSetChanged();

        // Hidden after the first load; nothing in this class shows it again.
        loadingView.setVisibility(View.GONE);
        updateEmptyState(this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Unlike onLoadFinished, this leaves the loading and empty views as they are.
        histories.clear();
        selectedImages.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects every image, or none when all are already selected.
     */
    public void toggleAllItems() {
        // With 3 of 5 selected, selectAll is true and all 5 end up selected; with 5 of 5, all are
        // cleared. With no rows both sizes are 0, so the set is only emptied and the host hears 0
        // of 0.
        boolean selectAll = selectedImages.size() < histories.size();
        for (ImageHistory item : histories) {
            item.isSelected = selectAll;
        }
        // The set is rebuilt rather than topped up, so it matches the flags just written.
        selectedImages.clear();
        if (selectAll) {
            selectedImages.addAll(histories);
        }
        adapter.notifyDataSetChanged();
        notifySelectionChange();
    }

    /**
     * Asks for confirmation; the delete task runs on OK.
     */
    public void deleteSelectedItems() {
        UWWAlertDialog dialog = UWWAlertDialog.newInstance(getString(R.string.title_delete_images),
                getString(R.string.message_delete_images), getString(R.string.menu_delete),
                getString(R.string.action_cancel));
        dialog.setCallback(new ImageHistoryDeleteCallback(this));
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than to the activity.
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Ends the selection without telling the host, which calls this when its action mode ends.
     */
    public void clearSelections() {
        // Only the selected items need their flags reset, because toggling leaves every unselected
        // item false.
        for (ImageHistory item : selectedImages) {
            item.isSelected = false;
        }
        selectedImages.clear();
        adapter.notifyDataSetChanged();
    }

    private void notifySelectionChange() {
        // Sends counts such as 2 and 7, so the host can show how many of how many images are
        // chosen.
        if (selectionListener != null) {
            selectionListener.onSelectionChange(selectedImages.size(), histories.size());
        }
    }

    /**
     * Implemented by the activity hosting ImageHistoryFragment, which shows the selection and ends
     * it once the selected images are deleted.
     */
    public interface ImageHistoryFragmentCallback {
        void onSelectionChange(int selected, int total);
        void onSelectedItemsDeleted();
    }
}
