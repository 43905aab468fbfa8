package app.links;

import android.app.Activity;

import app.inject.ValueProvider;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

import yads.e42;
import yads.te_2;

/**
 * The two fields have no fixed type: execute needs a DeepLinkHandler and an Activity, while get
 * needs a te_2 and a Function1.
 */
public final class DeferredLink implements LinkAction, ValueProvider {
    public final Object first;
    public final Object second;

    public DeferredLink(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public void execute(LinkArgumentList linkArgumentList) {
        // Fields of the other kind fail here with ClassCastException.
        DeepLinkHandler deepLinkHandler = (DeepLinkHandler) this.first;
        deepLinkHandler.service.openSearch((Activity) this.second);
    }

    @Override // app.inject.ValueProvider
    public Object get() {
        return e42.a((te_2) this.first, (Function1) this.second);
    }
}
