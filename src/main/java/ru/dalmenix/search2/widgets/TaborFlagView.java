/*
 * Shows a country's flag and starts as Russia. setCountry stores the country and takes its
 * drawable from CountryMap. The country is saved by enum name in a Bundle and restored from it,
 * and any failure to parse the name gives Unknown.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.enums.Country;

public class TaborFlagView extends AppCompatImageView {
    public Country country = Country.Russia;

    public TaborFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set directly, without CountryMap, to match the field's starting value.
        setImageResource(R.drawable.flag_russia);
    }

    public Country getCountry() {
        return country;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState.
        final Bundle bundle = (Bundle)state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"));
        try {
            final String string = bundle.getString("country");
            // valueOf throws for a null or unknown name, and setCountry(Country.Unknown) then runs
            // instead.
            setCountry(Country.valueOf(string));
        }
        catch (Exception e) {
            setCountry(Country.Unknown);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", parcelable);
        bundle.putString("country", country.name());
        return bundle;
    }

    public void setCountry(Country country) {
        this.country = country;
        setImageResource(CountryMap.instance().drawableByCountry(country));
    }
}
