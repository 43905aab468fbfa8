/*
 * Builds an age-range filter: a labeled row above a two-thumb seek bar whose bounds come from
 * AgeGroup. createView must run before any other method, because the rest use the seekBar and row
 * it creates. The starting range comes from the constructor's gender and age. loadFrom,
 * restoreState, saveTo and saveState copy the bar's start and stop to and from SearchData or a
 * Bundle. Each bar change, gender change or reload calls updateLabel, which rebuilds the row title
 * from currentGender.
 */
package app.search.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.call.PluralFormatter;

import resources.ColorIds;
import resources.ResourceIds3;
import resources.ResourceIdsExtra;

import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.utils.OrientationUtils;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public class AgeFilter extends SearchFilter {
    private LabeledRow row;
    private LinearLayout container;
    private TaborDoubleSeekBar seekBar;
    private final Gender gender;
    /**
     * Starts as gender.opposite() and is replaced by onGenderChanged or setCurrentGender. Only
     * updateLabel reads it, so it picks which string the row shows.
     */
    private Gender currentGender;

    private final int initialAge;

    public AgeFilter(Gender gender, int initialAge) {
        this.gender = gender;
        this.currentGender = gender.opposite();
        this.initialAge = initialAge;
    }

    /**
     * The new thumb values are ignored here; updateLabel reads what it needs from the widgets
     * itself.
     */
    private void onSeekChanged(int left, int right) {
        updateLabel();
    }

    /**
     * Needs row, so it can run only after createView. It picks one of three strings by
     * currentGender and binds it as the title with no value. If currentGender matches none of the
     * cases, the title stays empty and bind turns it into ":".
     */
    private void updateLabel() {
        final int start = seekBar.getStart();

        int min = row.container.getResources().getInteger(ResourceIdsExtra.min_age);
        int max = row.container.getResources().getInteger(ResourceIdsExtra.max_age);

        String genderString = "";
        switch (currentGender) {
            case Unknown: {
                genderString = row.container.getContext().getString(ResourceIds3.on_gender_unknown);
                break;
            }
            case Male: {
                genderString = row.container.getContext().getString(ResourceIds3.on_gender_male);
                break;
            }
            case Female: {
                genderString = row.container.getContext().getString(ResourceIds3.on_gender_female);
                break;
            }
        }

        // A null value makes bind hide the row's value view, so only the title shows.
        row.bind(genderString, null);
    }

    @Override
    public void restoreState(@NonNull Bundle bundle) {
        super.restoreState(bundle);
        // Each key is applied only if it is present, so a bundle missing one keeps the bar's
        // current value for that thumb.
        if (bundle.containsKey("STOP_ARG")) {
            seekBar.setStop(bundle.getInt("STOP_ARG"));
        }

        if (bundle.containsKey("START_ARG")) {
            seekBar.setStart(bundle.getInt("START_ARG"));
        }

        updateLabel();
    }

    @Override
    public void loadFrom(@NonNull SearchData data) {
        super.loadFrom(data);
        seekBar.setStop(data.stopAge);
        seekBar.setStart(data.startAge);

        updateLabel();
    }

    @Override
    public View createView(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        row = createLabeledRow(context, context.getString(ResourceIds3.profile_age), null);

        seekBar = new TaborDoubleSeekBar(context);
        seekBar.setPluralFormatter(new PluralFormatter(context));
        // The bar's limits come from AgeGroup's search bounds, not from the min_age and max_age
        // resources.
        seekBar.setMin(AgeGroup.getMinSearch());
        seekBar.setMax(AgeGroup.getMaxSearch());
        seekBar.setOnChangeListener(this::onSeekChanged);

        // Worked example: Male with initialAge 30 gives start 15 and stop 36; Female with 30 gives
        // start 25 and stop 45. Any other gender leaves the bar at whatever the widget starts
        // with.
        if(gender == Gender.Male) {
            seekBar.setStop(initialAge + 6);
            seekBar.setStart(initialAge - 15);
        }else if(gender == Gender.Female){
            seekBar.setStop(initialAge + 15);
            seekBar.setStart(initialAge - 5);
        }

        final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rowParams.leftMargin = (int) context.getResources().getDimension(ColorIds.label_left_margin);

        final LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );

        container.addView(row.container, rowParams);
        container.addView(seekBar, seekParams);

        // When this is true, only the title row is hidden; the seek bar stays visible and usable.
        if (OrientationUtils.shouldShowOrientation()) {
            row.container.setVisibility(View.GONE);
        }

        // Runs after row exists so that the title is filled in before the view is first shown.
        updateLabel();
        return container;
    }

    @Override
    public void onGenderChanged(Gender gender) {
        super.onGenderChanged(gender);
        // Stored before updateLabel so that the label is built from the new gender.
        this.currentGender = gender;

        updateLabel();
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // These keys must match the ones restoreState looks for.
        bundle.putInt("START_ARG", seekBar.getStart());
        bundle.putInt("STOP_ARG", seekBar.getStop());
    }

    @Override
    public void saveTo(SearchData data) {
        super.saveTo(data);
        data.startAge = seekBar.getStart();
        data.stopAge = seekBar.getStop();
    }
    public TaborDoubleSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Does not refresh the label; the new gender shows on the next updateLabel call.
     */
    public void setCurrentGender(Gender gender) {
        this.currentGender = gender;
    }
}
