package org.aurona.sysad.lib;

/** Stand-in for the maker's ad service factory (not rebuilt). */
public class AdLoaderFactory {
	private static final AdLoader DEFAULT = new AdLoader();

	public static AdLoader getDefaultAdLoader() {
		return DEFAULT;
	}
}
