/*
 * Implements tt3 by calling onRenderedFirstFrame on each iw4 it is given.
 */
package app.adapters;

import yads.iw4;
import yads.tt3;

public final class FirstFrameListener implements tt3 {
    @Override
    public final void invoke(Object obj) {
        ((iw4) obj).onRenderedFirstFrame();
    }
}
