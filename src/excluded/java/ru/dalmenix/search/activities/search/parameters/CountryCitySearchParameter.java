/*
 * Builds a country selector and a multi-city list, and hands them with a city text input to a
 * CountryCityController2, which then holds the selected country and cities. The selection is
 * seeded from the constructor's country, replaced from SearchData in onAttachSearchData and
 * written back in prepareSearchData. The controller is started in onResume and stopped in onPause.
 * A touch outside the city input hides the keyboard through it.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.CountryCityController2;
import app.fragment.ApplicationFragment;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.SearchData;
import ru.dalmenix.structures.enums.Country;

public class CountryCitySearchParameter extends SearchParameter {
    private SelectWidget countryView;
    private MultiValueWidget citiesView;
    private AutoCompleteTextView cityText;
    private CountryCityController2 countryCityController = new CountryCityController2();
    private LinearLayout layout;
    private ApplicationFragment parentApplicationFragment;

    /**
     * Optional callback for the city input; it may stay null.
     */
    private Runnable onCityInputFocus;

    public CountryCitySearchParameter(final Country country) {
        countryCityController.setCurrentCountry(country);
    }

    @Override
    public View onCreateView(final Context context) {
        countryView = new SelectWidget(context);
        citiesView = new MultiValueWidget(context);
        cityText = new AutoCompleteTextView(context);
        // The parent fragment, if already set, is told to ignore keyboard state for the cities
        // list, so setParentApplicationFragment only has effect before onCreateView.
        if (parentApplicationFragment != null) {
            parentApplicationFragment.ignoreKeyboardStateView(citiesView);
        }
        countryCityController.setCountryView(countryView);
        countryCityController.setCityView(cityText);
        countryCityController.setCitiesView(citiesView);
        countryCityController.setShouldChangeCityValidationState(false);

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);


        final LinearLayout.LayoutParams millParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        millParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.vertical_margin);

        final LinearLayout.LayoutParams millParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        millParams2.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_12);
        millParams2.leftMargin = (int) context.getResources().getDimension(R.dimen.margin_4);

        // Both headlines share one LayoutParams with small bottom and left margins, the country
        // selector gets a larger bottom margin, and the cities list is added with default params.
        layout.addView(createHeadLine(context, "Страна", null), millParams2);
        layout.addView(countryView, millParams);
        layout.addView(createHeadLine(context, "Город", "(не более трех)"), millParams2);
        layout.addView(citiesView);
        // With FOCUS_BEFORE_DESCENDANTS and focusable-in-touch-mode, focus handed to the layout
        // can stay on the layout itself instead of passing down to a child.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        layout.setFocusableInTouchMode(true);

        cityText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (onCityInputFocus != null) {
                    onCityInputFocus.run();
                }
            }
        });

        // Clicks run the callback as well as focus gain, so a tap on an input that already has
        // focus still triggers it, and the callback can run more than once.
        cityText.setOnClickListener(view -> {
            if (onCityInputFocus != null) {
                onCityInputFocus.run();
            }
        });
        return layout;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Compares the touch's raw screen coordinates with the city input's visible screen
        // rectangle, so it needs onCreateView to have run. The event is passed on afterwards, so
        // the result is the base class's false.
        final Rect rect = new Rect();
        cityText.getGlobalVisibleRect(rect);
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            countryCityController.hideVirtualKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        countryCityController.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        countryCityController.stop();
    }

    @Override
    public void onAttachSearchData(SearchData searchData) {
        super.onAttachSearchData(searchData);

        // The country is rebuilt from its stored id, and the stored cities list is passed to the
        // controller.
        final Country country = Country.fromId(searchData.countryData.id);
        countryCityController.setCurrentCountry(country);
        countryCityController.setCurrentCities(searchData.citiesDatas);
    }

    @Override
    public void prepareSearchData(final SearchData searchData) {
        super.prepareSearchData(searchData);

        final Country currentCountry = countryCityController.getCurrentCountry();
        // The controller's country is turned back into an id/name pair through the shared
        // CountryMap.
        searchData.countryData = CountryMap.instance().idNameByCountry(currentCountry);
        searchData.citiesDatas = countryCityController.getCurrentCities();
    }

    public void setParentApplicationFragment(ApplicationFragment parentApplicationFragment) {
        this.parentApplicationFragment = parentApplicationFragment;
    }

    public void setOnCityInputFocus(Runnable onCityInputFocus) {
        this.onCityInputFocus = onCityInputFocus;
    }
}
