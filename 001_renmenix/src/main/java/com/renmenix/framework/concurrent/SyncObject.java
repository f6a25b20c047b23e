/*
 * Wraps a Mutex in lock and unlock calls. Both lock methods return false rather than throwing when
 * the waiting thread is interrupted. Each successful lock needs a matching unlock().
 */
package com.renmenix.framework.concurrent;

public class SyncObject {
	protected Mutex m_lock;

	public SyncObject() {
		super();
		m_lock = new Mutex();
	}

	public boolean lock() {
		try {
			m_lock.acquire();
		} catch (InterruptedException e) {
			return false;
		}
		return true;
	}

	public boolean lock(long msecs) {
		try {
			return m_lock.attempt(msecs);
		} catch (InterruptedException e) {
			return false;
		}
	}

	public void unlock() {
		m_lock.release();
	}

	public void trace(Object msg) {
		System.out.println(msg.toString());
	}
}
