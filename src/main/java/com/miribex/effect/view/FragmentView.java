package com.miribex.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miribex.lib.puzzle.PhotoPuzzlePiece;
import com.miribex.lib.puzzle.Puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a template: each piece shows its photo centre-cropped into the piece's rectangle, zoomed
 * by the item scale about the piece's centre. The sticker canvas lies over the pieces.
 */
public class FragmentView extends FrameLayout {
    private List<Bitmap> mPhotos;
    private Puzzle mPuzzle;
    private float mItemScale = 1.0f;
    private final StickerCanvasView mStickerCanvasView;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public FragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mStickerCanvasView = new StickerCanvasView(context);
        addView(mStickerCanvasView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One photo per piece, in piece order. */
    public void setPhotos(List<Bitmap> photos, List<Uri> photoUris, boolean isReset) {
        mPhotos = new ArrayList<Bitmap>(photos);
        invalidate();
    }

    public void setPuzzle(Puzzle puzzle) {
        mPuzzle = puzzle;
        invalidate();
    }

    /** Zooms every piece's photo about the piece's centre; 1.2 shows it a fifth larger. */
    public void viewItemScale(float scale) {
        mItemScale = scale;
        invalidate();
    }

    public StickerCanvasView getStickerCanvasView() {
        return mStickerCanvasView;
    }

    /** The pieces drawn into a new mutable size x size bitmap. */
    public Bitmap getCollageBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawPieces(new Canvas(bitmap), size, size);
        return bitmap;
    }

    /** Drops the photos and the puzzle; their owner recycles the photos. */
    public void destroy() {
        mPhotos = null;
        mPuzzle = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPieces(canvas, getWidth(), getHeight());
    }

    private void drawPieces(Canvas canvas, int width, int height) {
        if (mPuzzle == null || mPhotos == null) {
            return;
        }
        List<PhotoPuzzlePiece> pieces = mPuzzle.getPhotoPuzzlePieceArray();
        for (int i = 0; i < pieces.size() && i < mPhotos.size(); i++) {
            Bitmap photo = mPhotos.get(i);
            if (photo == null || photo.isRecycled()) {
                continue;
            }
            RectF r = pieces.get(i).getRect();
            RectF dst = new RectF(r.left * width, r.top * height, r.right * width, r.bottom * height);
            float scale = Math.max(dst.width() / photo.getWidth(), dst.height() / photo.getHeight()) * mItemScale;
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(dst.centerX() - photo.getWidth() * scale / 2, dst.centerY() - photo.getHeight() * scale / 2);
            canvas.save();
            canvas.clipRect(dst);
            canvas.drawBitmap(photo, mMatrix, mPaint);
            canvas.restore();
        }
    }
}
