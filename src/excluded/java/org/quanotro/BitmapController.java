/*
 * Turns images, given either as encoded bytes or as a decoded Bitmap, into scaled Bitmaps,
 * centered square crops and JPEG byte arrays. Each instance holds one source: the byte constructor
 * leaves the bitmap null and the Bitmap constructor leaves the data null, and the instance methods
 * branch on which one is set. The static helpers read the EXIF orientation tag, rotate the pixels
 * to match, and pass the result through createBytes. The upload helpers recompress large inputs
 * and reject images under 230 pixels on either side.
 */
package org.quanotro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapController {
    private final byte[] data;
    private final Bitmap bitmap;

    /**
     * Thrown for an image below the minimum size; the stored width and height are the required
     * minimum (230x230), not the image's own size.
     */
    public static class InvalidSizeError extends Exception {
        private final int width, height;

        InvalidSizeError(int width, int height) {
            super("Invalid bitmap size. Expected " + width + "x" + height);
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public BitmapController(byte[] data) {
        this.data = data;
        this.bitmap = null;
    }

    public BitmapController(Bitmap bitmap) {
        this.data = null;
        this.bitmap = bitmap;
    }

    /**
     * Decodes only the bounds first, so the full image is decoded only when the input is 100 KiB
     * or larger. The sample size is the shorter side divided by 1280 with integer division: a
     * 3000x4000 image gives 2 and decodes at 1500x2000, while a shorter side under 1280 gives 0,
     * which BitmapFactory treats as 1. If decoding or compression throws, the original bytes are
     * returned unchanged, and the size check always runs afterwards.
     */
    public static byte[] createBytesForUploading(byte[] bitmapData) throws InvalidSizeError {
        byte[] resultBytes = bitmapData;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length, opt);
        int max = Math.min(opt.outWidth, opt.outHeight);
        if (resultBytes.length >= 100 * 1024) {
            BitmapFactory.Options sampleOpt = new BitmapFactory.Options();
            sampleOpt.inSampleSize = max / 1280;
            Bitmap image = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length, sampleOpt);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                baos.close();
                resultBytes = baos.toByteArray();
            } catch (Exception ignore) {
            }
        }
        // the size check uses the dimensions of the original image
        if (opt.outWidth < 230 || opt.outHeight < 230) {
            throw new InvalidSizeError(230, 230);
        }
        return resultBytes;
    }

    /**
     * Returns JPEG bytes of the file at the path, turned upright according to its EXIF orientation
     * and then reduced through createBytes(1280); any exception is printed and gives null.
     */
    public static byte[] createOrientedData(String oldPath) {
        try {
            ExifInterface exif = new ExifInterface(oldPath);
            int rotation = ExifInterface.ORIENTATION_NORMAL;
            try {
                // A missing or non-numeric tag leaves the orientation at normal, so the file bytes
                // are read unchanged.
                rotation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            } catch (Exception ignore) {
            }
            InputStream readingStream;
            if (rotation == ExifInterface.ORIENTATION_NORMAL) {
                readingStream = new FileInputStream(oldPath);
            } else {
                Bitmap oldImage = BitmapFactory.decodeFile(oldPath);
                // Orientation values other than the three plain rotations, such as mirrored ones,
                // stay at 0 degrees, so the image is re-encoded without turning.
                int currentRotation = 0;
                if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                    currentRotation = 90;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                    currentRotation = 180;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                    currentRotation = 270;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(currentRotation);
                Bitmap newImage = Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encoded at the highest JPEG quality, since createBytes decodes and encodes these
                // bytes a second time.
                newImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                readingStream = new ByteArrayInputStream(byteArray);
            }
            byte[] data = new byte[readingStream.available()];
            readingStream.read(data, 0, data.length);
            readingStream.close();

            return new BitmapController(data).createBytes(1280);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies the same orientation mapping to an already decoded Bitmap. When the tag is normal,
     * missing or unreadable, the input object itself is returned; otherwise the result of
     * createBitmap with the rotation matrix is returned.
     */
    public static Bitmap createOrientedBitmap(ExifInterface exif, Bitmap oldImage) {
        int rotation = ExifInterface.ORIENTATION_NORMAL;
        try {
            rotation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
        } catch (Exception ignore) {
        }
        if (rotation != ExifInterface.ORIENTATION_NORMAL) {
            int currentRotation = 0;
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                currentRotation = 90;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                currentRotation = 180;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                currentRotation = 270;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(currentRotation);
            return Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, true);
        } else {
            return oldImage;
        }
    }

    /**
     * A held Bitmap is first encoded at JPEG quality 100, so both kinds of source go through the
     * same byte-based recompression and size check.
     */
    public byte[] createBytesForUploading() throws InvalidSizeError {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return createBytesForUploading(baos.toByteArray());
        } else {
            return createBytesForUploading(data);
        }
    }

    /**
     * For a held Bitmap, scales so that the longer side equals maxSize and keeps the aspect ratio:
     * 4000x3000 with maxSize 1280 becomes 1280x960, and a bitmap already within maxSize is
     * returned as is. For held bytes, only sampling is applied, using the shorter side divided by
     * maxSize: 3000x4000 with 1280 samples by 2 to 1500x2000, so the longer side can remain above
     * maxSize. Returns null when neither source is set.
     */
    public Bitmap createBitmap(int maxSize) {
        if (bitmap != null) {
            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    return Bitmap.createScaledBitmap(bitmap, maxSize, (int) ((((float) bitmap.getHeight()) / ((float) bitmap.getWidth())) * ((float) maxSize)), true);
                } else if (bitmap.getWidth() < bitmap.getHeight()) {
                    return Bitmap.createScaledBitmap(bitmap, (int) ((((float) bitmap.getWidth()) / ((float) bitmap.getHeight())) * ((float) maxSize)), maxSize, true);
                }
            }
            return bitmap;
        } else if (data != null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            int max = Math.min(opt.outWidth, opt.outHeight);
            opt = new BitmapFactory.Options();
            opt.inSampleSize = max / maxSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        }
        return null;
    }

    /**
     * Crops the scaled bitmap to a centered square whose side is its shorter side; a 1280x960
     * bitmap gives a 960x960 crop starting at x = 640 - 480 = 160.
     */
    public Bitmap createQuadBitmap(int maxSize) {
        Bitmap bitmap = createBitmap(maxSize);
        if (bitmap == null) return null;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            return Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }
    }

    /**
     * Encodes the createBitmap result at JPEG quality 100; any failure, including a null bitmap,
     * is printed and yields an empty array rather than null.
     */
    public byte[] createBytes(int maxSize) {
        try {
            Bitmap image = createBitmap(maxSize);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.close();
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }
}
