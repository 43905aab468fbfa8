/*
 * Acts as a single PlayerListener that forwards each callback, with the same arguments, to every
 * member in iteration order. Because it is a CopyOnWriteArraySet, each loop runs over a snapshot.
 * A member that adds or removes listeners during a callback does not disturb the loop, and the
 * change applies from the next callback. Adding an already present listener has no effect, and an
 * exception thrown by one member stops delivery to those after it.
 */
package player.exo;

import dc.z_2;

import fc.Cue;

import hb.d0_2;
import hb.l0_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class PlayerListenerSet extends CopyOnWriteArraySet<PlayerListener> implements PlayerListener {
    @Override
    public final void E(int value) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).E(value);
        }
    }

    @Override
    public void F(int value, boolean flag) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).F(value, flag);
        }
    }

    @Override
    public final void G(z_2 first, oc.g_2 second) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).G(first, second);
        }
    }

    @Override
    public final void b(int first, int second, int third, float ratio) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).b(first, second, third, ratio);
        }
    }

    @Override
    public final void c(boolean flag) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).c(flag);
        }
    }

    @Override
    public final void n(boolean flag) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).n(flag);
        }
    }

    @Override
    public final void o(l0_2 timeline, Object data, int value) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).o(timeline, data, value);
        }
    }

    /**
     * Every member receives the same list object, so a change one member makes to it is seen by
     * the members after it.
     */
    @Override
    public final void onCues(List<Cue> list) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).onCues(list);
        }
    }

    /**
     * F and onRenderedFirstFrame are not final, so a subclass may change how these two events are
     * forwarded.
     */
    @Override
    public void onRenderedFirstFrame() {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).onRenderedFirstFrame();
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).onSurfaceSizeChanged(width, height);
        }
    }

    @Override
    public final void p(xb.a_2 data) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).p(data);
        }
    }

    @Override
    public final void q(d0_2 data) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).q(data);
        }
    }

    @Override
    public final void u(hb.k_2 data) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).u(data);
        }
    }

    @Override
    public final void v(int value) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).v(value);
        }
    }

    @Override
    public final void w() {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((PlayerListener) it.next()).w();
        }
    }
}
