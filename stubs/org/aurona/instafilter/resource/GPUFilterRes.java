package org.aurona.instafilter.resource;

import org.aurona.instafilter.GPUFilterType;
import org.aurona.lib.resource.WBImageRes;

/** Stand-in for the maker's filter resource (org.aurona library, not available). */
public class GPUFilterRes extends WBImageRes {
	private GPUFilterType filterType = GPUFilterType.NOFILTER;

	public GPUFilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(GPUFilterType filterType) {
		this.filterType = filterType;
	}
}
