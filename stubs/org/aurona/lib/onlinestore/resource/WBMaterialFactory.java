package org.aurona.lib.onlinestore.resource;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the maker's material scanner (org.aurona library, not available). */
public class WBMaterialFactory {

	/** One material per subfolder of the given folder in the app's files dir, by name. */
	public static List<WBMaterialRes> CreateMaterialFromFilesDir(Context context, String folder) {
		List<WBMaterialRes> list = new ArrayList<WBMaterialRes>();
		File[] dirs = new File(context.getFilesDir(), folder).listFiles();
		if (dirs != null) {
			Arrays.sort(dirs);
			for (File dir : dirs) {
				if (dir.isDirectory()) {
					list.add(new WBMaterialRes(dir.getName(), dir.getAbsolutePath()));
				}
			}
		}
		return list;
	}
}
