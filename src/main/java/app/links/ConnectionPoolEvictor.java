/*
 * Empties two OkHttp connection pools when run, the client pool first and then the fallback pool,
 * closing the idle connections in each.
 */
package app.links;

import okhttp3.ConnectionPool;

public final class ConnectionPoolEvictor implements Runnable {
	public final ConnectionPool clientPool;
	public final ConnectionPool fallbackPool;

	public ConnectionPoolEvictor(ConnectionPool clientPool, ConnectionPool fallbackPool) {
		this.clientPool = clientPool;
		this.fallbackPool = fallbackPool;
	}

	@Override
	public final void run() {
		clientPool.evictAll();
		fallbackPool.evictAll();
	}
}
