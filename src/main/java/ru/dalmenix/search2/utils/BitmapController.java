/*
 * Prepares images for upload and display. The static upload path reads the bounds of encoded bytes
 * and rejects images that are too small or too narrow. It downsamples and re-encodes them as JPEG
 * once they reach a byte limit, rotates the pixels by the EXIF orientation, and copies the
 * original EXIF tags, minus orientation, onto the result. Instances wrap either a Bitmap or
 * encoded bytes and can scale them to a maximum side, encode them, or crop them to a centred
 * square. Failures in re-encoding or EXIF copying are swallowed, so the previous bytes are kept.
 */
package ru.dalmenix.search2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;


import ru.dalmenix.search2.utils.exif.ExifInterface;

public class BitmapController {
    /**
     * Each constructor sets one of data and bitmap and nulls the other. createBitmap tries bitmap
     * first, then data, and returns null if both are null.
     */
    private final byte[] data;
    private final Bitmap bitmap;

    public BitmapController(Bitmap bitmap) {
        this.data = null;
        this.bitmap = bitmap;
    }

    public BitmapController(byte[] data) {
        this.data = data;
        this.bitmap = null;
    }

    /**
     * @return Prepared data containing compressed bytes and their width and height
     * @throws InvalidAspectError thrown if bitmap have incorrect aspect (width/height ratio) if less than {@param minimumAspect}
     * @throws InvalidSizeError thrown if bitmap have incorrect size if width and height less than {@param minimumSize}
     */
    public static PreparedData createBytesForUploading(byte[] rawData, int minimumSize, int maximumDataLength, float minimumAspect) throws InvalidSizeError, InvalidAspectError {
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. These
        // original dimensions drive the size and aspect checks below, even when the bytes are
        // resized.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(rawData, 0, rawData.length, options);
        byte[] compressedData = rawData;

        // Resize image if compressed data large than expected
        if (rawData.length >= maximumDataLength) {
            BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
            // Example: 4000x3000 gives 3000 / 1280 = 2, so the decoder halves both sides to
            // 2000x1500. A shorter side under 1280 gives 0, which BitmapFactory treats as 1,
            // meaning no downsampling.
            resizeOptions.inSampleSize = Math.min(options.outWidth, options.outHeight) / 1280; // Scale the shorter side down towards 1280 pixels
            Bitmap resizedBitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, resizeOptions);
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
                compressedData = outputStream.toByteArray();
                // If decoding fails, the null bitmap throws and the exception is caught, so
                // compressedData stays equal to rawData.
                resizedBitmap.recycle();
            } catch (Exception ignore) {

            }
        }

        // Detect invalid size and aspect
        if (options.outWidth < minimumSize && options.outHeight < minimumSize)
            throw new InvalidSizeError(minimumSize);
        // The ratio is the shorter side over the longer, so it lies in (0, 1]. Example: 1000x3000
        // gives 0.33, below 0.4, and is rejected. The size check above rejects only when both
        // sides are under minimum, so 500x900 passes a minimum of 600.
        if ((options.outWidth > options.outHeight ? (float)options.outHeight / options.outWidth : (float)options.outWidth / options.outHeight) < minimumAspect)
            throw new InvalidAspectError(minimumAspect);

        try {
            // EXIF is read from rawData, because compressedData may already have been re-encoded.
            // The bytes are re-encoded here even when no resize happened.
            Bitmap bitmap = BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length);
            Bitmap updatedBitmap = createOrientedBitmap(new androidx.exifinterface.media.ExifInterface(new ByteArrayInputStream(rawData)), bitmap);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            updatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
            compressedData = outputStream.toByteArray();
            // If any step fails, compressedData keeps its earlier value, either the resized bytes
            // or rawData.
            updatedBitmap.recycle();
        } catch (Exception ignore) {

        }

        // The returned dimensions come from the final bytes, so they reflect downsampling and
        // rotation; a 90 or 270 degree rotation swaps width and height.
        BitmapFactory.Options resultOptions = new BitmapFactory.Options();
        resultOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length, resultOptions);

        return new PreparedData(getExifedDataWithCopyOfData(rawData, compressedData), resultOptions.outWidth, resultOptions.outHeight);
    }

    /**
     * @throws InvalidAspectError thrown if bitmap have incorrect aspect (width/height ratio) if less than 0.4
     * @throws InvalidSizeError thrown if bitmap have incorrect size if width and height less 600
     * @see #createBytesForUploading(byte[], int, int, float)
     */
    public static PreparedData createBytesForUploadingChatImage(byte[] data) throws InvalidSizeError, InvalidAspectError {
        // Chat images need at least one side of 600 px and are resized from 1 MiB upward.
        return createBytesForUploading(data, 600, 1024 * 1024, 0.4f);
    }

    /**
     * @throws InvalidAspectError thrown if bitmap have incorrect aspect (width/height ratio) if less than 0.4
     * @throws InvalidSizeError thrown if bitmap have incorrect size if width and height less 800
     * @see #createBytesForUploading(byte[], int, int, float)
     */
    public static PreparedData createBytesForUploadingPhoto(byte[] data) throws InvalidSizeError, InvalidAspectError {
        // Photos need at least one side of 800 px and are resized from 2 MiB upward.
        return createBytesForUploading(data, 800, 2 * 1024 * 1024, 0.4f);
    }

    public static Bitmap createOrientedBitmap(androidx.exifinterface.media.ExifInterface exif, Bitmap sourceBitmap) {
        // A default of 1 means no rotation. A missing attribute makes parseInt throw, the
        // exception is caught, and 1 is kept.
        int orientation = 1;
        try {
            orientation = Integer.parseInt(exif.getAttribute("Orientation"));
        } catch (Exception e) {
            // ignored
        }

        // Only 6, 3 and 8 map to an angle. Any other value besides 1 leaves orientationInDegrees
        // at 0, so the matrix applies no rotation.
        if (orientation != 1) {
            int orientationInDegrees = 0;
            if (orientation == 6) {
                orientationInDegrees = 90;
            } else if (orientation == 3) {
                orientationInDegrees = 180;
            } else if (orientation == 8) {
                orientationInDegrees = 270;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(orientationInDegrees);
            return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

        } else {
            return sourceBitmap;
        }
    }

    public static byte[] getExifedDataWithCopyOfData(byte[] dataWithExif, byte[] dataForResults) {
        try {
            // This is the project's own exif ExifInterface, not the androidx one used for reading
            // orientation above.
            ExifInterface originalExif = new ExifInterface();
            originalExif.readExif(dataWithExif);
            originalExif.deleteTag(ExifInterface.TAG_ORIENTATION); // orientation is already applied to the pixels

            ByteArrayInputStream inputStream2 = new ByteArrayInputStream(dataForResults);
            ByteArrayOutputStream outputStream2 = new ByteArrayOutputStream();
            // Copies the tags read from dataWithExif into the dataForResults image as it streams
            // to outputStream2.
            originalExif.writeExif(inputStream2, outputStream2);
            inputStream2.close();
            outputStream2.close();

            return outputStream2.toByteArray();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        // On any Throwable, the bytes are returned unchanged and may carry no EXIF.
        return dataForResults;
    }

    public Bitmap createBitmap(int maximumSize) {
        if (bitmap != null) {
            // Перемасштабируем то что пришло в нужный формат
            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maximumSize) {
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    return Bitmap.createScaledBitmap(bitmap, maximumSize, (int)(((float)bitmap.getHeight() / (float)bitmap.getWidth()) * maximumSize), true);
                } else if (bitmap.getWidth() < bitmap.getHeight()) {
                    return Bitmap.createScaledBitmap(bitmap, (int)(((float)bitmap.getWidth() / (float)bitmap.getHeight()) * maximumSize), maximumSize, true);
                }
            }
            // A bitmap that is already small enough is returned as the same instance.
            return bitmap;
        } else if (data != null) {
            BitmapFactory.Options firstReadOptions = new BitmapFactory.Options();
            firstReadOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(data, 0, data.length, firstReadOptions);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size here comes from the shorter side, unlike the bitmap branch. Example:
            // 3000x2000 with a maximum of 1000 gives 2, so the result is 1500x1000.
            options.inSampleSize = Math.min(firstReadOptions.outWidth, firstReadOptions.outHeight) / maximumSize;

            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    public byte[] createBytes(int maximumSize) {
        try {
            Bitmap bitmap = createBitmap(maximumSize);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // A null result from createBitmap throws at this line; the exception is caught and an
            // empty array is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return outputStream.toByteArray();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return new byte[0];
    }

    public Bitmap createQuadBitmap(int maximumSize) {
        Bitmap preparedBitmap = createBitmap(maximumSize);

        // Null only when createBitmap produced no bitmap, for example when both fields were null.
        if (preparedBitmap == null) return null;

        Bitmap targetBitmap;
        if (preparedBitmap.getWidth() >= preparedBitmap.getHeight()) {
            // Crops a centred square. Example: 1000x600 gives x = 500 - 300 = 200, so the crop is
            // 600x600.
            targetBitmap = Bitmap.createBitmap(preparedBitmap, preparedBitmap.getWidth() / 2 - preparedBitmap.getHeight() / 2, 0, preparedBitmap.getHeight(), preparedBitmap.getHeight());
        } else {
            targetBitmap = Bitmap.createBitmap(preparedBitmap, 0, preparedBitmap.getHeight() / 2 - preparedBitmap.getWidth() / 2, preparedBitmap.getWidth(), preparedBitmap.getWidth());
        }
        return targetBitmap;
    }

    public static class InvalidAspectError extends Exception {
        /**
         * Holds the required minimum aspect, not the image's actual aspect.
         */
        private final float ratio;

        public InvalidAspectError(float ratio) {
            super("Invalid aspect ratio. Expected minimum " + ratio);
            this.ratio = ratio;
        }

        public float getRatio() {
            return ratio;
        }
    }

    public static class InvalidSizeError extends Exception {
        /**
         * Holds the required minimum side length, not the image's size.
         */
        private final int size;

        public InvalidSizeError(int size) {
            super("Invalid bitmap size. Expected " + size);
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * width and height are the decoded bounds of data after resizing and rotation.
     */
    public static class PreparedData {
        private final int width;
        private final int height;
        private final byte[] data;

        public PreparedData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        public byte[] getData() {
            return data;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
