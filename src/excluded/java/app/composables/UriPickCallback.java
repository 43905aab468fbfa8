package app.composables;

import android.net.Uri;

import java.util.List;

/**
 * Receives an activity result, turns a non-null Uri into a list with be.h1_2.g and hands that list
 * to the stored content through accept.
 */
public final class UriPickCallback implements g.b_2 {
    public final EmptyStateStatelessContent content;

    public UriPickCallback(EmptyStateStatelessContent emptyStateStatelessContent) {
        this.content = emptyStateStatelessContent;
    }

    @Override
    public final void onActivityResult(Object value) {
        Uri uri = (Uri) value;
        // A null result is dropped, so accept is never called for it.
        if (uri != null) {
            List list = be.h1_2.g(uri);
            content.accept(list);
        }
    }
}
