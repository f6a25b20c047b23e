/*
 * Blocks callers while a single boolean flag is set, then sets it for the caller. release clears
 * the flag and wakes one waiter, which rechecks the flag in its loop.
 */
package com.renmenix.framework.concurrent;

/**
 * 不可重入的互斥锁：任何线程都可释放，释放未加锁的锁没有影响。
 */
public class Mutex {
	private boolean m_locked = false;

	public synchronized void acquire() throws InterruptedException {
		while (m_locked)
			wait();
		m_locked = true;
	}

	/**
	 * @param msecs 最多等待的毫秒数
	 * @return 得到锁时返回true，超时返回false
	 */
	public synchronized boolean attempt(long msecs) throws InterruptedException {
		long end = System.currentTimeMillis() + msecs;
		long left = msecs;
		while (m_locked) {
			if (left <= 0)
				return false;
			wait(left);
			// The remaining time is recomputed from a fixed deadline, so early wakeups never
			// stretch the total wait beyond msecs.
			left = end - System.currentTimeMillis();
		}
		m_locked = true;
		return true;
	}

	public synchronized void release() {
		m_locked = false;
		notify();
	}
}
