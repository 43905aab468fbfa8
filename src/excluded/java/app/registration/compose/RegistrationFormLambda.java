/*
 * Two-argument function that renders RegistrationForm from values captured at construction: the
 * country and city lists, the selected country, login, form state, error and loading flags, and
 * six callbacks. It uses the composer passed in.
 */
package app.registration.compose;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.registration2.RegistrationFormKt;
import ru.dalmenix.search2.activities.registration2.RegistrationState;
import ru.dalmenix.search2.data.enums.Country;

public final class RegistrationFormLambda implements en.n_2 {
    public final List countryList;
    public final List cityList;
    public final Country country;
    public final String login;
    public final RegistrationState.FormState form;
    public final boolean showErrors;
    public final boolean isLoading;
    public final Function1 onNameChange;
    public final Function1 onCountryChange;
    public final Function1 onCityChange;
    public final Function1 onGenderChange;
    public final Function0 onSubmit;
    public final Function0 onBack;
    public final Function0 onAgree;

    /**
     * Every field is final, so a changed form state or list needs a new instance to be rendered.
     */
    public RegistrationFormLambda(List countryList, List cityList, Country country, String login, RegistrationState.FormState form, boolean showErrors, boolean isLoading, Function1 onNameChange, Function1 onCountryChange, Function1 onCityChange, Function1 onGenderChange, Function0 onSubmit, Function0 onBack, Function0 onAgree, int changedFlags) {
        this.countryList = countryList;
        this.cityList = cityList;
        this.country = country;
        this.login = login;
        this.form = form;
        this.showErrors = showErrors;
        this.isLoading = isLoading;
        this.onNameChange = onNameChange;
        this.onCountryChange = onCountryChange;
        this.onCityChange = onCityChange;
        this.onGenderChange = onGenderChange;
        this.onSubmit = onSubmit;
        this.onBack = onBack;
        this.onAgree = onAgree;
    }

    @Override
    public final Object invoke(Object composer, Object intFlags) {
        p1.o_2 composer2 = (p1.o_2) composer;

        // The second argument must be a non-null Integer; otherwise the cast or the unboxing
        // throws.
        Integer num = (Integer) intFlags;
        num.intValue();
        int changed = n1.w0_2.b(1);
        // The fourteen captured values must match RegistrationForm's parameter order, with the
        // composer and flags last.
        RegistrationFormKt.RegistrationForm(countryList, cityList, country, login, form, showErrors, isLoading, onNameChange, onCountryChange, onCityChange, onGenderChange, onSubmit, onBack, onAgree, composer2, changed);
        return Unit.INSTANCE;
    }
}
