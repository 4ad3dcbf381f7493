/*
 * Builds a horizontal strip with one square item per GPUFilterType value, each filled in
 * asynchronously with a thumbnail of the picture seen through that filter. The constructor shrinks
 * the picture once and starts one filter job per type. It counts the jobs still outstanding so the
 * shrunk copy is recycled after the last thumbnail arrives. A tap on an item reports its resource,
 * its name, the type count and its position to whatever listener is set by then. dispose()
 * detaches the thumbnails from the items before recycling them.
 */
package com.miribex.instamirror.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.GPUFilterType;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

/**
 * The filter strip: one item per filter, showing a thumbnail of the picture through it. The
 * thumbnails are made once, from a small copy; the bar keeps no reference to the picture.
 */
public class FilterBarView extends HorizontalScrollView {

    public interface OnFilterBarViewListener {
        void resourceFilterChanged(WBRes res, String type, int count, int pos);

        void onFilterBarDisappear();
    }

    private OnFilterBarViewListener mListener;
    private final LinearLayout mItems;
    private final List<Bitmap> mThumbs = new ArrayList<Bitmap>();
    /**
     * Filter jobs not yet called back; starts at the number of types and reaches zero once every
     * callback has run.
     */
    private int mPending;

    public FilterBarView(Context context, Bitmap bitmap) {
        super(context);
        mItems = new LinearLayout(context);
        addView(mItems);
        final GPUFilterType[] types = GPUFilterType.values();
        // Thumbnail side of 64 dp in pixels, used both for the shrunk copy and for each item's
        // layout size.
        int size = ScreenInfoUtil.dip2px(context, 64);
        final Bitmap small = BitmapCrop.cropCenterScaleBitmap(bitmap, size, size);
        mPending = types.length;
        for (int i = 0; i < types.length; i++) {
            final GPUFilterRes res = new GPUFilterRes();
            // The enum constant in lower case under Locale.US, so the name does not depend on the
            // device language; the same string is the type passed on a tap.
            res.setName(types[i].name().toLowerCase(Locale.US));
            res.setFilterType(types[i]);
            // Captured per iteration, so each item's click reports its own filter and position.
            final int pos = i;
            final ImageView item = new ImageView(context);
            item.setPadding(4, 4, 4, 4);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before a listener is set does nothing.
                    if (mListener != null) {
                        mListener.resourceFilterChanged(res, res.getName(), types.length, pos);
                    }
                }
            });
            mItems.addView(item, new LinearLayout.LayoutParams(size, size));
            GPUFilter.asyncFilterForType(context, small, types[i], new OnPostFilteredListener() {
                @Override
                public void postFiltered(Bitmap thumb) {
                    mThumbs.add(thumb);
                    item.setImageBitmap(thumb);
                    // The shared small copy is recycled only after the last callback, because
                    // every job was handed that same bitmap.
                    if (--mPending == 0) {
                        small.recycle();
                    }
                }
            });
        }
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        mListener = listener;
    }

    /** Releases the thumbnails. */
    public void dispose() {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            ((ImageView) mItems.getChildAt(i)).setImageBitmap(null);
        }
        for (Bitmap thumb : mThumbs) {
            thumb.recycle();
        }
        mThumbs.clear();
    }
}
