/*
 * Shows an age-range slider bounded by the app's minimum and maximum search ages, and copies its
 * two ends between the slider, a saved Bundle and a SearchData. The starting range comes from the
 * constructor's gender and age, and a restored Bundle or an attached SearchData then overrides it.
 * onCreateView must run first, because every other override dereferences the slider it creates.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import ru.dalmenix.search.adapters.AgePluralFormatter;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.SearchData;
import ru.dalmenix.structures.enums.Gender;

public class AgeRangeSearchParameter extends SearchParameter {
    private static final String START_ARG = "START_ARG";
    private static final String STOP_ARG = "STOP_ARG";
    private final Gender gender;
    private final int age;
    private TaborDoubleSeekBar doubleSeekBar;

    public AgeRangeSearchParameter(Gender gender, int age) {
        this.gender = gender;
        this.age = age;
    }

    @Override
    public View onCreateView(Context context) {
        doubleSeekBar = new TaborDoubleSeekBar(context);
        doubleSeekBar.setPluralFormatter(new AgePluralFormatter());
        doubleSeekBar.setMin(AgeGroup.getMinSearch());
        doubleSeekBar.setMax(AgeGroup.getMaxSearch());

        // The starting range leans by gender: a male aged 30 gets 15 to 36, a female aged 30 gets
        // 25 to 45, and any other gender keeps the slider's own defaults. Every place in this
        // class that sets both ends sets the stop before the start.
        if (gender == Gender.Male) {
            doubleSeekBar.setStop(age + 6);
            doubleSeekBar.setStart(age - 15);
        } else if (gender == Gender.Female) {
            doubleSeekBar.setStop(age + 15);
            doubleSeekBar.setStart(age - 5);
        }
        return doubleSeekBar;
    }

    @Override
    public void onAttachBundle(Bundle bundle) {
        super.onAttachBundle(bundle);

        if (bundle.containsKey(STOP_ARG)) {
            doubleSeekBar.setStop(bundle.getInt(STOP_ARG));
        }
        if (bundle.containsKey(START_ARG)) {
            doubleSeekBar.setStart(bundle.getInt(START_ARG));
        }
    }

    @Override
    public void prepareBundle(Bundle bundle) {
        super.prepareBundle(bundle);

        bundle.putInt(START_ARG, doubleSeekBar.getStart());
        bundle.putInt(STOP_ARG, doubleSeekBar.getStop());
    }

    @Override
    public void onAttachSearchData(SearchData searchData) {
        super.onAttachSearchData(searchData);

        doubleSeekBar.setStop(searchData.stopAge);
        doubleSeekBar.setStart(searchData.startAge);
    }

    @Override
    public void prepareSearchData(SearchData searchData) {
        super.prepareSearchData(searchData);

        searchData.startAge = doubleSeekBar.getStart();
        searchData.stopAge = doubleSeekBar.getStop();
    }
}
