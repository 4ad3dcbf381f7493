package com.miribex.styleinstamirror.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with the picture given by -Dimage as the user's pick, and writes
 * a screenshot of the editor to target/editor.png. Run: mvn test -Dtest=StartEditor -Dimage=photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class StartEditor extends EditorTestBase {

    @Test
    public void start() throws Exception {
        File picture = new File(System.getProperty("image"));
        openPhoto(Uri.fromFile(picture.getAbsoluteFile()));
        View screen = activity.getWindow().getDecorView();
        File shot = new File("target/editor.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            render(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the editor: " + shot);
    }
}
