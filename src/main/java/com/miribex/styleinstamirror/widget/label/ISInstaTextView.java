package com.miribex.styleinstamirror.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer laid over the photo view; its show view takes the stickers.
 */
public class ISInstaTextView extends FrameLayout {
    private final ISShowTextStickerView mShowTextView;

    public ISInstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowTextView = new ISShowTextStickerView();
    }

    public ISShowTextStickerView getShowTextView() {
        return mShowTextView;
    }

    /** A new transparent bitmap of this layer's size with the stickers drawn on it. */
    public Bitmap getResultBitmap() {
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mShowTextView.drawStickers(new Canvas(result), getWidth(), getHeight());
        return result;
    }
}
