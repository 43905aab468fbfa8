package res;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class Drawables {
    public static final int ic_copy = R.drawable.ic_copy;
    public static final int ic_cut = R.drawable.ic_cut;
    public static final int ic_keyboard = R.drawable.ic_keyboard;
    public static final int ic_paste = R.drawable.ic_paste;
    public static final int ic_select_all = R.drawable.ic_select_all;
    public static final int ic_send = R.drawable.ic_send;
    public static final int ic_smiles = R.drawable.ic_smiles;
}
