/*
 * An image view showing the flag for a Country, starting with the Russia flag. setCountry looks up
 * the drawable through CountryMap. The country's enum name is saved in a Bundle next to the parent
 * state and restored through setCountry.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.enums.Country;

public class TaborFlagView extends AppCompatImageView
{
    private Country country = Country.Russia;

    public TaborFlagView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setImageResource(R.drawable.flag_russia);
    }

    public void setCountry(Country country)
    {
        this.country = country;
        setImageResource(CountryMap.instance().drawableByCountry(country));
    }

    public Country getCountry()
    {
        return country;
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("SUPER_STATE", superState);
        state.putString("country", country.name());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // The cast relies on the state coming from onSaveInstanceState above.
        Bundle savedState = (Bundle) state;
        super.onRestoreInstanceState(savedState.getParcelable("SUPER_STATE"));
        try {
            // valueOf throws on a null or unknown name. Any such failure falls back to
            // Country.Unknown.
            setCountry(Country.valueOf(savedState.getString("country")));
        }catch (Exception e) {
            setCountry(Country.Unknown);
        }
    }
}
