package animation;

import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.widgets.PhoneInputView;

/**
 * Adapter callback that applies the chosen country through PhoneInputView.onCountrySelected,
 * together with the popup that listed it, and returns Unit.
 */
public final class CountrySelectedCallback implements Function1 {
    public final PhoneInputView phoneInputView;
    public final PopupWindow popupWindow;

    public CountrySelectedCallback(PhoneInputView phoneInputView, PopupWindow popupWindow) {
        this.phoneInputView = phoneInputView;
        this.popupWindow = popupWindow;
    }

    @Override
    public final Object invoke(Object obj) {
        PopupWindow popupWindow = this.popupWindow;
        Country country = (Country) obj;
        PhoneInputView.Companion.onCountrySelected(this.phoneInputView, popupWindow, country);
        return Unit.INSTANCE;
    }
}
