package com.miribex.lib.puzzle;

import android.graphics.RectF;

/**
 * One piece of a template: its rectangle in fractions of the square, and whether it shows the
 * blurred photo.
 */
public class PhotoPuzzlePiece {
    private final RectF rect;
    private final boolean isBlur;

    public PhotoPuzzlePiece(RectF rect, boolean isBlur) {
        this.rect = rect;
        this.isBlur = isBlur;
    }

    public RectF getRect() {
        return rect;
    }

    public boolean getIsBlur() {
        return isBlur;
    }
}
