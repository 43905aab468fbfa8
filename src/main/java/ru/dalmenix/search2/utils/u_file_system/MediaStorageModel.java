/*
 * Reads every image row from the external MediaStore, newest DATE_TAKEN first, and groups the rows
 * into Dir objects keyed by bucket display name. Each Dir holds Photo entries carrying a content
 * URI, display name and DATE_ADDED value. A Condition decides which buckets and photos are kept:
 * fetchAll keeps named buckets with named photos, fetchDir keeps one bucket with all its photos.
 * Callers run a fetch, check hasError, then read getDirectories, which returns a shared mutable
 * list that each successful fetch refreshes.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaStorageModel {
    /**
     * Replaced as a whole only when a fetch completes, so after a failed fetch it still holds the
     * previous result. getDirectories returns this same list, so holders of it see later fetches.
     */
    private final ArrayList<Dir> directories = new ArrayList<>();
    private final Context context;
    private boolean hasError;
    /**
     * Set only on failure and not cleared by a later success, so read it only while hasError is
     * true.
     */
    private String error = "";

    public MediaStorageModel(Context context) {
        this.context = context;
    }

    public void fetchAll() {
        fetch(new Condition() {
            @Override
            public boolean testDir(Dir dir) {
                // A row whose bucket name is null is dropped, because its Dir fails this test and
                // never enters the map.
                return dir.name != null;
            }

            @Override
            public boolean testPhoto(Photo photo) {
                return photo.name != null;
            }
        });
    }

    public void fetchDir(final String dirName) {
        fetch(new Condition() {
            @Override
            public boolean testDir(Dir dir) {
                // With this test at most one bucket can pass, so the resulting list holds zero or
                // one Dir.
                return dir.name != null && dir.name.equals(dirName);
            }

            @Override
            public boolean testPhoto(Photo photo) {
                return true;
            }
        });
    }

    public List<Dir> getDirectories() {
        return directories;
    }

    public boolean hasError() {
        return hasError;
    }

    public String getError() {
        return error;
    }

    /**
     * One query and one pass: each row becomes a Photo and goes to its bucket's Dir, which is
     * created and tested the first time its name appears, and the Photo is kept if testPhoto
     * passes. Any exception, including a missing column, sets hasError and the message and leaves
     * directories unchanged.
     */
    private void fetch(Condition condition) {
        hasError = false;

        try {
            final String[] PROJECTION_BUCKET = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED
            };

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_BUCKET,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
            );

            int idColumn = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DISPLAY_NAME);
            int bucketDisplayNameColumn =
                    cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateAddedColumn = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DATE_ADDED);

            HashMap<String, Dir> dirs = new HashMap<>();

            while (cursor.moveToNext()) {
                Photo photo = new Photo();

                long id = cursor.getLong(idColumn);
                // The item URI is the collection URI with the row id appended, so id 42 gives the
                // collection URI followed by "/42".
                Uri contentUri = Uri.parse(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + id);

                photo.uri = contentUri;
                photo.name = cursor.getString(nameColumn);
                photo.dateAdded = cursor.getLong(dateAddedColumn);

                Dir dir = dirs.get(cursor.getString(bucketDisplayNameColumn));

                if (dir == null) {
                    dir = new Dir();
                    dir.name = cursor.getString(bucketDisplayNameColumn);
                    dir.photos = new ArrayList<>();

                    if (condition.testDir(dir)) {
                        dirs.put(dir.name, dir);
                    } else {
                        // A rejected bucket is not remembered, so every later row with the same
                        // name builds a new Dir, fails again and is skipped together with its
                        // photo.
                        continue;
                    }
                }

                if (condition.testPhoto(photo)) {
                    dir.photos.add(photo);
                }
            }

            cursor.close();

            directories.clear();
            // dirs is a HashMap, so the order of the resulting list carries no meaning.
            directories.addAll(dirs.values());
        } catch (Exception e) {
            hasError = true;
            error = e.getMessage();
        }
    }

    /**
     * Filter used by fetch: testDir runs once for each new bucket name before it is stored, and
     * testPhoto runs once for each row whose bucket was accepted.
     */
    private interface Condition {
        boolean testDir(Dir dir);

        boolean testPhoto(Photo photo);
    }

    /**
     * photos is never null for a Dir built by fetch.
     */
    public static class Dir {
        public String name;
        public List<Photo> photos;
    }

    public static class Photo {
        public Uri uri;
        public String name;
        /**
         * Copied from DATE_ADDED, which MediaStore stores in seconds since the epoch.
         */
        public long dateAdded;
    }
}
