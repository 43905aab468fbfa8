/*
 * Replays a ChatFragment.searchForm call. The constructor stores the title, current value, country
 * list, selected country, enabled flag, phone code provider and the submit, value-change and
 * country-click callbacks, and invoke passes them back with the Composer taken from its first
 * argument.
 */
package app.compose.effects;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.restorepassword.lambdas.CountryPhoneCodeProvider;
import androidx.compose.runtime.Composer;

import ru.dalmenix.search2.data.enums.Country;

public final class SearchFormLambda implements Function2 {
    public final String title;
    public final String value;
    public final List countries;
    public final Country country;
    public final boolean enabled;
    /**
     * The provider is handed to searchForm as stored; nothing here calls it.
     */
    public final CountryPhoneCodeProvider phoneCodeProvider;
    public final Function0 onSubmit;
    public final Function1 onValueChange;
    public final Function0 onCountryClick;

    /**
     * The parameters fill the fields in order, so function02 becomes onCountryClick.
     */
    public SearchFormLambda(String str, String str2, List list, Country country, boolean z, CountryPhoneCodeProvider countryPhoneCodeProvider, Function0 function0, Function1 function1, Function0 function02, int i) {
        this.title = str;
        this.value = str2;
        this.countries = list;
        this.country = country;
        this.enabled = z;
        this.phoneCodeProvider = countryPhoneCodeProvider;
        this.onSubmit = function0;
        this.onValueChange = function1;
        this.onCountryClick = function02;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags come from the constant 1 alone, not from a value captured at construction.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ChatFragment.searchForm(this.title, this.value, this.countries, this.country, this.enabled, this.phoneCodeProvider, this.onSubmit, this.onValueChange, this.onCountryClick, composer, changed);
        return Unit.INSTANCE;
    }
}
