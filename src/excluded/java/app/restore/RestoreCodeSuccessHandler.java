/*
 * Success callback for a request with no payload. The argument is cast to Void, so only null can
 * pass the cast; after that the code fragment's onSuccess runs and Unit is returned.
 */
package app.restore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment;

public final class RestoreCodeSuccessHandler implements Function1 {
    public final RestoreCodeFragment fragment;

    public RestoreCodeSuccessHandler(RestoreCodeFragment restoreCodeFragment) {
        this.fragment = restoreCodeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Void result = (Void) obj;
        KProperty<Object>[] properties = RestoreCodeFragment.properties;
        this.fragment.onSuccess();
        return Unit.INSTANCE;
    }
}
