/*
 * Touch listener that toggles a country-picker popup on each ACTION_DOWN. An open popup is
 * dismissed. Otherwise a new one is built with a vertical RecyclerView of every country from
 * PhoneCodes and shown below the flag view. The popup stays in dropdownPopup until
 * PhoneInputDismissListener clears it after dismissal. Choosing a country goes through
 * CountrySelectedCallback, which receives this popup. Returning false leaves every event to the
 * view's normal handling.
 */
package animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PhoneCodes;
import ru.dalmenix.search2.widgets.PhoneInputView;

public final class PhoneInputTouchListener implements View.OnTouchListener {
    public final PhoneInputView phoneInputView;
    public final Context context;

    public PhoneInputTouchListener(PhoneInputView phoneInputView, Context context) {
        this.phoneInputView = phoneInputView;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is handled; all other actions are ignored.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            PhoneInputView inputView = this.phoneInputView;
            PopupWindow popupWindow = inputView.dropdownPopup;
            // A non-null popup means one is still open or was closed less than 200 ms ago, so this
            // touch closes it instead of stacking another.
            if (popupWindow != null) {
                popupWindow.dismiss();
            } else {
                Context context = this.context;
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerView.setBackgroundResource(R.color.tabor_base_popup_background);
                PopupWindow popupWindow2 = new PopupWindow(context);
                // The width is 85% of the input's measured width, truncated to an int; for
                // example, 401 px gives 340.
                popupWindow2.setWidth((int) (inputView.getMeasuredWidth() * 0.85d));
                popupWindow2.setContentView(recyclerView);
                popupWindow2.setOutsideTouchable(true);
                // Stored before it is shown, so the next ACTION_DOWN finds it and takes the
                // dismiss branch.
                inputView.dropdownPopup = popupWindow2;
                popupWindow2.setOnDismissListener(new PhoneInputDismissListener(inputView));
                // The callback gets this exact popup, so picking a country can act on the window
                // that listed it.
                recyclerView.setAdapter(new PhoneInputView.CountryAdapter(PhoneCodes.INSTANCE.getCountries(), new CountrySelectedCallback(inputView, popupWindow2)));
                popupWindow2.showAsDropDown(inputView.binding.flagView);
            }
        }
        return false;
    }
}
