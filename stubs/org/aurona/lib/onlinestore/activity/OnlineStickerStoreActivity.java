package org.aurona.lib.onlinestore.activity;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;

/**
 * Stand-in for the maker's online sticker store (org.aurona library; its server can't be had). A
 * local folder stands for the server: each material folder offered under
 * getExternalFilesDir("store")/functionName/ that is not installed is "downloaded" by copying it
 * into the files dir under functionName/. Finishes with result 256 when it copied any.
 */
public class OnlineStickerStoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String functionName = getIntent().getStringExtra("functionName");
		File installDir = new File(getFilesDir(), functionName);
		int copied = 0;
		for (File material : MaterialResDiskManager.getNotDownloaded(this, functionName)) {
			try {
				copy(material, new File(installDir, material.getName()));
				copied++;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setResult(copied > 0 ? 256 : RESULT_CANCELED);
		finish();
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				copy(new File(from, name), new File(to, name));
			}
			return;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
