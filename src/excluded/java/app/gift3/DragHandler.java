/*
 * Holds two one-argument callbacks chosen by id. Id 0 reacts to a Boolean from UserGiftFragment by
 * toggling the hidden label and rebuilding the menu frame with a single hide or show entry. Any
 * other id takes a Float drag delta and accumulates it in dragState.g. When the pending amount
 * passes half a unit, it moves to a neighbouring layout page or falls back to dragState.h(). It
 * can then replace or signal the handles in pageLocator.b, and it returns how much of the delta
 * was used.
 */
package app.gift3;

import androidx.lifecycle.e2_2;

import app.ui.menu.ButtonRow;
import app.ui.menu.HideMenuThenRun;
import app.ui.menu.TextMenuEntry;

import app.callbacks3.b2_2;

import f3.c2_2;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l0.f0_2;
import l0.j0_2;
import l0.x0_2;
import l0.z0_2;

import app.ui.state.j1_2;
import app.ui.state.n2_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class DragHandler implements Function1 {
    
    public final int id;
    public final Object target;
    
    public DragHandler(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                UserGiftFragment fragment = (UserGiftFragment) this.target;
                Boolean it = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] delegates = UserGiftFragment.delegates;
                // A null value leaves the label and the menu untouched.
                if (it != null) {
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so a true value hides the
                    // label.
                    fragment.getBinding().giftInfo.hiddenLabel.setVisibility(it.booleanValue() ? 8 : 0);
                    // Clearing first means the menu holds only the one entry added below, not one
                    // entry per emitted value.
                    fragment.getBinding().menuFrame.clearItems();
                    // True offers the hide entry wired to HideGiftRunnable; false offers the show
                    // entry wired to GiftRunnable case 0. Both click actions are wrapped in
                    // HideMenuThenRun with the same menu frame.
                    if (it.booleanValue()) {
                        TaborMenuFrame tabor = fragment.getBinding().menuFrame;
                        HideGiftRunnable hideGiftRunnable = new HideGiftRunnable(fragment);
                        TextMenuEntry textMenuEntry = new TextMenuEntry(tabor.getContext());
                        textMenuEntry.label.setText(R.string.user_gift_hide);
                        HideMenuThenRun clickAction = new HideMenuThenRun(tabor, hideGiftRunnable);
                        ButtonRow buttonRow = tabor.addItem().createButton();
                        buttonRow.setClickAction(clickAction);
                        buttonRow.setContent(textMenuEntry);
                    } else {
                        TaborMenuFrame tabor2 = fragment.getBinding().menuFrame;
                        GiftRunnable giftRunnable = new GiftRunnable(0, fragment);
                        TextMenuEntry textMenuEntry2 = new TextMenuEntry(tabor2.getContext());
                        textMenuEntry2.label.setText(R.string.user_gift_show);
                        HideMenuThenRun clickAction2 = new HideMenuThenRun(tabor2, giftRunnable);
                        ButtonRow buttonRow2 = tabor2.addItem().createButton();
                        buttonRow2.setClickAction(clickAction2);
                        buttonRow2.setContent(textMenuEntry2);
                    }
                }
                return Unit.INSTANCE;
            default:
                Float number = (Float) obj;
                z0_2 dragState = (z0_2) this.target;
                x0_2 chatScreenState = dragState.p;
                l0.a_2 pageLocator = dragState.a;
                boolean notifyEnabled = dragState.i;
                // The delta is negated on entry and again on return, so f inside this method has
                // the opposite sign to the caller's value.
                float f = -number.floatValue();
                // A negative f continues only while dragState.d() is true, and a positive f only
                // while dragState.c() is true. Otherwise f becomes 0 and the call reports nothing
                // used. A zero f passes both checks.
                if (f >= 0.0f || dragState.d()) {
                    if (f <= 0.0f || dragState.c()) {
                        // g is expected to be within 0.5 of zero on entry. A larger value is
                        // passed as a message to h0.d_2.c, but processing still continues.
                        if (!(Math.abs(dragState.g) <= 0.5f)) {
                            h0.d_2.c("entered drag with non-zero pending scroll");
                        }
                        // Small moves accumulate. An f of 0.3 from a g of 0 leaves g at 0.3,
                        // changes no page, and reports the full 0.3 as used.
                        dragState.g += f;
                        if (Math.abs(dragState.g) > 0.5f) {
                            float pending = dragState.g;
                            // delta is derived by gn.a_2.b from the whole pending amount, not just
                            // from this call's f.
                            int delta = gn.a_2.b(pending);
                            j0_2 layoutPage = (j0_2) dragState.e.getValue();
                            // The move needs a neighbour of the current layout page. When
                            // dragState.c is set, it too must yield a neighbour for the same
                            // delta, or neighbor is cleared and the else branch runs. dragState.c
                            // advances only when both lookups succeed.
                            j0_2 neighbor = layoutPage.m(delta, !dragState.b);
                            if (neighbor != null) {
                                j0_2 nextPage = dragState.c;
                                if (nextPage != null) {
                                    j0_2 nextNeighbor = nextPage.m(delta, true);
                                    if (nextNeighbor != null) {
                                        dragState.c = nextNeighbor;
                                    } else {
                                        neighbor = null;
                                    }
                                }
                            }
                            if (neighbor != null) {
                                // These calls can change g, so consumed is read after them as the
                                // part of pending no longer held in g.
                                dragState.f(neighbor, dragState.b, true);
                                n2_2.b(dragState.r);
                                float consumed = pending - dragState.g;
                                // The bookkeeping below runs only when dragState.i was true on
                                // entry. pageLocator.e receives consumed even when the page has no
                                // items.
                                if (notifyEnabled) {
                                    q1.c_2 pendingList = pageLocator.b;
                                    // Nothing is replaced or signalled for a page whose j() list
                                    // is empty.
                                    if (!((Collection) neighbor.j()).isEmpty()) {
                                        boolean negativeDelta = consumed < 0.0f;
                                        // negativeDelta picks the direction for l0.a_2.b and
                                        // l0.a_2.a. Signalling needs bound to lie between 0 and
                                        // neighbor.f() minus 1.
                                        int indexOf = l0.a_2.b(neighbor, negativeDelta);
                                        int bound = l0.a_2.a(neighbor, negativeDelta);
                                        if (bound >= 0 && bound < neighbor.f()) {
                                            // The handle list is rebuilt only for a new,
                                            // non-negative index. If the direction flipped, each
                                            // current handle is cancelled first. The list is then
                                            // cleared with l() and refilled from
                                            // chatScreenState.a(indexOf), inserted at position d.
                                            if (indexOf != pageLocator.a && indexOf >= 0) {
                                                if (pageLocator.c != negativeDelta) {
                                                    Object[] handles = pendingList.b;
                                                    int size = pendingList.d;
                                                    for (int k = 0; k < size; k++) {
                                                        ((j1_2.b_2) handles[k]).cancel();
                                                    }
                                                }
                                                pageLocator.c = negativeDelta;
                                                pageLocator.a = indexOf;
                                                pendingList.l();
                                                ArrayList requests = chatScreenState.a(indexOf);
                                                pendingList.c(pendingList.d, requests);
                                            }
                                            if (negativeDelta) {
                                                l0.n_2 lastOf = sm.t_2.R(neighbor.j());
                                                // a() packs two ints into a long: the low 32 bits
                                                // are used for Vertical and the high 32 bits
                                                // otherwise. For 0x0000000A00000014, Vertical gives
                                                // 20 and the other orientation gives 10.
                                                int offset = (int) (neighbor.c() == b2_2.Vertical ? lastOf.a() & 0xffffffffL : lastOf.a() >> 32);
                                                int spacing = neighbor.g();
                                                // a() is called on each handle when e2_2.b of the
                                                // last item plus offset and spacing, minus
                                                // neighbor.e(), is below -consumed. For example, 30
                                                // + 10 + 4 - 40 = 4 against a move of 6 triggers it.
                                                if (e2_2.b(lastOf, neighbor.c()) + offset + spacing - neighbor.e() < -consumed) {
                                                    Object[] handles = pendingList.b;
                                                    int size = pendingList.d;
                                                    for (int k = 0; k < size; k++) {
                                                        ((j1_2.b_2) handles[k]).a();
                                                    }
                                                }
                                            } else {
                                                l0.n_2 firstOf = sm.t_2.I(neighbor.j());
                                                // For a non-negative consumed, a() is called on each
                                                // handle when neighbor.h() minus e2_2.b of the first
                                                // item is below consumed. For example, 50 - 45 = 5
                                                // against a consumed of 8 triggers it.
                                                if (neighbor.h() - e2_2.b(firstOf, neighbor.c()) < consumed) {
                                                    Object[] handles = pendingList.b;
                                                    int size = pendingList.d;
                                                    for (int k = 0; k < size; k++) {
                                                        ((j1_2.b_2) handles[k]).a();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    pageLocator.e = consumed;
                                }
                            } else {
                                // With no neighbour, dragState.j has f() called if it is set. The
                                // block from h() then stands in for the neighbour page.
                                c2_2 animation = dragState.j;
                                if (animation != null) {
                                    animation.f();
                                }
                                float consumed2 = pending - dragState.g;
                                f0_2 block = dragState.h();
                                // This is the same bookkeeping as in the neighbour branch, applied
                                // to block and consumed2.
                                if (notifyEnabled) {
                                    q1.c_2 pendingList2 = pageLocator.b;
                                    if (!((Collection) block.j()).isEmpty()) {
                                        boolean negativeDelta2 = consumed2 < 0.0f;
                                        int indexOf2 = l0.a_2.b(block, negativeDelta2);
                                        int bound2 = l0.a_2.a(block, negativeDelta2);
                                        if (bound2 >= 0 && bound2 < block.f()) {
                                            if (indexOf2 != pageLocator.a && indexOf2 >= 0) {
                                                if (pageLocator.c != negativeDelta2) {
                                                    Object[] handles = pendingList2.b;
                                                    int size = pendingList2.d;
                                                    for (int k = 0; k < size; k++) {
                                                        ((j1_2.b_2) handles[k]).cancel();
                                                    }
                                                }
                                                pageLocator.c = negativeDelta2;
                                                pageLocator.a = indexOf2;
                                                pendingList2.l();
                                                ArrayList requests2 = chatScreenState.a(indexOf2);
                                                pendingList2.c(pendingList2.d, requests2);
                                            }
                                            if (negativeDelta2) {
                                                l0.n_2 lastOf2 = sm.t_2.R(block.j());
                                                int offset2 = (int) (block.c() == b2_2.Vertical ? lastOf2.a() & 0xffffffffL : lastOf2.a() >> 32);
                                                int spacing2 = block.g();
                                                if (e2_2.b(lastOf2, block.c()) + offset2 + spacing2 - block.e() < -consumed2) {
                                                    Object[] handles = pendingList2.b;
                                                    int size = pendingList2.d;
                                                    for (int k = 0; k < size; k++) {
                                                        ((j1_2.b_2) handles[k]).a();
                                                    }
                                                }
                                            } else {
                                                l0.n_2 firstOf2 = sm.t_2.I(block.j());
                                                if (block.h() - e2_2.b(firstOf2, block.c()) < consumed2) {
                                                    Object[] handles = pendingList2.b;
                                                    int size = pendingList2.d;
                                                    for (int k = 0; k < size; k++) {
                                                        ((j1_2.b_2) handles[k]).a();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    pageLocator.e = consumed2;
                                }
                            }
                        }
                        // A leftover beyond 0.5 is taken out of the result and dropped from g.
                        // With f at 10 and 3 left in g, f becomes 7, g becomes 0 and the call
                        // returns -7. A leftover of 0.5 or less stays in g for the next call.
                        if (!(Math.abs(dragState.g) <= 0.5f)) {
                            f -= dragState.g;
                            dragState.g = 0.0f;
                        }
                    } else {
                        f = 0.0f;
                    }
                } else {
                    f = 0.0f;
                }
                // Negating restores the caller's sign, so an input of -10 that is fully used
                // returns -10.
                return Float.valueOf(-f);
        }
    }
}
