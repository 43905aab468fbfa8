package app.resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringIds {
    public static final int headlineFormat = R.string.headlineFormat;
    public static final int logoBadge = R.string.logoBadge;
    public static final int metadataCountFallback = R.string.metadataCountFallback;
    public static final int metadataFormat = R.string.metadataFormat;
    public static final int metadataMissing = R.string.metadataMissing;
    public static final int navigationCountFallback = R.string.navigationCountFallback;
}
