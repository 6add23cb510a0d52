/*
 * Keeps a HashMap of SoftCacheEntry references registered on one ReferenceQueue. Once the
 * collector clears a value its entry is queued, and put, remove, size and clear drain the queue to
 * drop those keys before acting. Values returned by get are also added to the bounded recent list.
 */
package com.pelmetor.uda.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Map holding its values through soft references; the most recently read
 * values are additionally kept strongly reachable.
 */
public class SoftLruCache extends AbstractMap {
	private final Map entries;
	private final LinkedList recent;
	private final int maxSize;
	private final ReferenceQueue queue;

	public SoftLruCache() {
		this(100);
	}

	public SoftLruCache(int maxSize) {
		this.entries = new HashMap();
		this.recent = new LinkedList();
		this.queue = new ReferenceQueue();
		this.maxSize = maxSize;
	}

	private void expungeStaleEntries() {
		SoftCacheEntry entry;
		while ((entry = (SoftCacheEntry) queue.poll()) != null) {
			entries.remove(entry.key);
		}
	}

	public void clear() {
		recent.clear();

		expungeStaleEntries();
		entries.clear();
	}

	public Set entrySet() {
		throw new UnsupportedOperationException();
	}

	public Object get(Object key) {
		Object result = null;
		// A cleared reference found here is removed at once instead of waiting for the queue.
		SoftReference ref = (SoftReference) entries.get(key);
		if (ref != null) {
			result = ref.get();
			if (result == null)
				entries.remove(key);
			else {
				// The list records reads rather than keys, so one value may appear several times;
				// past maxSize the oldest read is dropped.
				recent.addFirst(result);
				if (recent.size() > maxSize)
					recent.removeLast();
			}
		}
		return result;
	}

	public Object put(Object key, Object value) {
		expungeStaleEntries();
		return valueOf(entries.put(key, new SoftCacheEntry(value, key, queue)));
	}

	private static Object valueOf(Object ref) {
		return ref == null ? null : ((SoftReference) ref).get();
	}

	public Object remove(Object key) {
		expungeStaleEntries();
		return valueOf(entries.remove(key));
	}

	public int size() {
		expungeStaleEntries();
		return entries.size();
	}
}
