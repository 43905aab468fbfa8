package com.yandex.pay.core;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class DrawableRes {
    public static final int newCard = R.drawable.new_card;
}
