/*
 * Switches on kind to run one of three actions on first and second, whose required types differ
 * per case. Kind 0 clears the state in second, then sends OpenBalanceRefill to the Function1 in
 * first. Kind 1 hands a FilesSelectCoroutine for the fragment in second to zp.g_2.b with the scope
 * in first. Any other kind returns gf0.b, with first as a Context and second as a gf0.
 */
package app.gallery;

import android.content.Context;

import app.directory.FilesSelectCoroutine;
import app.directory.FilesSelectFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;
import yads.gf0;

public final class MultiArgAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiArgAction(int ordinal, Object obj, Object obj2) {
        this.kind = ordinal;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        // second and first are read into obj and obj2 respectively, so obj2 is the first
        // constructor argument in every case below.
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) obj2;
                PhotoViewerGalleryContent.setStateValue((p1.f2_2) obj, false);
                function1.invoke(PhotoViewerAction.OpenBalanceRefill.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                zp.f0_2 coroutineScope = (zp.f0_2) obj2;
                FilesSelectFragment filesSelectFragment = (FilesSelectFragment) obj;
                kotlin.reflect.KProperty<Object>[] properties = FilesSelectFragment.delegatedProperties;
                zp.g_2.b(coroutineScope, null, null, new FilesSelectCoroutine(filesSelectFragment, null), 3);
                return Unit.INSTANCE;
            default:
                return gf0.b((Context) obj2, (gf0) obj);
        }
    }
}
