/*
 * Static wrappers for single platform calls: one lets a network request include networks of other
 * app UIDs, and the other sets a translation request's value under the "android:text" key.
 */
package ui.contentcapture;

import android.net.NetworkRequest;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class CompatHelpers {
    public static void enableOtherUidNetworks(NetworkRequest.Builder builder) {
        builder.setIncludeOtherUidNetworks(true);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue("android:text", translationRequestValue);
    }
}
