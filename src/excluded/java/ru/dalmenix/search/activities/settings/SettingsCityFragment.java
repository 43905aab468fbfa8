/*
 * Lets the user pick a new city in their current country through an autocomplete field and save
 * it. A controller handles the city lookup; it is seeded with the profile's country and city and
 * runs only between resume and pause. Any edit clears the error hint. Saving rejects an unchanged,
 * empty or unmatched city without contacting the server. Otherwise it sends the change, then
 * resets search time tracking, asks the activity to reload information, shows a toast and goes
 * back.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.profiles.PutCityCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.adapters.CountryCityController;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TaborAutoCompleteTextView;
import ru.dalmenix.search.widgets.ValidationState;
import ru.dalmenix.search2.TimeTrackerFactory;
import ru.dalmenix.search2.activities.search.SearchMainFragment;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.ProfileData;

public class SettingsCityFragment extends SettingsFragment {
	private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
	private TaborAutoCompleteTextView cityText;
	private TextView errorHint;
	private CountryCityController countryCityController = new CountryCityController();

	@Override
	protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.settings_city_fragment, container, false);
		final ProfileData ownerProfileData = ownerProfileData();
		cityText = view.findViewById(R.id.city_text);
		errorHint = view.findViewById(R.id.error_hint);
		countryCityController.setCityView(cityText);
		countryCityController.setCurrentCountry(ownerProfileData.profileInfo.country);
		// cityId is cast to int for IdNameData. The profile city becomes the starting selection
		// that save compares against.
		countryCityController.setCurrentCity(new IdNameData((int) ownerProfileData.profileInfo.cityId, ownerProfileData.profileInfo.city));
		countryCityController.setOnControllerModifyListener(this::onCountryCityModify);
		// Touches on the city field must not hide the keyboard, which is shown right away.
		addViewToDisableKeyboardHidingList(cityText);
		cityText.showVirtualKeyboard();
		errorHint.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-attaches the save listener on every resume and returns the field to its default,
		// error-free look.
		refreshForm();
		countryCityController.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		countryCityController.stop();
	}

	private void onCountryCityModify() {
		if (getView() == null) {
			return;
		}
		errorHint.setVisibility(View.GONE);
		cityText.setValidationState(ValidationState.Default);
	}

	private void refreshForm() {
		final View view = getView();
		if (view == null) {
			return;
		}
		(view.findViewById(R.id.save_button)).setOnClickListener((click) -> save());

		onCountryCityModify();
	}

	private void save() {
		ProfileData ownerProfileData = ownerProfileData();
		// The two negations cancel out, so this branch runs when the chosen city's name equals the
		// profile city, even if they differ only in letter case.
		if (!!countryCityController.getCurrentCity().name.equalsIgnoreCase(ownerProfileData.profileInfo.city)) {
			errorHint.setText(R.string.settings_change_city_not_changed);
			errorHint.setVisibility(View.VISIBLE);
			cityText.setValidationState(ValidationState.Invalid);
			return;
		}
		// With no city chosen, an empty field and unmatched text get different messages.
		if (!countryCityController.hasCurrentCity()) {
			if (cityText.getText().isEmpty()) {
				errorHint.setText(R.string.settings_change_city_empty);
				errorHint.setVisibility(View.VISIBLE);
				cityText.setValidationState(ValidationState.Invalid);
				return;
			}
			errorHint.setText(R.string.settings_change_city_not_found);
			errorHint.setVisibility(View.VISIBLE);
			cityText.setValidationState(ValidationState.Invalid);
			return;
		}
		final IdNameData currentCity = countryCityController.getCurrentCity();
		requestCommand(new PutCityCommand(ownerProfileData().profileInfo.country, currentCity.id, currentCity.name), true, new CoreTaborClient.BaseCallback() {
			@Override
			public void onSuccess() {
				// Resets the tracker that is created under the search screen's class name. The
				// cast below requires the host to be a MainActivity.
				ServiceLocator.getService(TimeTrackerFactory.class).create(SearchMainFragment.class.getSimpleName()).resetTracking();
				((MainActivity) getActivity()).requestInformation();
				showCityChangedToast();
				getFragmentManager().popBackStack();
			}

			@Override
			public void onFailure(final TaborError error) {
				transitionManager.openTaborError(SettingsCityFragment.this, error);
			}
		});
	}

	private void showCityChangedToast() {
		if (getActivity() != null) {
			// The toast is raised 24 dp above the bottom, converted to pixels for this screen's
			// density. It is skipped if the fragment is no longer attached.
			new TaborToastBuilder(getActivity())
					.setBottomOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
					.setLongDuration()
					.setText(getString(R.string.city_changed_bought))
					.build()
					.show();
		}
	}
}
