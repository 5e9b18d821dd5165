/*
 * Runs searches on one lowest-priority background thread and coalesces queries that arrive while a
 * search is running. doSearch records the newest query and starts a thread only when none is
 * active. The thread repeats performSearch until the query it searched is still the latest, then
 * delivers only that result.
 */
package com.calnelio.framework.util;

import android.os.Process;

public abstract class Searcher<T> {
	private Thread workThread;
	
	private String lastQuery;
	
	private Object locker = new Object();
	
	public void doSearch(String query) {
		synchronized (locker) {
			lastQuery = query;
			if (workThread == null) {
				workThread = new Thread() {
					public void run() {
						Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST); 
						onSearchStart();
						// Repeat the search until the query did not change while it ran
						do {
							String currentQuery = lastQuery;
							T results = performSearch(lastQuery);

							synchronized (locker) {
								// A result whose query was superseded during the search is
								// discarded, and the loop searches again. onSearchFinished runs on
								// the worker thread while holding the lock.
								if (currentQuery.equals(lastQuery)) {
									// Cleared under the lock, so a doSearch arriving after this
									// point starts a fresh thread.
									workThread = null;
									onSearchFinished(results, lastQuery);
									break;
								}
							}
						} while (true);
						onSearchStop();
					}
				};
				workThread.start();
			}
		}
	}
	
	protected abstract T performSearch(String query);
	
	protected abstract void onSearchFinished(T results, String query);
	
	protected void onSearchStart() {
		
	}
	
	protected void onSearchStop() {
		
	}
}
