/*
 * Builds the services dialog: an alert dialog whose body is an inflated layout with a text, a
 * button that opens the news list through ServicesButtonClickListener, and a vertical list of
 * services. The list comes from a FeatureList given five ids. For each id a switch picks the icon,
 * title, price and click callback, and the results fill a ServicesBalanceAdapter in the order
 * featureIds yields them. Ids the switch does not handle are dropped.
 */
package services;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.HideMeCallback;
import adapters.ProfileDayCallback;
import adapters.StarCallback;
import app.adapters.TargetRunnableAdapter;
import app.calls.service.FeatureList;
import app.calls.service.FifthOptionCallback;
import app.calls.service.FirstOptionCallback;
import app.calls.service.FourthOptionCallback;
import app.calls.service.SecondOptionCallback;
import app.calls.service.ThirdOptionCallback;
import app.dialog.TaborAlertDialog;
import app.transition.TransitionManager;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class ServicesDialogFragment extends DialogFragment {
    /**
     * Looked up once when the fragment is constructed; ServicesButtonClickListener reads it to
     * open the news list.
     */
    public final TransitionManager pricesRepository = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Inflated without a parent, then handed to the dialog as its body content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.services_dialog, null);
        Context requireContext = requireContext();
        TaborAlertDialog taborAlertDialog = new TaborAlertDialog(requireContext);
        taborAlertDialog.setTitle(R.string.services_dialog_more_votes);
        taborAlertDialog.setBodyContent(view);
        // Clears the dialog's own padding around the body view.
        taborAlertDialog.setBodyPadding(0, 0, 0, 0);
        TextView textView = (TextView) view.findViewById(R.id.serviceText);
        // The value 0 is View.VISIBLE, so the text is shown whatever visibility the layout gives
        // it.
        textView.setVisibility(0);
        textView.setText(R.string.services_dialog_how_to_increase_votes);
        view.findViewById(R.id.showServicesButton).setOnClickListener(new ServicesButtonClickListener(this));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        getContext();
        // Orientation 1 is vertical, and false keeps the list in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        FragmentActivity activity = getActivity();
        FeatureList featureList = new FeatureList(activity);
        // The ids map to services through the switch below: 2 VIP, 3 write-me, 4 profile of the
        // day, 1 profile up, 5 fast fenbefen.
        featureList.addFeature((Integer) 2);
        featureList.addFeature((Integer) 3);
        featureList.addFeature((Integer) 4);
        featureList.addFeature((Integer) 1);
        featureList.addFeature((Integer) 5);
        // The adapter takes its row layout resource from the feature list.
        int layoutRes = featureList.layoutRes;
        ServicesBalanceAdapter balanceAdapter = new ServicesBalanceAdapter(layoutRes);
        // featureIds is read after the five addFeature calls, so rows exist only for the ids it
        // holds.
        for(int id : featureList.featureIds) {

            int iconId;
            int titleId;
            int price;
            ServicesBalanceAdapter.ServiceItemListener listener;
            switch (id){
                case 1:
                    iconId = R.drawable.icn_28_search_up;
                    titleId = R.string.service_profile_up_text;
                    // Each paid entry shows the cost of the first element of its price array, so
                    // that array needs at least one element or the indexing throws.
                    price = featureList.pricesData.profileUp[0].cost;
                    listener = new FirstOptionCallback(featureList);
                    break;
                case 2:
                    iconId = R.drawable.service_vip_icon;
                    titleId = R.string.service_vip_text;
                    price = featureList.pricesData.vip[0].cost;
                    listener = new SecondOptionCallback(featureList);
                    break;
                case 3:
                    iconId = R.drawable.icn_28_write_to_me;
                    titleId = R.string.service_write_me_text;
                    price = featureList.pricesData.writeMe[0].cost;
                    listener = new ThirdOptionCallback(featureList);
                    break;
                case 4:
                    iconId = R.drawable.icn_28_profile_of_the_day;
                    titleId = R.string.service_profile_day_text;
                    price = featureList.pricesData.velsaVikByCountry[0].cost;
                    listener = new ProfileDayCallback(featureList);
                    break;
                case 5:
                    iconId = R.drawable.icn_28_quick_sympathy;
                    titleId = R.string.service_fast_fenbefen_text;
                    price = featureList.pricesData.fastFenbefen[0].cost;
                    listener = new TargetRunnableAdapter(featureList);
                    break;
                case 6:
                    iconId = R.drawable.icn_28_invisible;
                    titleId = R.string.service_invisible_text;
                    price = featureList.pricesData.invisible[0].cost;
                    listener = new FourthOptionCallback(featureList);
                    break;
                case 7:
                    iconId = R.drawable.icn_28_tests;
                    titleId = R.string.service_tests_text;
                    // The tests entry does no price lookup and always shows 0.
                    price = 0;
                    listener = new FifthOptionCallback(featureList);
                    break;
                case 8:
                    iconId = R.drawable.service_hide_me_icon;
                    titleId = R.string.service_hide_me_text;
                    price = featureList.pricesData.hideMe[0].cost;
                    listener = new HideMeCallback(featureList);
                    break;
                case 9:
                    iconId = R.drawable.service_star_icon;
                    titleId = R.string.service_star_text;
                    price = featureList.pricesData.star[0].cost;
                    listener = new StarCallback(featureList);
                    break;

                // An id outside 1 to 9 moves on to the next id without adding a row, so the four
                // values below are only read once all of them are set.
                default:
                    continue;
            }

            // The item's fields are filled one by one, then it is appended to the adapter's list,
            // which keeps the order in which the loop visits the ids.
            ServicesBalanceAdapter.ServiceItem serviceItem = new ServicesBalanceAdapter.ServiceItem();
            serviceItem.iconRes = iconId;
            serviceItem.title = titleId;
            serviceItem.cost = price;
            serviceItem.listener = listener;
            balanceAdapter.items.add(serviceItem);
        }
        // The adapter is attached after every item is added, and the custom dialog is then
        // returned in place of the default one.
        recyclerView.setAdapter(balanceAdapter);
        return taborAlertDialog;
    }
}
