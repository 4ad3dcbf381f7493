package org.aurona.lib.io;

/** Stand-in for the maker's file location (org.aurona library, not available). */
public enum FileLocation {
	ASSERT, SDCARD
}
