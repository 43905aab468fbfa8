package app.resources;

import ru.dalmenix.search.R;

// App layout ids that callers read by name; each is the R value of its resource.
public final class PayLayouts {
    public static final int checkout_fragment = R.layout.checkout_fragment;
    public static final int webview_fragment = R.layout.webview_fragment;
}
