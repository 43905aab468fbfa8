/*
 * Static helpers that build a dialog with TaborDialogBuilder and show it at once, one helper per
 * service plus a general information dialog. Each helper inflates its layout, fills the texts from
 * its arguments, and uses the TransparentTitle style with a title view made by title(). Only
 * showVelsaVik is interactive. Its button disables itself and passes a callback to the caller's
 * listener, and that callback re-renders the dialog for the status it receives.
 */
package ru.dalmenix.search.activities.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.structures.VelsaVikStatus;
import ru.dalmenix.search2.data.enums.Gender;

public class DialogFacade {
    /**
     * The listener calls this with the new status once the update is done. It re-enables the
     * button and redraws the dialog's state.
     */
    public interface VelsaVikStatusUpdateCallback {
        void onVelsaVikUpdated(final VelsaVikStatus status);
    }

    /**
     * Supplied by the caller of showVelsaVik. It receives the callback it must invoke to refresh
     * the dialog.
     */
    public interface OnActivateClickedListener {
        void onActivateClicked(final VelsaVikStatusUpdateCallback callback);
    }

    /**
     * initialStatus drives the first render. Finished hides the control layout. Paused shows the
     * resume label and the inactive text. Any other status shows the pause label and the active
     * text. Both counts are shown as plain numbers.
     */
    static public void showVelsaVik(final Activity activity,
                               final VelsaVikStatus initialStatus,
                               final int showedCount,
                               final int showCountWaiting,
                               final OnActivateClickedListener listener) {

        final View content = LayoutInflater.from(activity).inflate(R.layout.service_profile_day_dialog, null);
        final View controlLayout = content.findViewById(R.id.control_layout);
        controlLayout.setVisibility(initialStatus == VelsaVikStatus.Finished ? View.GONE : View.VISIBLE);

        final Button button = content.findViewById(R.id.activate_button);
        button.setText(initialStatus == VelsaVikStatus.Paused ? R.string.service_profile_day_resume : R.string.service_profile_day_pause);
        final TextView activeText = content.findViewById(R.id.active_text);
        activeText.setText(initialStatus == VelsaVikStatus.Paused ? R.string.service_profile_day_inactive : R.string.service_profile_day_active);
        ((TextView) content.findViewById(R.id.shows_count_text)).setText(String.valueOf(showedCount));
        ((TextView) content.findViewById(R.id.shows_count_remains_text)).setText(String.valueOf(showCountWaiting));

        final Dialog dialog = new TaborDialogBuilder(activity)
                .setStyle(TaborDialogBuilder.Style.TransparentTitle)
                .setTitleView(title(activity, R.string.service_profile_day_caption))
                .setContent(content)
                .build();

        button.setOnClickListener(view -> {
            // Disabling the button blocks repeat taps while an update is running. It is re-enabled
            // only inside the callback, so if the listener never calls back, the button stays
            // disabled.
            button.setEnabled(false);
            listener.onActivateClicked(velsaVikStatus -> {
                button.setEnabled(true);
                // This uses the same status-to-view mapping as the initial render, so the dialog
                // looks the same for a given status whether it came from the caller or the
                // callback.
                controlLayout.setVisibility(velsaVikStatus == VelsaVikStatus.Finished ? View.GONE : View.VISIBLE);
                activeText.setText(velsaVikStatus == VelsaVikStatus.Paused ? R.string.service_profile_day_inactive : R.string.service_profile_day_active);
                button.setText(velsaVikStatus == VelsaVikStatus.Paused ? R.string.service_profile_day_resume : R.string.service_profile_day_pause);
            });
        });

        dialog.show();
    }

    /**
     * writeMe is the remaining count, and zero means inactive with the controls hidden. For
     * example, writeMe = 3 shows the controls, the active text and "3".
     */
    static public void showWriteMe(final Activity activity, final int writeMe) {
        final boolean activated = writeMe != 0;

        final View content = LayoutInflater.from(activity).inflate(R.layout.service_write_me_dialog, null);
        final ViewGroup controlLayout = content.findViewById(R.id.control_layout);
        final TextView activeText = content.findViewById(R.id.active_text);
        final TextView writeMeCountText = content.findViewById(R.id.shows_count_remains_text);

        controlLayout.setVisibility(activated ? View.VISIBLE : View.GONE);
        activeText.setText(activated ? R.string.service_write_me_active : R.string.service_write_me_inactive);
        writeMeCountText.setText(String.valueOf(writeMe));

        final Dialog dialog = new TaborDialogBuilder(activity)
                .setStyle(TaborDialogBuilder.Style.TransparentTitle)
                .setTitleView(title(activity, R.string.service_write_me_caption))
                .setContent(content)
                .build();

        dialog.show();
    }

    /**
     * The gender picks the caption and description. Gender.Male gets the male texts, and any other
     * value, including null, gets the female texts. A count of zero marks the service inactive and
     * hides its controls.
     */
    static public void showFastFenbefen(final Activity activity,
                                          final Gender myGender,
                                          final int fastFenbefenCount) {
        final boolean activated = fastFenbefenCount != 0;

        final View content = LayoutInflater.from(activity).inflate(R.layout.service_fast_fenbefen_dialog, null);
        final ViewGroup controlLayout = content.findViewById(R.id.control_layout);
        final TextView description = content.findViewById(R.id.description_text);
        final TextView activeText = content.findViewById(R.id.active_text);
        final TextView remainedCountText = content.findViewById(R.id.shows_count_remains_text);

        controlLayout.setVisibility(activated ? View.VISIBLE : View.GONE);

        // titleText is a resource id, which the int overload of title() resolves.
        final int titleText = myGender == Gender.Male ? R.string.service_fast_fenbefen_for_male_caption : R.string.service_fast_fenbefen_for_female_caption;
        description.setText(myGender == Gender.Male ? R.string.service_fast_fenbefen_for_male_description : R.string.service_fast_fenbefen_for_female_description);
        activeText.setText(activated ? R.string.service_fast_fenbefen_active : R.string.service_fast_fenbefen_inactive);
        remainedCountText.setText(String.valueOf(fastFenbefenCount));

        Dialog dialog = new TaborDialogBuilder(activity)
                .setStyle(TaborDialogBuilder.Style.TransparentTitle)
                .setTitleView(title(activity, titleText))
                .setContent(content)
                .build();

        dialog.show();
    }

    /**
     * Resolves both resource ids to strings and delegates to the String overload.
     */
    static public void showInformation(final Activity activity,
                                       final int titleResId,
                                       final int textResId) {
        String title = activity.getResources().getString(titleResId);
        String text = activity.getResources().getString(textResId);

        showInformation(activity, title, text);
    }

    /**
     * Has plain text and no content view, unlike the service dialogs.
     */
    static public void showInformation(final Activity activity,
                                       final String titleText,
                                       final String text) {
        final Dialog dialog = new TaborDialogBuilder(activity)
                .setStyle(TaborDialogBuilder.Style.TransparentTitle)
                .setTitleView(title(activity, titleText))
                .setText(text)
                .build();

        dialog.show();
    }

    /**
     * Resolves the resource id and delegates to the String overload.
     */
    static private View title(final Activity activity, final int titleResId) {
        String title = activity.getResources().getString(titleResId);

        return title(activity, title);
    }

    /**
     * The title is prefixed with five no-break spaces and one ordinary space. No-break spaces are
     * not collapsed like ordinary whitespace, so they keep a fixed indent before the text.
     */
    static private View title(final Activity activity, final String title) {
        View view = LayoutInflater.from(activity).inflate(R.layout.service_dialog_title, null);
        ((TextView) view.findViewById(R.id.serviceDialogTitleText)).setText(String.format("\u00a0\u00a0\u00a0\u00a0\u00a0 %s", title));

        return view;
    }
}
