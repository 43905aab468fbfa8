package app.search.options;

import app.actions.SearchOptionsContent;

import app.dialog.DialogScreen;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.o_2;

/**
 * Shows the search options as an info dialog titled from fenbefen_search_options_title, with
 * owner.dismiss() as its close action.
 */
public final class SearchOptionsSheetContent implements n_2 {
    // region Parameter properties

    public final SearchOptionsFragment owner;

    public SearchOptionsSheetContent(SearchOptionsFragment owner) {
        this.owner = owner;
    }

    // endregion Parameter properties

    // region invoke

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer;
        int i;
        composer = (o_2) p1;
        i = (Integer) p2;

        if (composer.w(i & 0b1, (i & 0b11) != 0b10)) {
            final SearchOptionsFragment owner = this.owner;

            String string;
            string = owner.getString(ru.dalmenix.search.R.string.fenbefen_search_options_title);

            String title = string;

            boolean changed;
            changed = composer.I(owner);
            Object obj;
            obj = composer.G();
            if (changed || obj == o_2.a_2.a) {
                // The arity 0 and the "dismiss()V" signature match a no-argument method, so the
                // stored object is later cast to Function0.
                obj = new SearchOptionsFragment.DismissReference(0, owner, SearchOptionsFragment.class, "dismiss", "dismiss()V", 0);
                composer.x(obj);
            }

            Function0 closeFn;
            closeFn = (Function0) obj;

            DialogData2 dialogData2;
            // Only the title and close action are supplied. The seventh position is false, the
            // other nine object positions are null, and 16318 is the final int.
            dialogData2 = new DialogData2(title, null, null, null, null, closeFn, false, null, null, null, null, 16318);

            final DialogData2 data = dialogData2;

            final DialogState.InfoState infoState = new DialogState.InfoState(data);

            // The content lambda is built from SearchOptionsContent(2, owner) under key
            // -1736568378, and 384 is passed as the mask.
            DialogScreen.showInfo(infoState, null,
                    z1.i_2.c(-1736568378, composer, new SearchOptionsContent(2, owner)), composer, 384);
        } else {
            composer.P();
        }
        return Unit.a;
    }

    // endregion invoke
}
