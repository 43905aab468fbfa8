/*
 * Reacts to connectivity changes by handing both connection pools to a ConnectionPoolEvictor; each
 * true notification starts a fresh thread, so repeated reconnects start one thread per event,
 * while false notifications are ignored.
 */
package app.links;

import okhttp3.ConnectionPool;

import ru.dalmenix.search2.client.ConnectivityService;

public final class ConnectivityListener implements ConnectivityService.OnStateChangeListener {
    public final ConnectionPool pool;
    public final ConnectionPool secondPool;

    public ConnectivityListener(ConnectionPool pool, ConnectionPool secondPool) {
        this.pool = pool;
        this.secondPool = secondPool;
    }

    @Override // ru.dalmenix.search2.client.ConnectivityService.OnStateChangeListener
    public final void onStateChange(boolean isConnected) {
        // clean up both pools on a background thread once the connection is back
        if (isConnected) {
            new Thread(new ConnectionPoolEvictor(this.pool, this.secondPool)).start();
        }
    }
}
