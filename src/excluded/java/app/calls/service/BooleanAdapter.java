/*
 * RecyclerView adapter for a list of titled on/off switches. addItem appends an item and reports
 * the insertion. onBindViewHolder copies the item's title and state into the SwitcherWidget of the
 * inflated row and attaches a listener that holds the adapter and the item. BooleanItem.setChecked
 * updates its own state and asks the adapter to rebind its row. The items list alone supplies the
 * row count and the positions.
 */
package app.calls.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.settings.StateHolder;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class BooleanAdapter extends RecyclerView.Adapter {
    public StateHolder changeListener;
    public final ArrayList<BooleanItem> items = new ArrayList<>();

    public final BooleanItem addItem(String title) {
        BooleanItem item = new BooleanItem(title);
        items.add(item);
        // Only the new row is reported: adding a third item notifies position 2.
        notifyItemInserted(items.size() - 1);
        return item;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BooleanItem item = items.get(position);
        View itemView = holder.itemView;
        SwitcherWidget switcher = (SwitcherWidget) itemView.findViewById(R.id.boolean_checked);
        switcher.setTitleText(item.title);
        switcher.setChecked(item.checked);
        // A fresh listener is attached on every bind because recycled rows are reused for other
        // items, and an old listener would still point at the previous item.
        switcher.setOnCheckListener(new EmailNotificationsSwitchListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.boolean_adapter_item, parent, false);
        return new BooleanViewHolder(itemView);
    }

    public final class BooleanViewHolder extends RecyclerView.ViewHolder {
        public BooleanViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class BooleanItem {
        public boolean checked;
        public final String title;

        public BooleanItem(String title) {
            this.title = title;
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
            BooleanAdapter adapter = BooleanAdapter.this;
            // The row is found by identity, because BooleanItem does not override equals, so two
            // items with the same title are never confused.
            int index = adapter.items.indexOf(this);
            adapter.notifyItemChanged(index);
        }
    }
}
