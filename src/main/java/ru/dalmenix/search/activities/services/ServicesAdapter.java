/*
 * Backs a RecyclerView list of paid services plus an optional balance row. recordList mixes two
 * kinds of entry: an Integer balance kept at position 0 and Record rows in insertion order. The
 * view type is chosen by the entry's class. Record rows bind an icon, text, cost and an optional
 * click action. The balance row shows the number and a refill button that calls the
 * BalanceListener.
 */
package ru.dalmenix.search.activities.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search.R;

public class ServicesAdapter extends RecyclerView.Adapter {
    private static final int BALANCE_VIEW_TYPE = 0;
    private static final int RECORD_VIEW_TYPE = 1;

    private static final int BALANCE_POSITION = 0;

    /**
     * Layout resource inflated for service rows; the balance row uses its own fixed layout.
     */
    private final int layout;

    /**
     * Holds an Integer for the balance entry and a Record for each service; any entry that is not
     * a Record is treated as the balance.
     */
    private final List<Object> recordList = new ArrayList<>();

    private BalanceListener balanceListener;

    public ServicesAdapter(int layout) {
        this.layout = layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RECORD_VIEW_TYPE)
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

        // Any type other than the record type builds the balance row; its refill button calls
        // balanceListener, which addBalanceItem sets.
        final BalanceHolder balanceHolder = new BalanceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_services_balance, parent, false));
        balanceHolder.fullupButton.setOnClickListener(view -> balanceListener.onBalanceRefillClicked());
        return balanceHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if(recordList.get(position) instanceof Record) return RECORD_VIEW_TYPE;
        else return BALANCE_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is chosen by holder class rather than position; this matches because holders
        // are created from getItemViewType.
        if (holder instanceof RecordHolder)
            ((RecordHolder) holder).setupRecord((Record) recordList.get(position));
        else ((BalanceHolder) holder).setup((Integer) recordList.get(position));
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Appends a row at the end. Icon and text are resource ids, as they are passed to
     * setImageResource and setText. No change notification is sent here.
     */
    public void addServiceItem(
            int icon,
            int text,
            int cost,
            boolean hasFreeText,
            OnServiceActivatedListener onServiceActivatedListener
    ) {
        final Record item = new Record();
        item.icon = icon;
        item.text = text;
        item.cost = cost;
        item.showFreeText = hasFreeText;
        item.onServiceActivatedListener = onServiceActivatedListener;

        recordList.add(item);
    }

    /**
     * Inserts the balance at the front, shifting every service row down by one, and stores the
     * listener used by the refill button. No change notification is sent here.
     */
    void addBalanceItem(int balance, BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
        recordList.add(BALANCE_POSITION, balance);
    }

    /**
     * Requires addBalanceItem to have run first, because this overwrites whatever sits at position
     * 0 and redraws only that row.
     */
    void updateBalanceItem(int balance) {
        recordList.set(BALANCE_POSITION, balance);
        notifyItemChanged(BALANCE_POSITION);
    }

    private static class Record {
        int icon, text;
        int cost;
        boolean showFreeText;

        OnServiceActivatedListener onServiceActivatedListener;
    }

    private static class BalanceHolder extends RecyclerView.ViewHolder {
        private final TextView balanceText;
        private final View fullupButton;

        BalanceHolder(View itemView) {
            super(itemView);

            balanceText = itemView.findViewById(R.id.your_balance_text);
            fullupButton = itemView.findViewById(R.id.your_balance_fullup_button);
        }

        void setup(int balance) {
            balanceText.setText(String.valueOf(balance));
        }
    }

    private static class RecordHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView text;
        private final TextView cost;
        private final ImageView coins;
        private final TextView freeText;
        private final View costLayout;

        RecordHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.service_icon);
            text = itemView.findViewById(R.id.service_text);
            cost = itemView.findViewById(R.id.service_cost_text);
            coins = itemView.findViewById(R.id.coins);
            freeText = itemView.findViewById(R.id.service_free_text);
            costLayout = itemView.findViewById(R.id.cost_layout);
        }

        void setupRecord(Record record) {
            icon.setImageResource(record.icon);
            text.setText(record.text);
            cost.setText(String.valueOf(record.cost));

            // With free text enabled, a cost of 0 shows the free label in place of the coins and
            // number, while a cost of 50 shows the coins and 50. Without free text, a cost of 0
            // hides the whole cost block.
            if(record.showFreeText) {
                if(record.cost == 0) {
                    freeText.setVisibility(View.VISIBLE);
                    coins.setVisibility(View.GONE);
                    cost.setVisibility(View.GONE);
                } else {
                    freeText.setVisibility(View.GONE);
                    coins.setVisibility(View.VISIBLE);
                    cost.setVisibility(View.VISIBLE);
                }
            } else {
                costLayout.setVisibility(record.cost == 0 ? View.GONE : View.VISIBLE);
            }

            // Holders are reused for other rows, so the click handler is cleared when this record
            // has no listener; otherwise the previous row's action would remain.
            if(record.onServiceActivatedListener == null) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(view -> {
                    record.onServiceActivatedListener.onServiceActivated();
                });
            }
        }
    }

    public interface BalanceListener {
        void onBalanceRefillClicked();
    }

    public interface OnServiceActivatedListener {
        void onServiceActivated();
    }
}
