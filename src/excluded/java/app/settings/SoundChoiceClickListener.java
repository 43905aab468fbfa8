/*
 * On each click, opens a two-item list dialog for the notification sound, with SoundChoiceListener
 * handling the chosen item. The labels reuse the strings the fragment shows on its sound row, so
 * position 0 is the special sound and position 1 is the default.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController;

import ru.dalmenix.search.R;

public final class SoundChoiceClickListener implements View.OnClickListener {
    public final NotificationsSettingsFragment fragment;

    public SoundChoiceClickListener(NotificationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String[] items = new String[2];
        NotificationsSettingsFragment fragment = this.fragment;
        // getContext can return null when the fragment is detached, while the builder below uses
        // requireContext, which throws in that case instead.
        Context context = fragment.getContext();
        items[0] = fragment.getString(R.string.settings_notifications_sound_special);
        items[1] = fragment.getString(R.string.settings_notifications_sound_default);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, items);
        Context context1 = fragment.requireContext();
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context1);
        SoundChoiceListener listener = new SoundChoiceListener(fragment);
        AlertController.b_2 params = builder.a;
        params.g = adapter;
        params.h = listener;
        builder.a().show();
    }
}
