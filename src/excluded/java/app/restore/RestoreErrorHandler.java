/*
 * Shows the first error text of a TaborError in the restore code fragment's errorText view through
 * ClientCallsKt.setErrorText. A null error, or one whose first text is null, is shown as an empty
 * string instead.
 */
package app.restore;

import android.widget.TextView;

import app.links.ClientCallsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment;
import ru.dalmenix.search2.client.api.TaborError;

public final class RestoreErrorHandler implements Function1 {
    public final RestoreCodeFragment fragment;

    public RestoreErrorHandler(RestoreCodeFragment restoreCodeFragment) {
        this.fragment = restoreCodeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        TaborError error = (TaborError) obj;
        KProperty<Object>[] properties = RestoreCodeFragment.properties;
        TextView textView = this.fragment.getBinding().errorText;
        String firstErrorText;
        if (error == null || (firstErrorText = error.getFirstErrorText()) == null) {
            firstErrorText = "";
        }
        // The empty-string fallback means setErrorText always receives a non-null String.
        ClientCallsKt.setErrorText(textView, firstErrorText);
        return Unit.INSTANCE;
    }
}
