/*
 * Opens the content at a URI as an asset file of any image MIME type, passing the options bundle
 * and no cancellation signal; FileNotFoundException reaches the caller.
 */
package ui.runtime.helpers;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class ContentResolverHelper {
    public static AssetFileDescriptor openImageAsset(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }
}
