/*
 * Click action for the enlarged text size option. When enlarged is true it passes
 * TextSizeOption.ENLARGED to onSelect. Otherwise it changes no selection and launches a coroutine
 * in scope that shows text in a short snackbar through the host controller.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.theme.TextSizeOption;
import app.ui5.SnackbarHostController;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

public final class SelectEnlargedAction implements Function0 {
    public final CoroutineScope scope;
    public final boolean enlarged;
    public final Function1 onSelect;
    public final SnackbarHostController state;
    public final String text;

    /**
     * TextStylePicker rebuilds this action when enlarged, onSelect, the scope or the text changes.
     */
    public SelectEnlargedAction(boolean enlarged0, Function1 onSelect0, CoroutineScope scope0,
            SnackbarHostController state0, String text0) {
        this.enlarged = enlarged0;
        this.onSelect = onSelect0;
        this.scope = scope0;
        this.state = state0;
        this.text = text0;
    }

    @Override
    public final Object invoke() {
        if (this.enlarged) {
            this.onSelect.invoke(TextSizeOption.ENLARGED);
        } else {
            CytaTroComposables.ShowShortSnackbar action0 = new CytaTroComposables.ShowShortSnackbar(
                    this.state, this.text, null);
            CoroutineLauncher.launch(this.scope, null, null, action0, 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
