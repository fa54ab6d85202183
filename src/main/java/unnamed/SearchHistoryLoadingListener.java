/*
 * Crops a loaded URL thumbnail to fill its view once Universal Image Loader finishes. Until then
 * the CENTER_INSIDE set at bind time stays, and a failed load keeps it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SearchHistoryLoadingListener extends SimpleImageLoadingListener {

    final SearchHistoryAdapter adapter;
    final SearchHistoryViewHolder holder;

    SearchHistoryLoadingListener(SearchHistoryAdapter adapter, SearchHistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

}
