/*
 * Sets an image history thumbnail's scale type while Universal Image Loader loads it. The
 * placeholder is centered without cropping, and the finished bitmap is cropped to fill the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageHistoryLoadingListener extends SimpleImageLoadingListener {

    final ImageHistoryAdapter adapter;
    final ImageHistoryViewHolder holder;

    ImageHistoryLoadingListener(ImageHistoryAdapter adapter, ImageHistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // onLoadingFailed is not overridden, so a failed load keeps CENTER_INSIDE for its failure
        // image.
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

}
