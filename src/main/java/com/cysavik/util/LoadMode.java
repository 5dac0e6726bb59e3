/*
 * Int codes for ImageLoader2's queue order: FIFO serves the oldest request, LIFO the newest.
 */
package com.cysavik.util;

public final class LoadMode {

	protected LoadMode() {
	}

	public final static int FIFO = 1;
	public final static int LIFO = 2;
	private static final int[] VALUES = { FIFO, LIFO };
}
