/*
 * Lets the user change the profile's city. When the view is built, the input is seeded with the
 * current city from the loaded profile. Each edit, trimmed, goes to
 * CountryFilterViewModel.applyFilter together with the profile's country, and whatever list the
 * view model publishes becomes the input's suggestions. Saving checks the typed text and the
 * selected id, then sends a PutCityCommand. On success it resets the search time tracker group,
 * refreshes the drawer activity, shows a toast and pops back. The country field is set in
 * onCreateContentView, before the edit listener that reads it is attached.
 */
package app.settings;

import app.search.paging.SearchFragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.StringsIds2;

import app.delegates.TimeTrackerFactory;

import java.util.Collections;
import java.util.List;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.profiles.PutCityCommand;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.dialogs.ToastBuilder;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TextInputWidget;

import app.call.view.BaseDrawerActivity;
import app.services.CityInputController;
import app.services.ScreenNavigator;
import app.location.CountryFilterViewModel;

public class CityEditFragment extends TouchBaseFragment {
    private TextInputWidget cityInput;
    private CountryFilterViewModel viewModel;
    private CityInputController cityInputController;
    /**
     * Captured once from the profile when the view is created and used for every filter call;
     * saveCity reads the country again from a fresh profile load instead.
     */
    private Country country;
    /**
     * In this fragment it is used only to report failures of the save request.
     */
    private final ScreenNavigator errorHandler = ServiceLocator.getService(ScreenNavigator.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model, and the filter state it holds, is
        // returned again after a configuration change.
        viewModel = new ViewModelProvider(this).get(CountryFilterViewModel.class);
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes2.fragment_city_edit, container, false);
        ProfileData profileData = loadProfileData();
        country = profileData.profileInfo.country;
        // The id is narrowed to int to fit IdNameData, but only the name is used here, as the
        // initial input text.
        IdNameData city = new IdNameData((int) profileData.profileInfo.cityId, profileData.profileInfo.city);
        cityInput = root.findViewById(ResourceIds2.city_input);
        cityInput.setText(city.name);
        // The observer is bound to the view lifecycle, so suggestions stop arriving once the view,
        // and with it cityInput, is destroyed.
        viewModel.getIdNames().observe(getViewLifecycleOwner(), this::showCities);
        cityInput.setOnEditListener(this::onCityTextChanged);
        cityInputController = new CityInputController(cityInput.getEditText());
        cityInputController.showKeyboard();
        registerTouchView(cityInput);
        root.findViewById(ResourceIds2.save_button).setOnClickListener(this::onSaveClicked);
        return root;
    }

    /**
     * A null list is treated as empty, so the suggestions are cleared rather than left showing the
     * previous results.
     */
    private void showCities(List<IdNameData> list) {
        if (list != null) {
            cityInput.setItems(list);
        } else {
            cityInput.setItems(Collections.emptyList());
        }
    }

    private void onCityTextChanged(String text) {
        // Trimming makes "  ab " and "ab" produce the same filter request.
        viewModel.applyFilter(country, text.trim());
    }

    private void onSaveClicked(View view) {
        saveCity();
    }

    /**
     * Save edditable city
     */
    private void saveCity() {
        // The checks run in order. First, the trimmed text is compared case-insensitively with the
        // stored city: typing " abc " when the profile holds "Abc" gives the not-changed error,
        // whatever id is selected. Then an id of 0 means no suggestion was picked. Which error
        // follows depends on the untrimmed text: "" gives the empty error, while "   " is not
        // empty and gives the not-selected error.
        ProfileData profileData = loadProfileData();
        int cityId = cityInput.getSelectedId();
        String cityName = cityInput.getText().trim();
        if (cityName.equalsIgnoreCase(profileData.profileInfo.city)) {
            cityInput.setError(getString(StringsIds2.city_not_changed_error));
            return;
        } else if (cityId == 0) {
            if (cityInput.getText().isEmpty()) {
                cityInput.setError(getString(StringsIds2.city_empty_error));
            } else {
                cityInput.setError(getString(StringsIds2.city_not_selected_error));
            }
            return;
        }
        IdNameData city = new IdNameData(cityId, cityName);
        // The country comes from a new profile load, not from the field captured when the view was
        // created.
        PutCityCommand command = new PutCityCommand(loadProfileData().profileInfo.country, city.id, city.name);
        request(command, true, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                // Resets the time tracker group named after SearchFragment's simple class name,
                // then refreshes the whole drawer activity, before leaving this screen.
                ServiceLocator.getService(TimeTrackerFactory.class).forGroup(SearchFragment.class.getSimpleName()).reset();
                ((BaseDrawerActivity) getActivity()).refreshAll();
                showSuccessDialog();
                // The toast is built before the pop, while getActivity is still available to it.
                getParentFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(TaborError error) {
                errorHandler.showFragmentTaborError(CityEditFragment.this, error);
            }
        });
    }

    private void showSuccessDialog() {
        if (getActivity() != null) {
            // The 24 dp offset is converted to pixels for the current screen; at a density of 2.0
            // it becomes 48 px.
            new ToastBuilder(getActivity())
                    .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                    .setLongDuration().setText(getString(StringsIds2.city_saved)).build().show();
        }
    }
}
