package res;

import ru.dalmenix.search.R;

// App layout ids that callers read by name; each is the R value of its resource.
public final class Layouts {
    public static final int fragment_input_message = R.layout.fragment_input_message;
    public static final int item_sticker_page = R.layout.item_sticker_page;
    public static final int view_recent_stickers_empty = R.layout.view_recent_stickers_empty;
}
