/*
 * On click, collects the registration form and hands it to
 * RegistrationViewModel.submitRegistration. It sends the country from the selected id of the
 * country field, the city id and text, the first and last names, and the gender from the radio
 * group. It also sends a birth date assembled from the year, month and day fields.
 */
package registration;

import android.view.View;

import org.joda.time.LocalDate;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegistrationMainFragment fragment;

    public RegisterClickListener(RegistrationMainFragment registrationMainFragment) {
        this.fragment = registrationMainFragment;
    }

    @Override
    public final void onClick(View view) {
        Country[] countries = Country.values();
        Country country = (Country) sm.m_2.G(this.fragment.getBinding().countryField.getSelectedId(), countries);
        // When the country lookup yields null, Country.Unknown is sent instead.
        if (country == null) {
            country = Country.Unknown;
        }
        int selectedId = this.fragment.getBinding().cityField.getSelectedId();
        String cityName = wp.p_2.b0(this.fragment.getBinding().cityField.getText()).toString();
        String firstName = wp.p_2.b0(this.fragment.getBinding().firstNameField.getText()).toString();
        String lastName = wp.p_2.b0(this.fragment.getBinding().lastNameField.getText()).toString();
        int checkedId = this.fragment.getBinding().genderGroup.getCheckedId();
        // Any checked id other than the two radio buttons gives Gender.Unknown.
        Gender gender = checkedId == R.id.maleRadio ? Gender.Male : checkedId == R.id.femaleRadio ? Gender.Female : Gender.Unknown;
        RegistrationViewModel registrationViewModel = (RegistrationViewModel) this.fragment.viewModel.getValue();
        LocalDate localDate;
        try {
            // A two-digit year is read as 19xx, so "85" gives 1985 and "05" gives 1905, while
            // other lengths are parsed as written. The selected id of the month field is used
            // directly as the month, so LocalDate rejects values outside 1 to 12.
            localDate = new LocalDate(this.fragment.getBinding().yearField.getText().length() == 2 ? 1900 + Integer.parseInt(this.fragment.getBinding().yearField.getText()) : Integer.parseInt(this.fragment.getBinding().yearField.getText()), this.fragment.getBinding().monthField.getSelectedId(), Integer.parseInt(this.fragment.getBinding().dayField.getText()));
        } catch (Exception unused) {
            // Any parse or date error, such as an empty day field, leaves the date null, and the
            // registration is still submitted.
            localDate = null;
        }
        // The last name comes after the date here, matching the order in which submitRegistration
        // takes its arguments.
        registrationViewModel.submitRegistration(country, selectedId, cityName, firstName, gender, localDate, lastName);
    }
}
