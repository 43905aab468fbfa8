/*
 * Drives a city search field with chips for chosen cities and a country selector. Each keystroke
 * restarts a 500 ms debounce on the handler; a query of two or more characters then requests
 * matching cities for the current country. Picking a dropdown entry makes the same request but
 * allows auto-selection, which adds an exact name match as a chip. Chosen cities live in
 * selectedCities and are mirrored into the multi-value widget, and the input is hidden once
 * maxItems is reached. setMultiValueWidget and setCityInput may be called in either order, and
 * release() drops pending work.
 */
package app.call;

import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewKt;

import app.delegates.Transliterator;
import app.services.CityInputController;
import resources.DimenIds;
import resources.ResourceIds3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.CitiesCommand;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.adapters.SelectAdapter;

import kotlin.Unit;

public class CityPicker {
    private final CoreTaborClient client;
    /**
     * Created with the constructing thread's looper, so debounced lookups run on that thread;
     * clearing all its callbacks cancels any pending lookup.
     */
    private final Handler handler;

    private Country country;
    /**
     * Holds the typed query as an entry with id 0, is replaced by the matched city during
     * auto-selection, and is reset to an empty entry afterwards.
     */
    private IdNameData city;
    private final List<IdNameData> selectedCities;
    private boolean autoSelect;
    /**
     * Chip limit; at or above it the text input is set to GONE.
     */
    private int maxItems;

    private MultiValueWidget multiValue;
    private AutoCompleteTextView cityInput;
    private SelectWidget countrySelect;
    private CityInputController cityInputHelper;
    private SelectAdapter cityAdapter;

    public CityPicker() {
        client = ServiceLocator.getService(CoreTaborClient.class);
        handler = new Handler();
        country = Country.Russia;
        city = new IdNameData();
        selectedCities = new ArrayList<>();
        autoSelect = true;
        maxItems = 3;
        cityAdapter = new SelectAdapter();
    }

    private void onSelectorClick(View view) {
        cityInputHelper.showKeyboard();
    }

    private void onItemRemoved(MultiValueWidget mv, int itemId) {
        removeItem(itemId);
    }

    private void onStateChanged() {
    }

    /**
     * Every keystroke cancels the previous pending lookup before scheduling a new one, so only
     * text left unchanged for 500 ms reaches the server, and queries shorter than two characters
     * are never sent.
     */
    private void onQueryChanged(String query) {
        city = new IdNameData(0, query);
        handler.removeCallbacksAndMessages(null);
        refresh();
        if (query.length() > 1) {
            handler.postDelayed(this::loadCities, 500);
        }
        onStateChanged();
    }

    /**
     * Removes only the first entry with this id, then re-shows the input below the limit; e.g.
     * with maxItems 3 and three chips, removing one turns the input back to VISIBLE.
     */
    private void removeItem(int itemId) {
        for (int i = 0; i < selectedCities.size(); ++i) {
            if (selectedCities.get(i).id == itemId) {
                selectedCities.remove(i);
                break;
            }
        }
        if (multiValue != null && cityInput != null) {
            cityInput.setVisibility(selectedCities.size() >= maxItems ? View.GONE : View.VISIBLE);
        }
        onStateChanged();
    }

    private void onCityNameSubmitted(String cityName) {
        city = new IdNameData(0, cityName);
        // Picking a dropdown item first replaces the text, which schedules a plain lookup through
        // onQueryChanged; clearing the handler here cancels that lookup so only the auto-selecting
        // request runs.
        handler.removeCallbacksAndMessages(null);
        refresh();
        if (cityName.length() > 1) {
            handler.postDelayed(this::requestCitiesAutoSelect, 500);
        }
        onStateChanged();
    }

    /**
     * Changing country clears the query and every chosen city, so no city from the previous
     * country stays selected.
     */
    private void onCountrySelected(int id) {
        country = CountryMap.instance().countryById(id);
        clearSelection();
        onStateChanged();
    }

    private void loadCities() {
        requestCities(false);
    }

    /**
     * Looks up cities by the current country id and query text; the callback is registered under
     * this picker so that release() can detach it.
     */
    private void requestCities(final boolean needToSelectNecessary) {
        int id = CountryMap.instance().idByCountry(country);
        final CitiesCommand command = new CitiesCommand(id, city.name);
        client.request(this, command, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                IdNameData[] cities = excludeSelected(command.getCities());
                // The exact match is searched with the query passed through Transliterator, after
                // chosen cities have been removed from the results.
                IdNameData autoSelectedCity = IdNameData.getByName(cities, new Transliterator(city.name).transliterate());

                // Without auto-selection a match is kept only when it is the sole result. E.g. a
                // typed query that returns one matching city adds it as a chip, while two results
                // leave the choice to the user.
                if (!needToSelectNecessary && cities.length > 1) {
                    autoSelectedCity = null;
                }

                boolean needReload = false;

                if (cities.length == 0) {
                    showError(ResourceIds3.ErrorCityNotExists);
                } else {
                    refresh();
                }

                if (autoSelectedCity != null) {
                    city = autoSelectedCity;
                }

                // Adding the match as a chip empties the result list and the input. Clearing the
                // text re-enters onQueryChanged, which sets city to an empty query with id 0; the
                // assignment below then overwrites it.
                if (autoSelectedCity != null && multiValue != null) {
                    multiValue.addItem(autoSelectedCity);
                    selectedCities.add(autoSelectedCity);
                    cities = new IdNameData[0];
                    if (cityInput != null) {
                        cityInput.setText("");
                    }
                    if (cityInput != null) {
                        cityInput.setVisibility(selectedCities.size() >= maxItems ? View.GONE : View.VISIBLE);
                    }
                    city = new IdNameData();
                    needReload = true;
                } else {
                    if (cityInput != null && autoSelect && autoSelectedCity != null) {
                        needReload = true;
                    }
                }

                if (city != null) {
                    // Closing the keyboard and the dropdown uses cityInputHelper and cityInput,
                    // which are set by setCityInput.
                    if (autoSelectedCity != null) {
                        cityInputHelper.hideKeyboard();
                        cityInput.dismissDropDown();
                    }
                    // After an auto-selection the adapter receives the empty array, so no stale
                    // suggestions remain.
                    cityAdapter.setItems(Arrays.asList(cities));
                    needReload = true;
                }

                if (needReload) {
                    onStateChanged();
                }
            }

            @Override
            public void onFailure(TaborError error) {
                showErrorText(error.getFirstErrorText());
                onStateChanged();
            }
        });
    }

    private void requestCitiesAutoSelect() {
        requestCities(true);
    }

    private void showError(@StringRes int resourceId) {
        if (cityInput != null) {
            showErrorText(cityInput.getContext().getString(resourceId));
        }
    }

    private void showErrorText(String error) {

    }

    // Resets the typed city and all selected cities
    private void clearSelection() {
        city = new IdNameData();
        selectedCities.clear();
        if (multiValue != null) {
            multiValue.clear();
        }
        if (cityInput != null) {
            cityInput.setText("");
            cityInput.setVisibility(selectedCities.size() < maxItems ? View.VISIBLE : View.GONE);
        }
        refresh();
    }

    private void refresh() {
    }

    /**
     * Removes one occurrence per chosen city with List.remove(Object), so matching depends on
     * IdNameData equality; the input array is not modified.
     */
    private IdNameData[] excludeSelected(IdNameData[] cities) {
        List<IdNameData> cityList = new ArrayList<>(Arrays.asList(cities));
        for (IdNameData city : selectedCities) {
            cityList.remove(city);
        }
        return cityList.toArray(new IdNameData[cityList.size()]);
    }

    /**
     * Replays the current selection into the new widget, so setSelectedCities may run before or
     * after this. The editor is linked here only if the input already exists; otherwise
     * setCityInput links it.
     */
    public void setMultiValueWidget(MultiValueWidget multiValueWidget) {
        multiValue = multiValueWidget;
        if (cityInput != null) {
            multiValue.setEditorView(cityInput);
            multiValue.setOnClickListener(this::onSelectorClick);
        }
        for (IdNameData city : selectedCities) {
            multiValueWidget.addItem(city);
        }
        multiValue.setOnRemoveItemListener(this::onItemRemoved);
        if (city.isValid()) {
            city = new IdNameData();
            if (cityInput != null) {
                cityInput.setText("");
            }
            onStateChanged();
        }
    }

    /**
     * Styles the field, sends typing to onQueryChanged and dropdown picks to onCityNameSubmitted,
     * and binds the adapter that requestCities fills.
     */
    public void setCityInput(AutoCompleteTextView editText) {
        cityInput = editText;
        cityInputHelper = new CityInputController(editText);
        editText.setBackground(null);
        editText.setTextColor(ContextCompat.getColorStateList(editText.getContext(), DimenIds.inputTextColor));
        editText.setHintTextColor(ContextCompat.getColorStateList(editText.getContext(), DimenIds.inputHintColor));
        editText.setMinEms(5);
        editText.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts 4 dp to pixels for the screen density, e.g. 8 px at density 2.0.
        int dp4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, editText.getResources().getDisplayMetrics());
        editText.setPadding(dp4, dp4, dp4, dp4);
        TextViewKt.doOnTextChanged(editText, (s, start, before, count) -> {
            onQueryChanged(s.toString());
            return Unit.INSTANCE;
        });
        editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCityNameSubmitted(editText.getText().toString());
            }
        });
        editText.setAdapter(cityAdapter);
        // Setting the stored query fires the text listener registered above, so a restored query
        // of two or more characters schedules a lookup.
        editText.setText(city.name);
        editText.setHint(ResourceIds3.HintCityInput);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        if (multiValue != null) {
            multiValue.setEditorView(editText);
            multiValue.setOnClickListener(this::onSelectorClick);
        }

        onStateChanged();
    }

    public void setCountrySelect(SelectWidget spinner, IdNameData[] countryIds) {
        countrySelect = spinner;
        countrySelect.setItems(Arrays.asList(countryIds));
        int countryPosition = CountryMap.instance().positionByCountry(country);
        // Positions below 1, and positions past the end of countryIds, leave the widget's current
        // selection untouched; no country change is applied at this point.
        if (countryPosition >= 1 && countryPosition < countryIds.length) {
            spinner.setSelectedId(countryIds[countryPosition].id);
        }
        spinner.setOnSelectListener(this::onCountrySelected);
    }

    public void setSelectedCities(IdNameData[] cityIds) {
        selectedCities.clear();
        selectedCities.addAll(Arrays.asList(cityIds));
        if (multiValue != null) {
            multiValue.clear();
            for (IdNameData cityId : cityIds) {
                multiValue.addItem(cityId);
            }
        }
        if (cityInput != null) {
            cityInput.setVisibility(selectedCities.size() >= maxItems ? View.GONE : View.VISIBLE);
        }
        onStateChanged();
    }

    /**
     * Updates the widget and then applies the country directly, which clears the query and the
     * selection even when the country is unchanged.
     */
    public void setCountry(Country country) {
        int position = CountryMap.instance().positionByCountry(country);
        position = Math.max(0, position);
        if (countrySelect != null) {
            countrySelect.setSelectedId(CountryMap.instance().idByCountry(country));
        }
        onCountrySelected(CountryMap.instance().idByCountry(country));
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * Starts a lookup again for a query of at least two characters that has not been resolved.
     */
    public void requestIfNeeded() {
        if (!city.isValid() && city.name.length() >= 2) {
            loadCities();
        }
    }

    /**
     * Cancels debounced lookups and detaches in-flight request callbacks registered under this
     * picker.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        client.unregisterCallbacks(this);
    }

    /**
     * Returns an empty array until a multi-value widget is attached, even if setSelectedCities has
     * already filled the list.
     */
    public IdNameData[] getSelected() {
        if (multiValue == null) {
            return new IdNameData[0];
        }
        return selectedCities.toArray(new IdNameData[selectedCities.size()]);
    }

    public Country getCountry() {
        return country;
    }
}
