/*
 * Creates daemon threads named prefix-N, with N taken from its own AtomicLong counter starting at
 * 1, and gives each the configured priority. Optionally it wraps them in the NamedThread subclass.
 */
package rx.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory
	extends AtomicLong
	implements ThreadFactory {
	public final String namePrefix;
	public final int priority;
	public final boolean useNamedThread;

	public NamedThreadFactory( final String namePrefix ) {
		// Defaults to normal priority and plain Thread instances.
		this(namePrefix, Thread.NORM_PRIORITY, false);
	}

	public NamedThreadFactory(String namePrefix, int priority, boolean useNamedThread) {
		this.namePrefix = namePrefix;
		this.priority = priority;
		this.useNamedThread = useNamedThread;
	}

	@Override
	public Thread newThread( final Runnable runnable ) {
		// incrementAndGet makes the first name, for example, "io-1" and keeps names unique per
		// factory even under concurrent calls.
		final String name = namePrefix + '-' + incrementAndGet();

		final Thread useThread;
		if (useNamedThread) useThread = new NamedThread(runnable, name);
		else useThread = new Thread(runnable, name);

		useThread.setPriority(priority);
		// Daemon threads do not keep the JVM running after the other threads finish.
		useThread.setDaemon(true);

		return useThread;
	}

	/**
	 * Adds no behaviour beyond Thread, but its type lets code tell threads from this factory
	 * apart.
	 */
	public static final class NamedThread
		extends Thread {
		public NamedThread( final Runnable action, final String name ) {
			super(action, name);
		}
	}

	@Override
	public String toString() {
		// Shows only the prefix, not the counter or priority.
		return "RxThreadFactory[" + namePrefix + "]";
	}
}
