/*
 * Supplies an array of ws2 values by delegating the whole call to py2, keeping no state of its
 * own.
 */
package app.adapters;

import yads.bt2;
import yads.py2;
import yads.ws2;

public final class AudioTrackArrayProvider implements bt2 {
    @Override
    public final ws2[] b() {
        return py2.a();
    }
}
