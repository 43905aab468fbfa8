/*
 * Implements UFileSystem over the device's MediaStore images. Directories are image buckets whose
 * UPath holds the bucket name, and files are images whose UPath holds a content URI, both tagged
 * with PROTOCOL. Authorization starts SdCardPermissionActivity for a result. Each request builds
 * an AsyncCall subclass, runs doInBackground on AsyncTask's thread pool and returns the task as
 * its UCall. The callback then runs on the main thread in onPostExecute, where a null result means
 * failure. Listings go through MediaStorageModel, while previews and data read image bytes through
 * the content resolver.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dalmenix.search2.utils.BitmapController;

@SuppressWarnings("unused")
public class UAndroidFileSystem implements UFileSystem {
    /**
     * Scheme tag placed in every UPath this class creates.
     */
    public static final String PROTOCOL = "android_fs";

    private final Context context;

    public UAndroidFileSystem(Context context) {
        this.context = context;
    }

    @Override
    public void authorizeClient(Activity activity, int requestCode) {
        // The result reaches the activity's onActivityResult under requestCode and is RESULT_OK
        // when both storage permissions are held.
        Intent intent = new Intent(activity, SdCardPermissionActivity.class);
        activity.startActivityForResult(
                intent,
                requestCode
        );
    }

    @Override
    public void authorizeClient(Fragment fragment, int requestCode) {
        // getContext is null for a detached fragment, and the Intent cannot be built then, so call
        // this only while the fragment is attached.
        Intent intent = new Intent(fragment.getContext(), SdCardPermissionActivity.class);
        fragment.startActivityForResult(
                intent,
                requestCode
        );
    }

    @Override
    public UCall requestDirectoryList(UCallback<List<UDirectory>> callback) {
        // executeOnExecutor returns the task itself, which implements UCall, so the cast holds.
        // The thread pool lets several requests run in parallel rather than queue behind each
        // other.
        return (UCall) new DirectoryListCall(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public UCall requestFileList(UPath path, UCallback<List<UFile>> callback) {
        return (UCall) new FileListCall(path, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public UCall requestPreview(UPath path, UCallback<Bitmap> callback) {
        return (UCall) new PreviewCall(path, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public UCall requestData(UPath path, UCallback<byte[]> callback) {
        return (UCall) new DataCall(path, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * path is the file URI string, and lastModified is in milliseconds, while FileListCall passes
     * DATE_ADDED in seconds.
     */
    public UFile createUFile(File file) {
        return new UFile(
                file.getName(),
                new UPath(PROTOCOL, Uri.fromFile(file).toString()),
                file.lastModified()
        );
    }

    /**
     * Base for every request: a subclass returns its result from doInBackground, or null on
     * failure, optionally calling setError first. After cancelCall, AsyncTask calls onCancelled
     * instead of onPostExecute, so the callback is not invoked.
     */
    private abstract class AsyncCall<Data> extends AsyncTask<Void, Void, Data> implements UCall {
        private UCallback<Data> callback;
        private String error;

        public AsyncCall(UCallback<Data> callback) {
            this.callback = callback;
        }

        @Override
        public void cancelCall() {
            // true lets the platform interrupt the worker thread if it is already running.
            cancel(true);
        }

        @Override
        protected void onPostExecute(Data data) {
            super.onPostExecute(data);
            if (data == null) {
                // PreviewCall and DataCall never call setError, so their failures always report
                // this built-in message.
                callback.onFailure(error == null ? "Произошла ошибка при получении данных" : error);
            } else {
                callback.onSuccess(data);
            }
        }

        /**
         * Called from doInBackground and read in onPostExecute, and AsyncTask makes values written
         * in the first visible in the second.
         */
        protected void setError(String error) {
            this.error = error;
        }
    }

    private class DirectoryListCall extends AsyncCall<List<UDirectory>> {
        public DirectoryListCall(UCallback<List<UDirectory>> callback) {
            super(callback);
        }

        /**
         * The file count is the number of photos with a non-null name, because fetchAll filters
         * them.
         */
        @Override
        protected List<UDirectory> doInBackground(Void... params) {
            final MediaStorageModel model = new MediaStorageModel(context);
            model.fetchAll();
            if (model.hasError()) {
                setError(model.getError());
                return null;
            }
            List<MediaStorageModel.Dir> dirs = model.getDirectories();
            List<UDirectory> list = new ArrayList<>();
            for (MediaStorageModel.Dir dir : dirs) {
                list.add(new UDirectory(
                        dir.name,
                        new UPath(PROTOCOL, dir.name),
                        dir.photos.size()
                ));
            }
            // Buckets named "camera" in any letter case come first, and all names are then ordered
            // case-sensitively. Example: Screenshots, Camera, Alpha, beta sorts to Camera, Alpha,
            // Screenshots, beta, since capitals sort before lowercase.
            Collections.sort(list, (d1, d2) -> {
                if (d1.getName().equalsIgnoreCase("camera")) {
                    return d2.getName().equalsIgnoreCase("camera")
                            ? d1.getName().compareTo(d2.getName()) : -1;
                } else if (d2.getName().equalsIgnoreCase("camera")) {
                    return 1;
                }
                return d1.getName().compareTo(d2.getName());
            });
            return list;
        }
    }

    private class FileListCall extends AsyncCall<List<UFile>> {
        private final UPath path;

        public FileListCall(UPath path, UCallback<List<UFile>> callback) {
            super(callback);
            this.path = path;
        }

        @Override
        protected List<UFile> doInBackground(Void... params) {
            final MediaStorageModel model = new MediaStorageModel(context);
            // path must hold a bucket name as produced by DirectoryListCall.
            model.fetchDir(path.getPath());
            if (model.hasError()) {
                setError(model.getError());
                return null;
            }
            List<MediaStorageModel.Dir> dirs = model.getDirectories();
            // An unknown bucket name counts as success with an empty list, not as a failure. At
            // most one Dir can match, so index 0 is that Dir.
            if (dirs.isEmpty()) {
                return new ArrayList<>();
            }
            MediaStorageModel.Dir dir = dirs.get(0);
            List<MediaStorageModel.Photo> photos = dir.photos;
            List<UFile> files = new ArrayList<>();
            // Order is newest DATE_TAKEN first. Photos with null names are included here, so this
            // list can be longer than the count DirectoryListCall reported.
            for (MediaStorageModel.Photo photo : photos) {
                files.add(new UFile(
                        photo.name,
                        new UPath(PROTOCOL, photo.uri.toString()),
                        photo.dateAdded
                ));
            }
            return files;
        }
    }

    private class PreviewCall extends AsyncCall<Bitmap> {
        private final UPath path;

        public PreviewCall(UPath path, UCallback<Bitmap> callback) {
            super(callback);
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Uri uri;
            // A content or file URI path is previewed directly. Anything else is treated as a bucket
            // name, and that bucket's first photo, the newest by DATE_TAKEN, becomes the cover. These
            // failures skip setError, so the default message is reported.
            if (path.getPath().contains("content://") || path.getPath().startsWith("file://")) {
                uri = Uri.parse(path.getPath());
            } else {
                final MediaStorageModel model = new MediaStorageModel(context);
                model.fetchDir(path.getPath());
                if (model.hasError()) {
                    return null;
                }
                List<MediaStorageModel.Dir> dirs = model.getDirectories();
                if (dirs.isEmpty()) {
                    return null;
                }
                MediaStorageModel.Dir dir = dirs.get(0);
                if (dir.photos.isEmpty()) {
                    return null;
                }
                uri = dir.photos.get(0).uri;
            }

            return createBitmap(uri);
        }

        /**
         * Makes two attempts. The first uses the EXIF embedded thumbnail, rotated by its
         * orientation tag. If that thumbnail is missing or anything throws, the second decodes the
         * full image at a reduced sample size. Returns null when neither yields a bitmap.
         */
        private Bitmap createBitmap(Uri uri) {
            Bitmap bitmap = null;
            ExifInterface exifInterface = null;

            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return null;
                }
                try {
                    exifInterface = new ExifInterface(inputStream);
                } finally {
                    inputStream.close();
                }

                bitmap = exifInterface.getThumbnailBitmap();
                if (bitmap != null) {
                    return BitmapController.createOrientedBitmap(exifInterface, bitmap);
                }
            } catch (Exception e) {
                // Clearing exifInterface here means the fallback image is not rotated after an
                // exception.
                bitmap = null;
                exifInterface = null;
            }

            // Reached after an exception, or when the EXIF data had no thumbnail. In the second
            // case exifInterface is still set and is used for orientation below.
            if (bitmap == null) {
                try {
                    BitmapFactory.Options optionsSize = new BitmapFactory.Options();
                    // Bounds-only pass: it reads width and height without allocating pixels. The
                    // stream is spent afterwards, so the real decode opens a new one.
                    optionsSize.inJustDecodeBounds = true;
                    InputStream inputStream1 = context.getContentResolver().openInputStream(uri);
                    try {
                        BitmapFactory.decodeStream(inputStream1, new Rect(), optionsSize);
                    } finally {
                        if (inputStream1 != null) {
                            inputStream1.close();
                        }
                    }

                    // -1 means the decoder could not read the image header.
                    if (optionsSize.outWidth == -1 || optionsSize.outHeight == -1) {
                        return null;
                    }

                    int dim = Math.max(optionsSize.outHeight, optionsSize.outWidth);

                    BitmapFactory.Options optionsStream = new BitmapFactory.Options();
                    // Aims at about 256 px on the long side. Example: 4000x3000 gives 4000/256 =
                    // 15, which the decoder rounds down to 8, yielding 500x375. Images under 512
                    // px give 0 or 1 and decode at full size.
                    optionsStream.inSampleSize = dim / 256;
                    InputStream inputStream2 = context.getContentResolver().openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(
                                inputStream2,
                                new Rect(),
                                optionsStream
                        );

                        if (exifInterface != null && bitmap != null) {
                            bitmap = BitmapController.createOrientedBitmap(exifInterface, bitmap);
                        }
                    } finally {
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                    }
                } catch (Exception e) {
                    // Failures here are only logged, and the method returns whatever bitmap was
                    // set, possibly null.
                    e.printStackTrace();
                }
            }

            return bitmap;
        }
    }

    private class DataCall extends AsyncCall<byte[]> {
        private final UPath path;

        public DataCall(UPath path, UCallback<byte[]> callback) {
            super(callback);
            this.path = path;
        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            return createOrientedData();
        }

        /**
         * path must hold a parseable URI. The image's bytes get their EXIF rotation baked in and
         * are then passed to BitmapController.createBytes with 1280.
         */
        private byte[] createOrientedData() {
            Uri uri = Uri.parse(path.getPath());
            try {
                InputStream mInputStream1 = context.getContentResolver().openInputStream(uri);
                ExifInterface exif;
                try {
                    if (mInputStream1 != null) {
                        exif = new ExifInterface(mInputStream1);
                    } else {
                        // A null stream yields an empty array, which onPostExecute treats as
                        // success.
                        return new byte[0];
                    }
                } finally {
                    if (mInputStream1 != null) {
                        mInputStream1.close();
                    }
                }

                int rotation = 0;
                int orientation = ExifInterface.ORIENTATION_NORMAL;

                // A missing tag makes getAttribute return null and parseInt throw, so the image
                // counts as normal.
                try {
                    orientation = Integer.parseInt(
                            exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                } catch (Exception ignored) {
                }

                // Normal orientation keeps the original encoded bytes by reopening the stream,
                // since the first one was closed after reading EXIF.
                if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                    mInputStream1 = context.getContentResolver().openInputStream(uri);
                } else {
                    InputStream inputStream2 = context.getContentResolver().openInputStream(uri);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream2);
                    } finally {
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                    }

                    // Only the three rotation values set an angle. Any other tag value, such as a
                    // flip, leaves 0, yet the image is still decoded and re-encoded below.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // filter=true smooths pixels while rotating, and for 90 and 270 the width and
                    // height swap.
                    bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.getWidth(),
                            bitmap.getHeight(),
                            matrix,
                            true
                    );

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The re-encoded JPEG then feeds the same copy loop as the unrotated path.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    mInputStream1 = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                }

                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                // Copies the stream in 8 KB chunks until end of stream, whichever branch produced
                // it.
                byte[] chunk = new byte[8192];
                int read;
                while ((read = mInputStream1.read(chunk)) != -1) {
                    dataStream.write(chunk, 0, read);
                }
                mInputStream1.close();
                byte[] buffer = dataStream.toByteArray();

                return new BitmapController(buffer).createBytes(1280);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
