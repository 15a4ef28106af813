/*
 * Draws a placeholder bitmap centred over the list whenever there is no adapter or the adapter has
 * zero items; setEmptyView stores the bitmap and invalidates so it shows at once.
 */
package com.ellaza.note.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that draws a picture in its middle while its adapter holds no item.
 */
public class mRecyclerView extends RecyclerView {
    private Bitmap emptyView;

    public mRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //空数据时显示的图片
    public void setEmptyView(Bitmap emptyView) {
        this.emptyView = emptyView;
        invalidate();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (emptyView != null && (getAdapter() == null || getAdapter().getItemCount() == 0)) {
            // Centres by halving the leftover space: a 200 px picture in a 1000 px wide view
            // starts at x 400.
            c.drawBitmap(emptyView, (getWidth() - emptyView.getWidth()) / 2f, (getHeight() - emptyView.getHeight()) / 2f, null);
        }
    }
}
