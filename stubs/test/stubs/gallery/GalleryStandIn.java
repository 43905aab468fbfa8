/*
 * Stand-in for the device's gallery, the MediaStore images provider (content://media): the
 * pictures a test puts into a folder of the gallery are listed with their id, name, folder and
 * time added, newest first, and each is read back through its content URI from the file that holds
 * it (the content resolver hands out the file's stream for that URI). Kept in memory for one test.
 */
package stubs.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class GalleryStandIn extends ContentProvider {

    private static final class Picture {
        long id;
        String name;
        String folder;
        long added;
        File file;
    }

    /** Oldest first. */
    private final List<Picture> pictures = new ArrayList<>();
    private long lastId;

    /** Makes this stand-in the media provider that the app's content resolver reaches. */
    public static GalleryStandIn install() {
        return Robolectric.setupContentProvider(GalleryStandIn.class, MediaStore.AUTHORITY);
    }

    /** Puts the picture in the file into the folder, added after every picture before it; its content URI. */
    public synchronized Uri add(String folder, File file) {
        Picture picture = new Picture();
        picture.id = ++lastId;
        picture.name = file.getName();
        picture.folder = folder;
        picture.added = 1_700_000_000L + picture.id;
        picture.file = file;
        pictures.add(picture);
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + picture.id);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Every picture, newest first, with the columns asked for. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = pictures.size() - 1; i >= 0; i--) {
            Picture picture = pictures.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case MediaStore.Images.Media._ID: row[c] = picture.id; break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[c] = picture.name; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = picture.folder; break;
                    case MediaStore.Images.Media.DATE_ADDED:
                    case MediaStore.Images.Media.DATE_TAKEN: row[c] = picture.added; break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
