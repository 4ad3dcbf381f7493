package com.miribex.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers over a FragmentView: each a quarter of the view wide, the first centred and each
 * later one offset a little further down and right.
 */
public class StickerCanvasView extends View {

    public interface StickerCallBack {
        void stickerChanged(int count);
    }

    private final List<Bitmap> mStickers = new ArrayList<Bitmap>();
    private StickerCallBack mCallBack;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public StickerCanvasView(Context context) {
        super(context);
    }

    public void setStickerCallBack(StickerCallBack callBack) {
        mCallBack = callBack;
    }

    public void addSticker(Bitmap sticker) {
        mStickers.add(sticker);
        invalidate();
        if (mCallBack != null) {
            mCallBack.stickerChanged(mStickers.size());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas, getWidth(), getHeight());
    }

    /** Draws the stickers as they show on this view, scaled to a width x height canvas. */
    public void drawStickers(Canvas canvas, int width, int height) {
        for (int i = 0; i < mStickers.size(); i++) {
            Bitmap sticker = mStickers.get(i);
            float w = width / 4f;
            float h = w * sticker.getHeight() / sticker.getWidth();
            float cx = width * (0.5f + 0.04f * i);
            float cy = height * (0.5f + 0.04f * i);
            canvas.drawBitmap(sticker, null, new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2), mPaint);
        }
    }
}
