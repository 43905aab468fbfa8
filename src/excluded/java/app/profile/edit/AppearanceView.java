/*
 * Binds a profile's appearance fields to an inflated form with three text inputs and three
 * single-choice selectors. setProfile copies values from the profile into the widgets, and
 * saveToProfile copies them back, so a caller loads with the first and reads the edits with the
 * second. Height and weight are text in the widgets and ints in the profile: zero shows as an
 * empty field, and text that cannot be parsed is saved as zero. Every touch on the view goes to a
 * text-input helper before normal dispatch.
 */
package app.profile.edit;

import app.services.TextInputHelper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import resources.LayoutRes2;
import resources.LayoutIds;
import resources.ResourceIds2;

import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SelectWidgetArrayController;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class AppearanceView extends FrameLayout {

    private TextInputWidget aboutInput;
    private TextInputWidget heightInput;
    private TextInputWidget weightInput;
    private SelectWidgetArrayController bodySelect;
    private SelectWidgetArrayController eyesSelect;
    private SelectWidgetArrayController appearanceSelect;
    private TextInputHelper textHelper;

    public AppearanceView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        final View result = LayoutInflater.from(context).inflate(LayoutRes2.appearanceView, this);

        aboutInput = result.findViewById(ResourceIds2.aboutInput);
        heightInput = result.findViewById(ResourceIds2.heightInput);
        weightInput = result.findViewById(ResourceIds2.weightInput);
        // The context is cast to Activity, so building this view from any context that is not an
        // Activity throws ClassCastException.
        textHelper = new TextInputHelper((Activity) context);
        textHelper.register(aboutInput);
        textHelper.register(heightInput);
        textHelper.register(weightInput);
        // Each edit of the about text sets that input's parameter to the current character count,
        // so "hello" gives "5".
        aboutInput.setOnEditListener(s -> updateLengthParameter(s));
        bodySelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.bodySelect), LayoutIds.bodyVariants, true);
        eyesSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.eyesSelect), LayoutIds.eyesVariants, true);
        appearanceSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.appearanceSelect), LayoutIds.appearanceVariants, true);
    }

    private void updateLengthParameter(String text) {
        aboutInput.setParameter(String.valueOf(text.length()));
    }

    /**
     * Any parse failure gives 0: null, "", "12a" and "2147483648" (beyond int range) all map to 0,
     * while "-5" parses to -5.
     */
    private int parseIntOrZero(String s) {
        int result;
        try {
            result = Integer.parseInt(s);
        } catch (Exception ignored) {
            result = 0;
        }
        return result;
    }

    /**
     * Zero becomes an empty field, so an unset height round-trips: 0 shows as "", and "" saves
     * back as 0.
     */
    private String formatIntOrEmpty(int i) {
        return i == 0 ? "" : String.valueOf(i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees each event first, but the result comes only from normal dispatch, and
        // any return value from the helper is not used.
        textHelper.handleTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void saveToProfile(ProfileData profile) {
        profile.profileInfo.about = aboutInput.getText();
        profile.profileInfo.height = parseIntOrZero(heightInput.getText());
        profile.profileInfo.weight = parseIntOrZero(weightInput.getText());
        profile.profileInfo.body = bodySelect.selectedVariant();
        profile.profileInfo.eyes = eyesSelect.selectedVariant();
        profile.profileInfo.appearance = appearanceSelect.selectedVariant();
    }

    public void setProfile(ProfileData profile) {
        aboutInput.setText(profile.profileInfo.about);
        heightInput.setText(formatIntOrEmpty(profile.profileInfo.height));
        weightInput.setText(formatIntOrEmpty(profile.profileInfo.weight));
        bodySelect.setSelectedVariant(profile.profileInfo.body);
        eyesSelect.setSelectedVariant(profile.profileInfo.eyes);
        appearanceSelect.setSelectedVariant(profile.profileInfo.appearance);
    }

}
