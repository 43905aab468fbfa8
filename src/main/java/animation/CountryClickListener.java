/*
 * Click listener for one country row. It passes that row's Country to the listener held by the
 * adapter. The adapter and country are fixed at creation, so each row needs its own instance.
 */
package animation;

import android.view.View;

import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.widgets.PhoneInputView;

public final class CountryClickListener implements View.OnClickListener {
    public final PhoneInputView.CountryAdapter adapter;
    public final Country country;

    public CountryClickListener(PhoneInputView.CountryAdapter adapter, Country country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        Country country = this.country;
        this.adapter.listener.invoke(country);
    }
}
