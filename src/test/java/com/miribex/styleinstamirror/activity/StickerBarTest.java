/*
 * Drives the editor through its sticker bar with Robolectric, using the activity, controller,
 * photo, polling and rendering helpers inherited from EditorTestBase. Each test opens the striped
 * photo, then clicks the sticker button to get the bar, which is found as the last child of the
 * mirror layout. The tests then read the bar's pager and grids through page() and name(), and
 * check what was added through stickerCount() and centre-pixel colours. They cover paging and the
 * eight-sticker cap, installing material through the store activity and rebuilding the bar, and
 * handing the finished square to ShareActivity through the application's swap bitmap.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.miribex.styleinstamirror.widget.label.ISInstaTextView;
import com.miribex.styleinstamirror.widget.sticker.ViewStickerBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerBarTest extends EditorTestBase {

    /**
     * The bar is taken to be the newest child of the mirror layout, so the cast at the return
     * throws if anything is added after it. The wait is needed because the bar's pages and grids
     * appear only after later main-looper work.
     */
    private ViewStickerBar openBar() throws Exception {
        activity.findViewById(R.id.v_sticker).performClick();
        final ViewGroup root = activity.findViewById(R.id.template_mirror_layout);
        final View bar = root.getChildAt(root.getChildCount() - 1);
        waitUntil(() -> bar.findViewById(R.id.gridView) != null);
        return (ViewStickerBar) bar;
    }

    /** The grid of the pager's current page, or null while it is not laid out. */
    private static GridView page(ViewStickerBar bar) {
        ViewPager pager = bar.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager also keeps neighbouring pages as children, side by side. The current page
            // is the one whose left edge equals the pager's scroll: with pages 320 wide, page 5
            // sits at left 1600 when scrollX is 1600.
            if (child.getLeft() == pager.getScrollX()) {
                return child.findViewById(R.id.gridView);
            }
        }
        // No child matches before layout or while a scroll is between pages. Callers poll through
        // waitUntil until a grid appears.
        return null;
    }

    private static String name(GridView grid, int position) {
        // Passes a null grid through as null so that it can be polled. The cast assumes every
        // adapter item is a WBRes.
        return grid == null ? null : ((WBRes) grid.getAdapter().getItem(position)).getName();
    }

    private int stickerCount() {
        return ((ISInstaTextView) activity.findViewById(R.id.insta_text_view)).getShowTextView().getStickerCount();
    }

    /**
     * The centre pixel serves as a fingerprint, comparing a rendered view or bitmap with a sticker
     * asset.
     */
    private static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int stickerColor(String asset) throws Exception {
        try (InputStream in = activity.getAssets().open(asset)) {
            return center(BitmapFactory.decodeStream(in));
        }
    }

    /**
     * Group 0 holds 57 stickers (see StickerRulesTest), shown 10 per page. That gives five full
     * pages plus one of 7, so 6 pages. Its last page starts at item 50, named emoji1_051.
     */
    @Test
    public void barShowsGroupsAndPagesAndAddsEightStickersAtMost() throws Exception {
        openPhoto(Uri.fromFile(stripedPhoto()));
        ViewStickerBar bar = openBar();
        ViewPager pager = bar.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        GridView grid = page(bar);
        assertEquals(10, grid.getCount());
        assertEquals(5, grid.getNumColumns());
        // Jumps without animation. The next line polls until the new page is laid out.
        pager.setCurrentItem(5, false);
        waitUntil(() -> "emoji1_051".equals(name(page(bar), 0)));
        assertEquals(7, page(bar).getCount());
        AdapterView<?> groups = bar.findViewById(R.id.horizontalListView1);
        // A click on group 2, with no view, switches to tag1. Its 32 stickers give 4 pages: 10,
        // 10, 10 and 2.
        groups.performItemClick(null, 2, 2);
        waitUntil(() -> "tag1_1".equals(name(page(bar), 0)));
        assertEquals(4, pager.getAdapter().getCount());

        grid = page(bar);
        for (int i = 0; i < 8; i++) {
            grid.performItemClick(null, i, i);
            if (i == 0) {
                // The main looper is idled only after the first add, so that the posted work runs
                // before the sticker view is rendered. The centre colour then matches the
                // sticker's main image.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(stickerColor("sticker/tag1/1/main.png"), center(render(activity.findViewById(R.id.size))));
            }
        }
        assertEquals(8, stickerCount());
        // The ninth click is refused: the count stays at 8 and the max-sticker toast is shown.
        grid.performItemClick(null, 8, 8);
        assertEquals(8, stickerCount());
        assertEquals(activity.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());

        // Both back buttons only make the bar INVISIBLE, and the sticker button shows the same bar
        // again.
        for (int hide : new int[] {R.id.vBack, R.id.vBack2}) {
            bar.findViewById(hide).performClick();
            assertEquals(View.INVISIBLE, bar.getVisibility());
            activity.findViewById(R.id.v_sticker).performClick();
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
    }

    @Test
    public void moreInstallsTheStoresMaterialAndTheRebuiltBarShowsIt() throws Exception {
        // The OnlineStickerStoreActivity stub offers each folder here that is not yet installed in
        // the files dir. It builds 12 numbered stickers, each made of the bytes of an emoji PNG.
        File material = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("store"), "sticker_instasquare/pack");
        byte[] png;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sticker/emoji2/image/001.png")) {
            png = in.readAllBytes();
        }
        for (int i = 1; i <= 12; i++) {
            new File(material, "" + i).mkdirs();
            for (String file : new String[] {i + "/icon.pdata", i + "/main.pdata", "group_icon.pdata"}) {
                try (FileOutputStream out = new FileOutputStream(new File(material, file))) {
                    out.write(png);
                }
            }
        }
        openPhoto(Uri.fromFile(stripedPhoto()));
        activity.findViewById(R.id.v_filter).performClick();
        ViewStickerBar bar = openBar();
        // image_new is visible while the store offers material that is not installed.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.image_new).getVisibility());
        bar.findViewById(R.id.vMore).performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnlineStickerStoreActivity.class.getName(), store.intent.getComponent().getClassName());
        OnlineStickerStoreActivity storeActivity = Robolectric.buildActivity(OnlineStickerStoreActivity.class, store.intent).setup().get();
        assertEquals(256, shadowOf(storeActivity).getResultCode());

        // The result is delivered between stop and restart, as when Android returns from another
        // activity.
        controller.pause().stop();
        shadowOf(activity).receiveResult(store.intent, 256, null);
        controller.restart().resume();
        // The bar is looked up again because a rebuilt one is expected as the newest child.
        bar = openBar();
        assertEquals(View.GONE, bar.findViewById(R.id.image_new).getVisibility());
        AdapterView<?> groups = bar.findViewById(R.id.horizontalListView1);
        // There are five groups: the four built-in ones plus the installed pack.
        assertEquals(5, groups.getAdapter().getCount());
        groups.performItemClick(null, 4, 4);
        // The lambda needs an effectively final variable, and bar was reassigned above.
        final ViewStickerBar rebuilt = bar;
        waitUntil(() -> "pack_name_1".equals(name(page(rebuilt), 0)));
        // The pack's 12 stickers give 2 pages. pack_name_10 at index 9 shows numeric order: in
        // text order, index 9 would hold 7.
        assertEquals(2, ((ViewPager) bar.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("pack_name_10", name(page(bar), 9));
        page(bar).performItemClick(null, 0, 0);
        assertEquals(1, stickerCount());
        activity.findViewById(R.id.v_filter).performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildCount());
    }

    @Test
    public void shareHandsTheSquareWithStickersToShareActivityWhichSavesIt() throws Exception {
        openPhoto(Uri.fromFile(stripedPhoto()));
        page(openBar()).performItemClick(null, 0, 0);
        activity.findViewById(R.id.button_share).performClick();
        // Advances the main looper's clock by 300 ms, so that work posted with a delay up to that
        // runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap picture = StyleInstaMirrorApplication.getSwapBitmap();
        // The share picture is a 960 by 960 square, and its centre pixel carries the first emoji
        // sticker.
        assertEquals(960, picture.getWidth());
        assertEquals(960, picture.getHeight());
        assertEquals(stickerColor("sticker/emoji1/image/001.png"), center(picture));

        ActivityController<ShareActivity> shareController = Robolectric.buildActivity(ShareActivity.class, share).setup();
        shareController.get().findViewById(R.id.button_save).performClick();
        assertEquals("Saved to MirrorPic", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MirrorPic");
        assertEquals(1, folder.list().length);
        // Destroying ShareActivity recycles the shared swap bitmap.
        shareController.pause().stop().destroy();
        assertTrue(picture.isRecycled());

        // A second share must set a fresh bitmap, not hand over the recycled one.
        activity.findViewById(R.id.button_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(StyleInstaMirrorApplication.getSwapBitmap().isRecycled());
    }
}
