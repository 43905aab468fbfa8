/*
 * Combines a country select, a city autocomplete input and a multi-value list of chosen cities,
 * all handed to a CityPicker that manages the selection. createView builds the country list from
 * CountryMap and, depending on the current profile's country, may drop one entry. loadFrom
 * therefore needs createView first, and falls back to the first listed country when the saved one
 * is not offered. saveTo reads the picker's country and cities back into SearchData. An optional
 * changeListener runs when the city input is clicked or gains focus, and resume and pause are
 * passed on to the picker.
 */
package app.search.filter;

import app.call.CityPicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import resources.ColorIds;
import resources.ResourceIds3;

import app.fragment.ApplicationFragment;

import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.SelectWidget;

import app.data.CurrentProfileProvider;

public class CountryFilter extends SearchFilter {
    /**
     * Created with the field so that the constructor can set a country before any view exists.
     */
    private CityPicker countryPicker = new CityPicker();
    private SelectWidget citySelect;
    private MultiValueWidget multiWidget;
    private AutoCompleteTextView searchInput;
    private LinearLayout layout;
    /**
     * Must be set before createView for the cities widget to be passed to addExtraView.
     */
    private ApplicationFragment callback;
    private IdNameData[] countries;
    private Runnable changeListener;

    public CountryFilter(Country country) {
        countryPicker.setCountry(country);
    }

    /**
     * Runs the listener only when focus is gained, not when it is lost.
     */
    private void onFocusChanged(View v, boolean b) {
        if (b && changeListener != null) {
            changeListener.run();
        }
    }

    private void onClick(View v) {
        if (changeListener != null) {
            changeListener.run();
        }
    }

    @Override
    public void loadFrom(@NonNull SearchData data) {
        super.loadFrom(data);
        Country country = Country.fromId(data.countryData.id);

        // Matches by id against the filtered list built in createView, so a country removed there
        // is treated as not offered.
        if(Stream.of(countries).anyMatch(it -> it.id == data.countryData.id)){
            countryPicker.setCountry(country);
            countryPicker.setSelectedCities(data.citiesDatas);
        }else {
            // Falls back to the first offered country and does not apply the saved cities. If the
            // list were empty, countries[0] would throw ArrayIndexOutOfBoundsException.
            countryPicker.setCountry(Country.fromId(countries[0].id));
        }
    }

    @Override
    public View createView(Context context) {
        // Needs a current profile from the service locator; its profileInfo.country decides the
        // filtering below.
        CurrentProfileProvider currentProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
        ProfileData currentProfile = currentProfileProvider.getCurrentProfile();

        citySelect = new SelectWidget(context);
        multiWidget = new MultiValueWidget(context);
        searchInput = new AutoCompleteTextView(context);

        if (callback != null) {
            callback.addExtraView(multiWidget);
        }

        countries = CountryMap.instance().idNameDatas();
        // Example: a Russia profile gets the full list minus Ukraine's id, and a Ukraine profile
        // gets it minus Russia's id. Any other country keeps the full list.
        if(currentProfile.profileInfo.country == Country.Russia){
            countries = Stream.of(countries).filter(it -> it.id != Country.Ukraine.toId())
                    .toArray(IdNameData[]::new);
        }else if(currentProfile.profileInfo.country == Country.Ukraine){
            countries = Stream.of(countries).filter(it -> it.id != Country.Russia.toId())
                    .toArray(IdNameData[]::new);
        }

        countryPicker.setCountrySelect(citySelect, countries);
        countryPicker.setCityInput(searchInput);
        countryPicker.setMultiValueWidget(multiWidget);
        countryPicker.setAutoSelect(false);

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams citySelectParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        citySelectParams.bottomMargin = (int) context.getResources().getDimension(ColorIds.select_bottom_margin);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        labelParams.bottomMargin = (int) context.getResources().getDimension(ColorIds.label_bottom_margin);
        labelParams.leftMargin = (int) context.getResources().getDimension(ColorIds.label_left_margin);

        // The same labelParams object is used for both label rows, so changing it later would
        // affect both. Row order: city label, country select, "add city" label with hint, chosen
        // cities.
        layout.addView(createRowView(context, context.getString(ResourceIds3.search_filter_city), null), labelParams);

        layout.addView(citySelect, citySelectParams);
        layout.addView(createRowView(
                context,
                context.getString(ResourceIds3.search_filter_city_add),
                context.getString(ResourceIds3.search_filter_city_add_hint)),
                labelParams);

        layout.addView(multiWidget);

        // The layout is offered focus before its children and can take focus by touch. It can
        // therefore hold focus itself, so the city input need not take it when the view appears.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        layout.setFocusableInTouchMode(true);

        searchInput.setOnFocusChangeListener(this::onFocusChanged);
        searchInput.setOnClickListener(this::onClick);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        countryPicker.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        countryPicker.requestIfNeeded();
    }

    @Override
    public void saveTo(SearchData data) {
        super.saveTo(data);

        Country country = countryPicker.getCountry();
        // The picker's Country is turned back into an IdNameData through CountryMap; the city list
        // is replaced outright by the picker's selection.
        data.countryData = CountryMap.instance().idNameByCountry(country);
        data.citiesDatas = countryPicker.getSelected();
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public void setCallback(ApplicationFragment callback) {
        this.callback = callback;
    }
}
