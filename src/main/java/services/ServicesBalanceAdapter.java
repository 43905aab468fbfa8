/*
 * Shows balance rows and service rows in one RecyclerView from an untyped items list that callers
 * fill. Each Integer entry becomes a balance row showing that number; each ServiceItem becomes a
 * service row with icon, title and optional price. getItemViewType picks 1 for ServiceItem and 0
 * otherwise, onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the
 * holder class; an entry of any other type gets view type 0 and fails the Integer cast when bound.
 */
package services;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import deleteprofile.DialogActionClickListener;

import ru.dalmenix.search.R;

public final class ServicesBalanceAdapter extends RecyclerView.Adapter {
    /**
     * Nothing here notifies RecyclerView of changes, so code that edits this list must call the
     * notify methods itself.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Layout for service rows only; balance rows always use item_services_balance.
     */
    public final int layoutRes;

    public interface ServiceItemListener {
        void onServiceItemClick();
    }

    public ServicesBalanceAdapter(int i) {
        this.layoutRes = i;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // For example, items [250, serviceItem] give view types 0 and 1.
        return items.get(i) instanceof ServiceItem ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ServiceItemViewHolder) {
            ServiceItemViewHolder serviceItemViewHolder = (ServiceItemViewHolder) holder;
            ServiceItem serviceItem = (ServiceItem) items.get(i);
            ImageView icon = serviceItemViewHolder.icon;
            icon.setImageResource(serviceItem.iconRes);
            icon.setImageTintList(ColorStateList.valueOf(icon.getContext().getColor(R.color.taborWhite)));
            serviceItemViewHolder.titleText.setText(serviceItem.title);
            serviceItemViewHolder.costText.setText(String.valueOf(serviceItem.cost));
            // 8 is View.GONE and 0 is View.VISIBLE, so a cost of 0 hides the price block while its
            // text is still set to "0".
            serviceItemViewHolder.costLayout.setVisibility(serviceItem.cost == 0 ? 8 : 0);
            // Holders are reused, so a row without a listener must clear one left by an earlier
            // binding.
            if (serviceItem.listener == null) {
                serviceItemViewHolder.itemView.setOnClickListener(null);
                return;
            } else {
                serviceItemViewHolder.itemView.setOnClickListener(new DialogActionClickListener(1, serviceItem));
                return;
            }
        }
        ((BalanceViewHolder) holder).balanceText.setText(String.valueOf(((Integer) items.get(i)).intValue()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new ServiceItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false));
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_services_balance, viewGroup, false);
        BalanceViewHolder balanceViewHolder = new BalanceViewHolder(view);
        // The top-up listener is set once when the holder is made, since it needs nothing from the
        // bound item.
        balanceViewHolder.fullupButton.setOnClickListener(new BalanceFullupClickListener(this));
        return balanceViewHolder;
    }

    /**
     * Mutable row data: title goes to setText(int) as a string resource id, iconRes to
     * setImageResource, and a null listener leaves the row unclickable.
     */
    public static final class ServiceItem {
        public int iconRes;
        public int title;
        public int cost;
        public ServiceItemListener listener;
    }

    public static final class BalanceViewHolder extends RecyclerView.ViewHolder {
        public final TextView balanceText;
        public final View fullupButton;

        public BalanceViewHolder(View view) {
            super(view);
            this.balanceText = (TextView) view.findViewById(R.id.your_balance_text);
            this.fullupButton = view.findViewById(R.id.your_balance_fullup_button);
        }
    }

    public static final class ServiceItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView titleText;
        public final TextView costText;
        public final View costLayout;

        public ServiceItemViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.service_icon);
            this.titleText = (TextView) view.findViewById(R.id.service_text);
            this.costText = (TextView) view.findViewById(R.id.service_cost_text);
            ImageView coinsIcon = (ImageView) view.findViewById(R.id.coins);
            TextView freeText = (TextView) view.findViewById(R.id.service_free_text);
            this.costLayout = view.findViewById(R.id.cost_layout);
        }
    }
}
