package org.aurona.instafilter;

/**
 * Stand-in for the maker's GPU filter types (org.aurona library, not available): a few filters,
 * each a 4x5 colour matrix, the first of them none.
 */
public enum GPUFilterType {
	NOFILTER(1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0),
	GRAY(0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0),
	SEPIA(0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0),
	INVERT(-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0),
	WARM(1.2f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0);

	private final float[] colorMatrix;

	GPUFilterType(float... colorMatrix) {
		this.colorMatrix = colorMatrix;
	}

	public float[] getColorMatrix() {
		return colorMatrix;
	}
}
