/*
 * Drives the editor end to end under Robolectric with the striped red and blue photo, checking
 * pixels of the rendered R.id.size view. row() collects the distinct colours along one horizontal
 * line. A pure red or blue in a row therefore means unblended stripes there, and the absence of
 * both means blending. Tests cover the built-in and a downloaded template, an unreadable photo,
 * closing the editor, and filters chosen from the filter bar.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.instamirror.filter.FilterBarView;
import com.miribex.styleinstamirror.R;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends EditorTestBase {

    /** The colours along row y, between the fractions from and to of the width. */
    static Set<Integer> row(Bitmap bitmap, float y, float from, float to) {
        Set<Integer> colors = new HashSet<Integer>();
        // x runs from the truncated from times the width while below to times the width; for a 960
        // px wide render with 0.25 and 0.75 that is x 240 to 719.
        for (int x = (int) (from * bitmap.getWidth()); x < to * bitmap.getWidth(); x++) {
            colors.add(bitmap.getPixel(x, (int) (y * bitmap.getHeight())));
        }
        return colors;
    }

    @Test
    public void openPhotoShowsSharpMiddleOverBlurredSquare() throws Exception {
        openPhoto(Uri.fromFile(stripedPhoto()));
        Bitmap shown = render(activity.findViewById(R.id.size));
        // The rendered view must be square.
        assertEquals(shown.getWidth(), shown.getHeight());
        Set<Integer> sharp = row(shown, 0.5f, 0.25f, 0.75f);
        // Across the middle half of the centre row both pure stripe colours survive.
        assertTrue(sharp.contains(RED) && sharp.contains(BLUE));
        Set<Integer> blurred = row(shown, 0.1f, 0, 1);
        // Row 0.1 must hold only blended colours, neither pure stripe colour.
        assertFalse(blurred.contains(RED) || blurred.contains(BLUE));
    }

    @Test
    public void downloadedTemplateIsReadFromFilesDir() throws Exception {
        // The editor is expected to find a template named "sharp" in effects/sharp under the files
        // directory.
        File template = new File(RuntimeEnvironment.getApplication().getFilesDir(), "effects/sharp");
        template.mkdirs();
        try (FileWriter out = new FileWriter(new File(template, "PuzzleInfo.xml"))) {
            out.write("<puzzle><piece left='0' top='0' right='1' bottom='1' blur='false'/></puzzle>");
        }
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FragmentMirrorActivity.class);
        it.putExtra("uri", Uri.fromFile(stripedPhoto()).toString());
        it.putExtra("puzzeItemName", "sharp");
        openEditor(it);
        assertEquals(1, activity.mPuzzle.getPhotoPuzzlePieceArray().size());
        // With one non-blurred full-square piece, even row 0.1 keeps pure red.
        assertTrue(row(render(activity.findViewById(R.id.size)), 0.1f, 0, 1).contains(RED));
    }

    @Test
    public void unreadablePhotoToastsLogsAndRetriesOnResume() throws Exception {
        openPhoto(Uri.fromFile(new File("/no/such/photo.jpg")));
        assertEquals("The image does not exist!", ShadowToast.getTextOfLatestToast());
        // The first message logged under that tag must start with CropIsNull.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.startsWith("CropIsNull"));
        // Resuming must try the photo again, which shows a second toast.
        controller.pause().resume();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void backButtonAndKeyCloseTheEditor() throws Exception {
        Uri photo = Uri.fromFile(stripedPhoto());
        openPhoto(photo).findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
        // A new editor is opened, since the first is already finishing.
        openPhoto(photo).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    private FilterBarView openFilterBar() throws Exception {
        activity.findViewById(R.id.v_filter).performClick();
        // The bar is expected to be the toolbar's first child.
        FilterBarView bar = (FilterBarView) ((FrameLayout) activity.findViewById(R.id.toolbar)).getChildAt(0);
        final ViewGroup items = (ViewGroup) bar.getChildAt(0);
        // Thumbnails arrive asynchronously; this waits until the last item has one.
        waitUntil(() -> ((ImageView) items.getChildAt(items.getChildCount() - 1)).getDrawable() != null);
        return bar;
    }

    private void tapFilter(FilterBarView bar, int position) throws Exception {
        ((ViewGroup) bar.getChildAt(0)).getChildAt(position).performClick();
        waitUntil(() -> {
            // drawn while the filter runs, the sharp middle stays, unlike the blurred square's rows
            Bitmap shown = render(activity.findViewById(R.id.size));
            // Checked on every poll, so a frame during filtering that loses the contrast fails at
            // once.
            assertFalse(row(shown, 0.1f, 0, 1).containsAll(row(shown, 0.5f, 0.25f, 0.75f)));
            // Polling stops when the activity's filtering flag drops.
            return !activity.filtering;
        });
    }

    @Test
    public void filterAppliesToSharpPieceAndReplacesThePrevious() throws Exception {
        openPhoto(Uri.fromFile(stripedPhoto()));
        FilterBarView bar = openFilterBar();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vw_tool2).getVisibility());
        tapFilter(bar, 1); // grey
        Bitmap shown = render(activity.findViewById(R.id.size));
        for (int color : row(shown, 0.5f, 0.25f, 0.75f)) {
            // Every colour in the middle of the centre row must be grey, with equal red, green and
            // blue.
            assertTrue(Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color));
        }
        int corner = shown.getPixel(2, 2);
        // The corner keeps red and blue unequal, so the grey filter did not reach it.
        assertTrue(Color.red(corner) != Color.blue(corner));
        tapFilter(bar, 3); // invert, of the photo and not of the grey
        // 0xFF00FFFF is inverted red; finding it shows the invert ran on the photo, because the
        // grey middle would invert to grey.
        assertTrue(row(render(activity.findViewById(R.id.size)), 0.5f, 0.25f, 0.75f).contains(0xFF00FFFF));
    }

    @Test
    public void closeButtonsHideThePanelAndFilterShowsTheSameBar() throws Exception {
        openPhoto(Uri.fromFile(stripedPhoto()));
        FilterBarView bar = openFilterBar();
        View panel = activity.findViewById(R.id.vw_tool2);
        // Each close button is checked in turn, and the panel is reopened after each one.
        for (int close : new int[] {R.id.toolBarClose, R.id.toolBarClose2}) {
            activity.findViewById(close).performClick();
            assertEquals(View.INVISIBLE, panel.getVisibility());
            activity.findViewById(R.id.v_filter).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Reopening must reuse the same bar object rather than build a new one.
            assertSame(bar, ((FrameLayout) activity.findViewById(R.id.toolbar)).getChildAt(0));
        }
    }
}
