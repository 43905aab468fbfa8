/*
 * One stored holder serves two interfaces: the no-argument callback passes it, as a ub6, to ub6.a,
 * and the view callback hands it the view as a TextView.
 */
package app.adapters;

import android.widget.TextView;

import yads.ub6;
import yads.ut4;
import yads.wu5;
import yads.xu5;

public final class TextViewBinderAdapter implements wu5, ut4 {
    /**
     * Must be of the type that the invoked method casts to, or that call throws.
     */
    public final Object holder;

    public TextViewBinderAdapter(Object obj) {
        this.holder = obj;
    }

    @Override
    public final void a() {
        ub6.a((ub6) this.holder);
    }

    public final void b(xu5 view) {
        ((yads.nr_2) this.holder).a((TextView) view);
    }
}
