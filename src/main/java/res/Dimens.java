package res;

import ru.dalmenix.search.R;

// App dimension ids that callers read by name; each is the R value of its resource.
public final class Dimens {
    public static final int smiles_panel_height = R.dimen.smiles_panel_height;
}
