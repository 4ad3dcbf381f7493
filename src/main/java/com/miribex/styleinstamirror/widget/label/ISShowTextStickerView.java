package com.miribex.styleinstamirror.widget.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.miribex.effect.view.StickerCanvasView;

/**
 * The sticker side of the text layer: hands stickers to the photo's sticker canvas and keeps the
 * count that the canvas reports back.
 */
public class ISShowTextStickerView implements StickerCanvasView.StickerCallBack {
    private StickerCanvasView mStickerCanvasView;
    private ISInstaTextView mInstaTextView;
    private int mStickerCount;

    public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
        mStickerCanvasView = stickerCanvasView;
    }

    public void setInstaTextView(ISInstaTextView instaTextView) {
        mInstaTextView = instaTextView;
    }

    public int getStickerCount() {
        return mStickerCount;
    }

    public void addSticker(Bitmap sticker) {
        mStickerCanvasView.addSticker(sticker);
    }

    @Override
    public void stickerChanged(int count) {
        mStickerCount = count;
    }

    void drawStickers(Canvas canvas, int width, int height) {
        mStickerCanvasView.drawStickers(canvas, width, height);
    }
}
