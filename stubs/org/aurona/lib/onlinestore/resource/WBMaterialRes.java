package org.aurona.lib.onlinestore.resource;

import java.io.File;

/** Stand-in for the maker's downloaded material (org.aurona library, not available): one folder. */
public class WBMaterialRes {
	private String uniqueName;
	private String contentFilePath;

	public WBMaterialRes(String uniqueName, String contentFilePath) {
		this.uniqueName = uniqueName;
		this.contentFilePath = contentFilePath;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public String getContentFilePath() {
		return contentFilePath;
	}

	public boolean isContentExist() {
		return new File(contentFilePath).isDirectory();
	}
}
