package org.aurona.lib.resource.manager;

import org.aurona.lib.resource.WBRes;

/** Stand-in for the maker's resource list (org.aurona library, not available). */
public interface WBManager {
	int getCount();

	WBRes getRes(int position);

	WBRes getRes(String name);

	boolean isRes(String name);
}
