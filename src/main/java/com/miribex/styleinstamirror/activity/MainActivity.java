/*
 * Opens a content picker for any image type on creation. On a successful result that carries a
 * URI, it starts FragmentMirrorActivity with that URI as a string and the name of the first
 * template.
 */
package com.miribex.styleinstamirror.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miribex.styleinstamirror.manager.resource.mg.FragmentPuzzleManager;

/**
 * The launcher: asks for a picture and opens it in the editor with the first template.
 */
public class MainActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent it = new Intent(this, FragmentMirrorActivity.class);
            it.putExtra("uri", data.getData().toString());
            // A manager built without materials holds only the asset template, at position 0.
            it.putExtra("puzzeItemName", new FragmentPuzzleManager(this, null).getRes(0).getName());
            startActivity(it);
        }
        // Cancelled or empty picks also close the launcher.
        finish();
    }
}
