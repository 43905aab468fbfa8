/*
 * Keeps a chosen country and one or more cities in step with the widgets attached to it: a
 * SelectWidget for the country, an AutoCompleteTextView for typing a city name and, optionally, a
 * MultiValueWidget holding up to citiesMax chosen cities. Typing is debounced by 500 ms on a
 * Handler, then a CitiesCommand for the current country and text is sent through CoreTaborClient.
 * The reply fills the dropdown's SelectAdapter and, when a city matches the typed name, either
 * becomes the single current city or, with a cities widget, is added to the list while the text is
 * cleared. Picking a country wipes all city state, and most changes end by calling the modify
 * listener. stop() drops pending lookups and callbacks.
 */
package ru.dalmenix.search.adapters;

import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.CitiesCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.services.VirtualKeyboard;
import ru.dalmenix.search.widgets.ValidationState;
import ru.dalmenix.search2.TranslitString;
import ru.dalmenix.search2.common.TextWatcherAdapter;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.adapters.SelectAdapter;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.enums.Country;

public class CountryCityController2 {

    /**
     * Called after the controller's country or city state has changed, so the owner can read the
     * getters again.
     */
    public interface OnControllerModifyListener {
        void onControllerModify();
    }

    private final CoreTaborClient taborClient = (CoreTaborClient) ServiceLocator.getService(CoreTaborClient.class);
    /**
     * Created on the constructing thread's Looper, so the debounced lookups run on that thread; it
     * is used only for those lookups, which is why removeCallbacksAndMessages(null) can clear it
     * wholesale.
     */
    private final Handler handler = new Handler();
    private SelectWidget countryView;
    private AutoCompleteTextView cityText;
    private Country currentCountry = Country.Russia;
    /**
     * In single-city mode this is the chosen city; while typing it holds IdNameData(0, typed
     * text), and the lookup reads its name.
     */
    private IdNameData currentCity = new IdNameData();
    /**
     * Cities picked in multi-city mode; results already in here are filtered out of later
     * dropdowns.
     */
    private final List<IdNameData> currentCities = new ArrayList<>();
    private MultiValueWidget citiesView;
    private boolean shouldChangeCityValidationState = true;
    /**
     * Once currentCities reaches this count the text field is hidden, e.g. with 3 the field goes
     * GONE after the third city.
     */
    private int citiesMax = 3;
    private SelectAdapter selectAdapter = new SelectAdapter();
    private OnControllerModifyListener onControllerModifyListener;
    private VirtualKeyboard virtualKeyboard;

    public Country getCurrentCountry() {
        return currentCountry;
    }

    /**
     * With a cities widget attached the single city is not used, so an empty IdNameData is
     * returned instead.
     */
    public IdNameData getCurrentCity() {
        if (citiesView != null) {
            return new IdNameData();
        }
        return currentCity;
    }

    /**
     * Returns a new array, so callers can't change the internal list; it is always empty when no
     * cities widget is attached.
     */
    public IdNameData[] getCurrentCities() {
        if (citiesView == null) {
            return new IdNameData[0];
        }
        return currentCities.toArray(new IdNameData[currentCities.size()]);
    }

    public void setCountryView(SelectWidget countryView) {
        setCountryView(countryView, CountryMap.instance().idNameDatas());
    }

    public void setCountryView(SelectWidget widget, IdNameData[] idNameDatas) {
        this.countryView = widget;
        widget.setItems(Arrays.asList(idNameDatas));
        int position = CountryMap.instance().positionByCountry(currentCountry);
        // Applies the current country's selection only when its position lies from 1 to length-1;
        // otherwise the widget keeps its own selection.
        if (position >= 1 && position < idNameDatas.length) {
            widget.setSelectedId(idNameDatas[position].id);
        }
        widget.setOnSelectListener(this::onSelectCountryId);
    }

    public void setCityView(AutoCompleteTextView cityText) {
        this.cityText = cityText;
        virtualKeyboard = new VirtualKeyboard(cityText);
        cityText.setBackground(null);
        cityText.setMinEms(5);
        cityText.setDropDownWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Converts 4 dp to pixels for the current density, e.g. 8 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, cityText.getResources().getDisplayMetrics());
        cityText.setPadding(padding, padding, padding, padding);
        cityText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEditCityName(s.toString());
            }
        });
        // Choosing a dropdown item uses the take-first lookup, so a matching city is accepted even
        // when several results came back.
        cityText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectCityName(cityText.getText().toString());
            }
        });
        cityText.setAdapter(selectAdapter);
        // The text watcher is already registered, so this setText runs onEditCityName and may
        // schedule a lookup when the name has two or more characters.
        cityText.setText(currentCity.name);
        cityText.setHint(R.string.typeCityHint);
        cityText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        // setCityView and setCitiesView may come in either order; whichever runs second links the
        // editor to the cities widget.
        if (citiesView != null) {
            citiesView.setEditorView(cityText);
        }
        notifyOnControllerModifyListener();
    }

    public void setCitiesView(MultiValueWidget citiesView) {
        this.citiesView = citiesView;
        if (cityText != null) {
            citiesView.setEditorView(cityText);
            citiesView.setOnClickListener(v -> {
                virtualKeyboard.show();
            });
        }
        for (IdNameData idNameData : currentCities) {
            citiesView.addItem(idNameData);
        }
        // onRemoveCity matches the given value against city ids.
        citiesView.setOnRemoveItemListener((widget, i) -> onRemoveCity(i));
        // Entering multi-city mode drops any single city already chosen and empties the text
        // field.
        if (currentCity.isValid()) {
            currentCity = new IdNameData();
            if (cityText != null) {
                cityText.setText("");
            }
            notifyOnControllerModifyListener();
        }

    }

    public void setShouldChangeCityValidationState(boolean shouldChangeCityValidationState) {
        this.shouldChangeCityValidationState = shouldChangeCityValidationState;
    }

    public void setCurrentCountry(Country country) {
        int position = Math.max(0, CountryMap.instance().positionByCountry(country));
        if (countryView != null) {
            countryView.setSelectedId(CountryMap.instance().idByCountry(country));
        }
        onSelectCountryId(CountryMap.instance().idByCountry(country));
    }

    /**
     * A valid city is ignored in multi-city mode, where cities are added only through lookups or
     * setCurrentCities.
     */
    public void setCurrentCity(IdNameData city) {
        if (city.isValid() && citiesView != null) {
            return;
        }
        if (cityText != null) {
            // The text is set before currentCity is assigned because the watcher overwrites
            // currentCity with IdNameData(0, name); assigning afterwards keeps the given city.
            cityText.setText(city.name);
        }
        currentCity = city;
        notifyOnControllerModifyListener();
    }

    public void setCurrentCities(IdNameData[] cities) {
        currentCities.clear();
        currentCities.addAll(Arrays.asList(cities));
        if (citiesView != null) {
            citiesView.clear();
            for (IdNameData city : cities) {
                citiesView.addItem(city);
            }
        }
        if (cityText != null) {
            // Hides the field when the list is full, e.g. 3 cities with citiesMax 3 gives GONE.
            cityText.setVisibility(currentCities.size() >= citiesMax ? View.GONE : View.VISIBLE);
        }
        notifyOnControllerModifyListener();
    }

    public boolean hasCurrentCity() {
        return currentCity.isValid();
    }

    public void start() {
        if (!currentCity.isValid()) {
            // Resumes the lookup only for unresolved text of at least two characters, the same
            // threshold onEditCityName uses.
            if (currentCity.name.length() >= 2) {
                requestCitiesByCurrentText();
            }
        }
    }

    public void stop() {
        // Cancels any pending debounced lookup; requests were registered with this controller as
        // owner, so their replies are unregistered here too.
        handler.removeCallbacksAndMessages(null);
        taborClient.unregisterCallbacks(this);
    }

    /**
     * Only updates visibility; the listener is not notified.
     */
    public void setCitiesMax(int max) {
        this.citiesMax = max;
        if (cityText != null) {
            cityText.setVisibility(currentCities.size() < max ? View.VISIBLE : View.GONE);
        }
    }

    private void onValidationStateClicked(ValidationState state) {
        if (state == ValidationState.Invalid) {
            clearCities();
            notifyOnControllerModifyListener();
        }
    }

    private void onSelectCountryId(int id) {
        currentCountry = CountryMap.instance().countryById(id);
        // Cities depend on the country, so the list, the current city and the text are all
        // cleared.
        clearCities();
        notifyOnControllerModifyListener();
    }

    private void clearCities() {
        currentCity = new IdNameData();
        currentCities.clear();
        if (citiesView != null) {
            citiesView.clear();
        }
        if (cityText != null) {
            // This setText fires the watcher, so onEditCityName("") also runs; it schedules
            // nothing because the text is empty.
            cityText.setText("");
            cityText.setVisibility(currentCities.size() < citiesMax ? View.VISIBLE : View.GONE);
        }
        clearCityErrorState();
    }

    private void onEditCityName(String cityName) {
        currentCity = new IdNameData(0, cityName);
        // Debounce: each keystroke cancels the previous pending lookup, so typing "Mo" then "Mos"
        // within 500 ms sends a single request for "Mos".
        handler.removeCallbacksAndMessages(null);
        clearCityErrorState();
        if (cityName.length() > 1) {
            handler.postDelayed(() -> requestCitiesByCurrentText(), 500);
        }
        notifyOnControllerModifyListener();
    }

    private void onSelectCityName(String cityName) {
        currentCity = new IdNameData(0, cityName);
        handler.removeCallbacksAndMessages(null);
        clearCityErrorState();
        if (cityName.length() > 1) {
            handler.postDelayed(() -> requestFirstCityByCurrentText(), 500);
        }
        notifyOnControllerModifyListener();
    }

    /**
     * Removes only the first city with this id; visibility is updated only in multi-city mode.
     */
    private void onRemoveCity(int cityId) {
        for (int i = 0; i < currentCities.size(); i++) {
            IdNameData idNameData = currentCities.get(i);
            if (idNameData.id == cityId) {
                currentCities.remove(i);
                break;
            }
        }
        if (citiesView != null) {
            if (cityText != null) {
                cityText.setVisibility(currentCities.size() >= citiesMax ? View.GONE : View.VISIBLE);
            }
        }
        notifyOnControllerModifyListener();
    }

    private void requestCitiesByCurrentText() {
        requestCitiesByCurrentText(false);
    }

    private void requestFirstCityByCurrentText() {
        requestCitiesByCurrentText(true);
    }

    private void requestCitiesByCurrentText(boolean takeFirstOnError) {
        // The country and name are read when the delayed lookup runs, not when it was scheduled.
        int countryId = CountryMap.instance().idByCountry(currentCountry);
        CitiesCommand citiesCommand = new CitiesCommand(countryId, currentCity.name);
        taborClient.request(this, citiesCommand, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                IdNameData[] cities = filterCities(citiesCommand.getCities());
                // Looks for a result whose name matches the transliterated typed text.
                IdNameData cityError = IdNameData.getByName(cities, new TranslitString(currentCity.name).translit());
                // For a typed lookup a match counts only if at most one result came back; e.g. 3
                // results leave it null and the user picks from the dropdown.
                if (!takeFirstOnError) {
                    if (cities.length > 1) {
                        cityError = null;
                    }
                }
                boolean requestChanged = false;
                if (cities.length == 0) {
                    setCityErrorState(R.string.country_city_controller_city_not_found);
                } else {
                    clearCityErrorState();
                }
                if (cityError != null) {
                    currentCity = cityError;
                }
                // In multi-city mode the match joins the list, the dropdown is emptied, and
                // clearing the text fires onEditCityName(""), which resets currentCity as well.
                if (cityError != null && citiesView != null) {
                    citiesView.addItem(cityError);
                    currentCities.add(cityError);
                    cities = new IdNameData[0];
                    if (cityText != null) {
                        cityText.setText("");
                    }
                    if (cityText != null) {
                        cityText.setVisibility(currentCities.size() >= citiesMax ? View.GONE : View.VISIBLE);
                    }
                    currentCity = new IdNameData();
                    requestChanged = true;
                } else if (cityText != null && shouldChangeCityValidationState) {
                    if (cityError != null) {
                        requestChanged = true;
                    }
                }
                if (currentCity != null) {
                    if (cityError != null) {
                        // A resolved city closes the keyboard and the dropdown; virtualKeyboard
                        // exists only after setCityView.
                        virtualKeyboard.hide();
                        cityText.dismissDropDown();
                    }
                    selectAdapter.setItems(Arrays.asList(cities));
                    requestChanged = true;
                }
                if (requestChanged) {
                    notifyOnControllerModifyListener();
                }
            }

            @Override
            public void onFailure(TaborError error) {
                setCityErrorState(error.getFirstErrorText());
                notifyOnControllerModifyListener();
            }
        });
    }

    /**
     * Resolving the resource needs cityText's context, so nothing happens without a city view.
     */
    private void setCityErrorState(int resId) {
        if (cityText != null) {
            setCityErrorState(cityText.getContext().getString(resId));
        }
    }

    private void setCityErrorState(String error) {
    }

    private void clearCityErrorState() {
    }

    private IdNameData[] filterCities(IdNameData[] cities) {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and remove
        // would throw.
        List<IdNameData> list = new ArrayList<>(Arrays.asList(cities));
        for (IdNameData city : currentCities) {
            // Removes the first result equal to each city already chosen, so chosen cities are not
            // offered again.
            list.remove(city);
        }
        return list.toArray(new IdNameData[list.size()]);
    }

    private void notifyOnControllerModifyListener() {
        if (onControllerModifyListener != null) {
            onControllerModifyListener.onControllerModify();
        }
    }

    public void setOnControllerModifyListener(OnControllerModifyListener onControllerModifyListener) {
        this.onControllerModifyListener = onControllerModifyListener;
    }

    /**
     * Requires setCityView to have been called, since the keyboard helper is created there.
     */
    public void hideVirtualKeyboard() {
        virtualKeyboard.hide();
    }
}
