/*
 * When invoked, passes the helper's current country to onSelect.
 */
package app.search.filters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.Country;

public final class CountryTask implements Function0 {
    public final ComposeBoxHelper state;
    public final Function1 onSelect;

    public CountryTask(Function1 onSelect, ComposeBoxHelper state) {
        this.onSelect = onSelect;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The country is read when the task runs, not when it is built, so later changes to the
        // helper are seen.
        Country country = state.country;
        onSelect.invoke(country);
        return Unit.INSTANCE;
    }
}
