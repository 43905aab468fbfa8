package com.yandex.pay.core;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringRes {
    public static final int cardTitle = R.string.cardTitle;
    public static final int licenseAgreementText = R.string.licenseAgreementText;
    public static final int newCardAction = R.string.newCardAction;
}
