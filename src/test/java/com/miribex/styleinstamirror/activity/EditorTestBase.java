/*
 * Shared fixtures for the editor tests: a striped photo file, opening the editor through
 * MainActivity's pick flow or a direct intent, polling the main looper until a condition holds,
 * and drawing a view into a bitmap. openEditor sets controller and activity, which the tests read
 * afterward.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opens photos in the editor as the app does, and waits for its background work. */
abstract class EditorTestBase {
    static final int RED = 0xFFFF0000;
    static final int BLUE = 0xFF0000FF;

    ActivityController<FragmentMirrorActivity> controller;
    FragmentMirrorActivity activity;

    /** A 960 px square of vertical red and blue stripes, 24 px wide. */
    static File stripedPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(960, 960, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 960; x++) {
            for (int y = 0; y < 960; y++) {
                // The stripe index x / 24 alternates colours: x 0 to 23 red, 24 to 47 blue, so 40
                // stripes cross the 960 px width.
                photo.setPixel(x, y, (x / 24) % 2 == 0 ? RED : BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels stay exactly RED and BLUE.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the picture in MainActivity and opens the editor that it starts. */
    FragmentMirrorActivity openPhoto(Uri picture) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the picker in onCreate, so setup() has already queued it.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivering the result makes MainActivity start the editor and finish.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return openEditor(shadowOf(main).getNextStartedActivity());
    }

    FragmentMirrorActivity openEditor(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(FragmentMirrorActivity.class, intent).setup();
        activity = controller.get();
        // Ready means either the puzzle has loaded or a toast reported a failure.
        waitUntil(() -> activity.mPuzzle != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    /** Runs the main looper, with the clock moving, until the condition holds, then a little more. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 20 s ceiling. Each pass advances the looper clock 20 ms and sleeps 5 ms of real time,
        // so background threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // A final 300 ms of looper time lets work posted just after the condition run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static Bitmap render(View view) {
        // The view must already be laid out; its current width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
