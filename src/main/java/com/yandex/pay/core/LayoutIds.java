package com.yandex.pay.core;

import ru.dalmenix.search.R;

// App layout ids that callers read by name; each is the R value of its resource.
public final class LayoutIds {
    public static final int cardsList = R.layout.cards_list;
    public static final int confirm3Ds = R.layout.confirm3_ds;
    public static final int paymentFragment = R.layout.payment_fragment;
}
