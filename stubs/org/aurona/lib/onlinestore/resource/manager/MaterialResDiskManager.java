package org.aurona.lib.onlinestore.resource.manager;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;

/**
 * Stand-in for the maker's downloaded-material list (org.aurona library, not available). A
 * function's material is installed in the files dir under functionName/materialName/; the store
 * stand-in offers material under getExternalFilesDir("store")/functionName/.
 */
public class MaterialResDiskManager {
	private static Context sContext;
	private static final Map<String, List<WBMaterialRes>> sDiskRess = new HashMap<String, List<WBMaterialRes>>();

	public static void UpdateDiskMaterialRes(Context context, String functionName) {
		sContext = context.getApplicationContext();
		sDiskRess.put(functionName, WBMaterialFactory.CreateMaterialFromFilesDir(context, functionName));
	}

	/** The material found by the last scan of that function, or null before any scan. */
	public static List<WBMaterialRes> getDisRess(String functionName) {
		return sDiskRess.get(functionName);
	}

	public static void clearList() {
		sDiskRess.clear();
	}

	/** True while the store offers material of that function that is not installed. */
	public static boolean isNotDownload(String functionName) {
		return sContext != null && !getNotDownloaded(sContext, functionName).isEmpty();
	}

	/** The store's material folders of that function that are not installed. */
	public static List<File> getNotDownloaded(Context context, String functionName) {
		List<File> list = new ArrayList<File>();
		File installed = new File(context.getFilesDir(), functionName);
		File[] offered = new File(context.getExternalFilesDir("store"), functionName).listFiles();
		if (offered != null) {
			for (File material : offered) {
				if (material.isDirectory() && !new File(installed, material.getName()).exists()) {
					list.add(material);
				}
			}
		}
		return list;
	}
}
