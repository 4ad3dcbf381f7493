/*
 * Displays the bitmap the editor left in the application's swap slot. Each tap of save writes it
 * as a JPEG named with the current time in milliseconds through ShareOtherApp, then toasts the
 * outcome. On destroy it recycles the bitmap only if the recycle flag is set, and it always clears
 * the slot.
 */
package com.miribex.styleinstamirror.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.share.ShareOtherApp;

/**
 * Shows the picture in the application's swap slot and saves it into the "MirrorPic" folder.
 */
public class ShareActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Read once here; the image view and the save handler keep this reference even after the
        // slot is cleared.
        final Bitmap bitmap = StyleInstaMirrorApplication.getSwapBitmap();
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(bitmap);
        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time-stamped names keep saves made at different milliseconds in separate files.
                String filename = "MirrorPic_" + System.currentTimeMillis() + ".jpg";
                boolean isSaved = ShareOtherApp.saveToCameraRoll(ShareActivity.this, "MirrorPic", filename, bitmap);
                Toast.makeText(ShareActivity.this, isSaved ? "Saved to MirrorPic" : "Save failed!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The swap bitmap is recycled only when the editor allowed it; the slot is emptied. */
    protected void onDestroy() {
        super.onDestroy();
        if (StyleInstaMirrorApplication.getIsSwapRecycle()) {
            BitmapUtil.ourBitmapRecycle(StyleInstaMirrorApplication.getSwapBitmap(), false);
        }
        // Cleared whether or not the bitmap was recycled, so no later screen picks up this picture
        // from the slot.
        StyleInstaMirrorApplication.setSwapBitmap(null);
    }
}
