/*
 * Keeps a growing list of titled on/off settings and shows each one as a SwitcherWidget row.
 * addSwitch appends a setting and reports the insert. SettingSwitch.setChecked stores a value and
 * asks the adapter to redraw that setting's row. A toggle in the row writes the new value into its
 * setting before calling the listener.
 */
package app.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SwitcherWidget;

/**
 * One switch row per SettingSwitch, in the order they were added. Only a user's toggle reaches the
 * listener; setChecked from code does not.
 */
public final class EmailSettingsAdapter extends RecyclerView.Adapter<EmailSettingsAdapter.SwitchViewHolder> {

    public interface OnSwitchChangedListener {
        void onSwitchChanged(SettingSwitch setting, boolean selected);
    }

    /**
     * Insertion order is row order, and this class has no remove, so a setting's index is its row
     * position.
     */
    private final ArrayList<SettingSwitch> switches = new ArrayList<>();
    @Nullable
    private OnSwitchChangedListener listener;

    public SettingSwitch addSwitch(String title) {
        SettingSwitch setting = new SettingSwitch(title);
        switches.add(setting);
        // Reports only the new last row, so the rows already shown are not rebound.
        notifyItemInserted(switches.size() - 1);
        return setting;
    }

    public void setOnSwitchChangedListener(@Nullable OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return switches.size();
    }

    @Override
    public SwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.boolean_adapter_item, parent, false);
        return new SwitchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SwitchViewHolder holder, int position) {
        SettingSwitch setting = switches.get(position);
        SwitcherWidget switcher = holder.itemView.findViewById(R.id.boolean_checked);
        switcher.setTitleText(setting.title);
        switcher.setChecked(setting.checked);
        // A new check listener is set on each bind, so a recycled row writes to the setting it now
        // shows, not to the one it showed before.
        switcher.setOnCheckListener(checked -> {
            setting.checked = checked;
            if (listener != null) {
                listener.onSwitchChanged(setting, checked);
            }
        });
    }

    public static final class SwitchViewHolder extends RecyclerView.ViewHolder {
        public SwitchViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner, non-static class: each setting holds its adapter, which setChecked needs for
     * notifyItemChanged.
     */
    public final class SettingSwitch {
        private final String title;
        private boolean checked;

        SettingSwitch(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            // indexOf relies on Object equality, because SettingSwitch does not override equals;
            // two settings with the same title still map to their own rows.
            notifyItemChanged(switches.indexOf(this));
        }
    }
}
