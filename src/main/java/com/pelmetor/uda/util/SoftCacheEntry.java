/*
 * Soft reference carrying its map key, so a cleared, enqueued entry can be removed by key.
 */
package com.pelmetor.uda.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class SoftCacheEntry extends SoftReference {

	final Object key;

	SoftCacheEntry(final Object value, final Object key,
			final ReferenceQueue queue) {
		super(value, queue);
		this.key = key;
	}
}
