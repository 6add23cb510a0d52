/*
 * Creates threads whose names share one prefix (default "App Thread") plus a counter kept per
 * factory.
 */
package com.pelmetor.uda.component;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppThreadFactory implements ThreadFactory {

	private String mThreadName = "App Thread";
	private AtomicInteger mCount = new AtomicInteger(0);
	
	public AppThreadFactory() {
		
	}
	
	public AppThreadFactory(String name) {
		mThreadName = name;
	}
	
	@Override
	public Thread newThread(Runnable r) {
		// The counter is incremented before use, so the first thread is named e.g. "App Thread #
		// 1", and concurrent calls still get distinct numbers.
		return new Thread(r, mThreadName + " # " + mCount.incrementAndGet());
	}

}
