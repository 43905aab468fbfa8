package app.resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class PayStrings {
    public static final int J = R.string.J;
    public static final int K = R.string.K;
    public static final int L = R.string.L;
    public static final int LINK = R.string.LINK;
    public static final int M = R.string.M;
    public static final int U = R.string.U;
    public static final int V = R.string.V;
    public static final int W = R.string.W;
    public static final int cardTitle = R.string.cardTitle;
    public static final int card_list_new_card_action = R.string.card_list_new_card_action;
    public static final int license_agreement_text = R.string.license_agreement_text;
}
