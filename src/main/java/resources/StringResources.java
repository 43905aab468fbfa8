package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import ru.dalmenix.search.R;

// App string ids that callers read by name, each the R value of its resource, and Compose reads of them.
public final class StringResources {
    // Compose reads of string resources, for composables written against the Composer directly.
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String getString(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String getString(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, args, composer, 0);
    }

    public static String formattedStringResource(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, args, composer, 0);
    }
    public static int goto_settings = R.string.goto_settings;
    public static int modal_continue = R.string.modal_continue;
    public static int modal_retry = R.string.modal_retry;
    public static int store_category_newest = R.string.store_category_newest;
    public static int store_category_popular = R.string.store_category_popular;
    public static int store_category_postcards = R.string.store_category_postcards;
    public static int store_category_vip = R.string.store_category_vip;
}
