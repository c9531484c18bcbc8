/*
 * Shows an array of WatchfaceData as cards in a RecyclerView. Holders get their card view from
 * ButterKnife and their ImageLoader from the application graph, and then bind fills a card from
 * one item. A click raises the card; when the animation ends, the shared FaceSelectedListener
 * receives the adapter position, and getFace maps that position back to an item or to null.
 */
package com.quavonex.weatherwatchface.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;
import com.quavonex.weatherwatchface.widgets.WatchfaceCardWidget;

import javax.inject.Inject;

public class FaceItemAdapter extends RecyclerView.Adapter<FaceItemAdapter.ViewHolder> {

    private FaceSelectedListener listener;
    /**
     * Null until setFaces is called; getItemCount then reports 0, so no position is bound.
     */
    private WatchfaceData faces[];

    public FaceItemAdapter(FaceSelectedListener listener) {
        this.listener = listener;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_singleface, parent, false);
        // Injection follows right here because bind hands imageLoader to the widget, and a holder
        // bound before injection would pass null.
        ViewHolder holder = new ViewHolder(view, listener);

        // inject
        WeatherWatchfaceApplication.getInstance(view.getContext()).inject(holder);
        return holder;
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(faceAt(position));
    }

    private WatchfaceData faceAt(int pos) {
        return faces[pos];
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Inject
        ImageLoader imageLoader;
        @InjectView(R.id.cardwidget)
        WatchfaceCardWidget cardWidget;
        FaceSelectedListener listener;

        public ViewHolder(final View root, FaceSelectedListener listener) {
            super(root);
            ButterKnife.inject(this, root);

            this.listener = listener;
        }

        /**
         * The tag carries the item on the widget. The preview comes from the first variant, so an
         * item with no variants throws ArrayIndexOutOfBoundsException.
         */
        public void bind(WatchfaceData data) {
            cardWidget.setTag(data);
            cardWidget.loadIcon(imageLoader, data.getVariants()[0].selectPreviewUrl(true, false));
            cardWidget.setTitle(data.getName());
            cardWidget.setFreeBackground(data.getFreeToDownload());
        }

        // Raises the card, then reports the selected position once the animation ends
        @OnClick(R.id.cardwidget)
        public void onClickCard(WatchfaceCardWidget widget) {
            // Animates the property through setCardElevation from the current value up by 30, for
            // example from 4 to 34. A second click before the end starts from the partly raised
            // value.
            ValueAnimator animator = ObjectAnimator.ofFloat(widget, "cardElevation", widget.getCardElevation(), widget.getCardElevation() + 30f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(widget.getResources().getInteger(android.R.integer.config_shortAnimTime));
            animator.addListener(new CardAnimatorListener(this));
            animator.start();
        }
    }

    @Override public int getItemCount() {
        return faces == null ? 0 : faces.length;
    }

    public WatchfaceData getFace(int pos) {
        // Guards against a null array and out-of-range input, including NO_POSITION. With 3 faces,
        // positions 0 to 2 return items, while -1 or 3 return null.
        if (faces == null || pos <= -1 || pos >= faces.length) return null;
        return faces[pos];
    }

    /**
     * Keeps the caller's array as is and calls no notify method.
     */
    public void setFaces(WatchfaceData[] data) {
        faces = data;
    }
}
