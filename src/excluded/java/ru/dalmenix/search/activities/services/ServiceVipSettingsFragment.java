/*
 * Shows the VIP service settings screen. onResume fetches the current settings from the server,
 * and setupVipSettings copies them into the switches, spinners and age range bar; each user change
 * sends settings back. makeVipSettings is the single place that reads every widget into a
 * VipSettingsData. The save methods build that snapshot and send either the whole object or one
 * field of it through a dedicated command. The profile-up and hide switches are kept exclusive:
 * turning one on turns the other off and saves both, and any save failure shows a short toast with
 * the first error text.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.services.GetVipSettingsCommand;
import ru.dalmenix.client.commands.services.PutMeldaRoCommand;
import ru.dalmenix.client.commands.services.PutProfileUpSettingsCommand;
import ru.dalmenix.client.commands.services.PutStopSearchesSettingsCommand;
import ru.dalmenix.client.commands.services.PutSympathyUnlimSettingsCommand;
import ru.dalmenix.client.commands.services.PutVipSettingsCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.MainFragment;
import ru.dalmenix.search.adapters.AgePluralFormatter;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;
import ru.dalmenix.search2.widgets.SwitcherWidget;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.VipSettingsData;
import ru.dalmenix.structures.enums.Gender;

public class ServiceVipSettingsFragment extends MainFragment {
    /**
     * Taken once per fragment instance from the service locator; the only use is the extend
     * button, which opens the VIP purchase screen.
     */
    private final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

    private TextView endDateText;

    private SwitcherWidget filterView;
    private SwitcherWidget profileUpView;
    private SwitcherWidget fenbefenView;
    private SwitcherWidget invisibleView;
    private SwitcherWidget hideView;
    private SwitcherWidget otherFeaturesView;

    private LinearLayout filterLayout;

    private SelectionSpinner genderSpinner;
    private SelectionSpinner countrySpinner;
    private SelectionSpinner photoSpinner;
    private TaborDoubleSeekBar ageSeekBar;
    /**
     * Spinner order for countries: index 0 is the "any country" entry with id 0, followed by the
     * CountryMap entries in the order they are returned, so a spinner index maps straight into
     * this list.
     */
    private List<IdNameData> countryList;
    private View extendServiceButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.service_vip_settings_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        endDateText = view.findViewById(R.id.end_date_text);
        filterView = view.findViewById(R.id.filterView);
        profileUpView = view.findViewById(R.id.profileUpView);
        fenbefenView = view.findViewById(R.id.fenbefenView);
        invisibleView = view.findViewById(R.id.invisibleView);
        hideView = view.findViewById(R.id.hideView);
        otherFeaturesView = view.findViewById(R.id.otherFeaturesView);

        filterLayout = view.findViewById(R.id.filter_layout);

        genderSpinner = view.findViewById(R.id.gender_spinner);
        countrySpinner = view.findViewById(R.id.country_spinner);
        photoSpinner = view.findViewById(R.id.photo_spinner);

        ageSeekBar = view.findViewById(R.id.age_seek_bar);

        extendServiceButton = view.findViewById(R.id.extend_service_button);
        extendServiceButton.setOnClickListener(v -> transitionManager.openVip(getActivity(), true));

        countryList = new ArrayList<>();
        countryList.addAll(Arrays.asList(CountryMap.instance().idNameDatas()));
        // Inserted at the front after the real countries are added, so spinner index 0 means no
        // country filter; makeVipSettings looks up id 0 in CountryMap for that case.
        countryList.add(0, new IdNameData(0, getString(R.string.service_vip_settings_any_country)));

        // Hides the filter options while the message filter is off, then saves the full settings.
        filterView.setOnCheckListener(value -> {
            filterLayout.setVisibility(value ? View.VISIBLE : View.GONE);
            saveVipSettings();
        });

        profileUpView.setOnCheckListener(value -> saveVipSettings());
        fenbefenView.setOnCheckListener(value -> saveVipSettings());
        invisibleView.setOnCheckListener(value -> saveVipSettings());
        hideView.setOnCheckListener(value -> saveVipSettings());
        otherFeaturesView.setOnCheckListener(value -> saveVipSettings());

        genderSpinner.setOnSelectedListener(index -> saveVipSettings());
        countrySpinner.setOnSelectedListener(index -> saveVipSettings());
        photoSpinner.setOnSelectedListener(index -> saveVipSettings());

        ageSeekBar.setOnChangeListener((left, right) -> saveVipSettings());

        // All switches start unchecked until requestSettings fills in the server values.
        filterView.setChecked(false);
        profileUpView.setChecked(false);
        fenbefenView.setChecked(false);
        invisibleView.setChecked(false);
        hideView.setChecked(false);
        otherFeaturesView.setChecked(false);

        // These four switches get listeners that route to dedicated commands. Turning profile-up
        // on clears hide and saves that cleared stop-search state first, then saves goUp, so the
        // two are not left on together.
        profileUpView.setOnCheckListener(value -> {
            if (value) {
                hideView.setChecked(false);
                saveStopSearchesSettings();
            }
            saveProfileUpSettings();
        });

        // Mirror of the rule above: turning hide on clears profile-up and saves goUp before saving
        // the stop-search flag.
        hideView.setOnCheckListener(value -> {
            if (value) {
                profileUpView.setChecked(false);
                saveProfileUpSettings();
            }
            saveStopSearchesSettings();
        });

        // Sympathy and invisibility each go through their own command carrying just that one flag.
        fenbefenView.setOnCheckListener(value -> saveSympathyUnlimSettings());
        invisibleView.setOnCheckListener(value -> saveMeldaRo());

        // Fills the country spinner from countryList so that its indexes match the list used by
        // makeVipSettings.
        countrySpinner.setVariants(IdNameData.createNamesFromList(countryList.toArray(new IdNameData[countryList.size()])));

        ageSeekBar.setPluralFormatter(new AgePluralFormatter());
        // The age bar range is the AgeGroup search limits; setupVipSettings also falls back to
        // these bounds when the server sends 0 and 0.
        ageSeekBar.setRange(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the screen reflects the server state each time it comes back
        // into view.
        requestSettings();
    }

    /**
     * Runs GetVipSettingsCommand and on success reads its result into the widgets; errors are
     * handled by DefaultCallbackWithError.
     */
    private void requestSettings() {
        final GetVipSettingsCommand command = new GetVipSettingsCommand();
        requestCommand(command, true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                setupVipSettings(command.getVipSettingsData());
            }
        });
    }

    /**
     * Sends the full snapshot from makeVipSettings. Success needs no action, and failure shows a
     * toast.
     */
    public void saveVipSettings() {
        requestCommand(new PutVipSettingsCommand(makeVipSettings()), false, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(TaborError error) {
                Toast.makeText(getContext(), error.getFirstErrorText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a full snapshot but sends only its goUp flag, taken from the current switch state.
     */
    public void saveProfileUpSettings() {
        requestCommand(new PutProfileUpSettingsCommand(makeVipSettings().goUp), false, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(TaborError error) {
                Toast.makeText(getContext(), error.getFirstErrorText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveSympathyUnlimSettings() {
        requestCommand(new PutSympathyUnlimSettingsCommand(makeVipSettings().sympathyUnlim), false, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(TaborError error) {
                Toast.makeText(getContext(), error.getFirstErrorText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveMeldaRo() {
        requestCommand(new PutMeldaRoCommand(makeVipSettings().invisible), false, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(TaborError error) {
                Toast.makeText(getContext(), error.getFirstErrorText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveStopSearchesSettings() {
        requestCommand(new PutStopSearchesSettingsCommand(makeVipSettings().stopSearch), false, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(TaborError error) {
                Toast.makeText(getContext(), error.getFirstErrorText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a snapshot from widget state. The gender spinner index is used as an ordinal of
     * Gender, so the spinner's variants must follow the enum's order. Photo index 0 maps to true
     * and any other index to false. Country index 0 gives id 0, the "any country" entry.
     */
    private VipSettingsData makeVipSettings() {
        VipSettingsData vipSettings = new VipSettingsData();
        vipSettings.messagesFilter = filterView.getChecked();
        vipSettings.messagesFilterGender = Gender.values()[genderSpinner.selectedVariant()];
        vipSettings.messagesFilterCountry = CountryMap.instance().countryById(countryList.get(countrySpinner.selectedVariant()).id);
        vipSettings.messagesFilterPhotos = photoSpinner.selectedVariant() == 0;
        vipSettings.messagesFilterFromAge = ageSeekBar.getStart();
        vipSettings.messagesFilterToAge = ageSeekBar.getStop();

        vipSettings.goUp = profileUpView.getChecked();
        vipSettings.sympathyUnlim = fenbefenView.getChecked();
        vipSettings.invisible = invisibleView.getChecked();
        vipSettings.stopSearch = hideView.getChecked();
        return vipSettings;
    }

    /**
     * Reverse of makeVipSettings: the gender ordinal becomes the spinner index, the country is
     * matched by its display name, and photos true selects index 0. Filter layout visibility is
     * set here directly from the switch state.
     */
    private void setupVipSettings(VipSettingsData settings) {
        // The end date is shown as day, short month name, four-digit year and 24-hour time.
        endDateText.setText(settings.endDate.toString(DateTimeFormat.forPattern("d MMM yyyy HH:mm")));

        filterView.setChecked(settings.messagesFilter);
        profileUpView.setChecked(settings.goUp);
        fenbefenView.setChecked(settings.sympathyUnlim);
        invisibleView.setChecked(settings.invisible);
        hideView.setChecked(settings.stopSearch);

        filterLayout.setVisibility(filterView.getChecked() ? View.VISIBLE : View.GONE);

        genderSpinner.setSelectedVariant(settings.messagesFilterGender.ordinal());
        countrySpinner.setSelectedVariantByName(CountryMap.instance().nameByCountry(settings.messagesFilterCountry));
        photoSpinner.setSelectedVariant(settings.messagesFilterPhotos ? 0 : 1);
        // The pair 0 and 0 is treated as no age limit and shows the full search range; any other
        // pair, for example 18 and 30, is shown as is.
        if (settings.messagesFilterFromAge == 0 && settings.messagesFilterToAge == 0) {
            ageSeekBar.setValues(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch());
        } else {
            ageSeekBar.setValues(settings.messagesFilterFromAge, settings.messagesFilterToAge);
        }
    }
}
