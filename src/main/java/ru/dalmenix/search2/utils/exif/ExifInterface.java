package ru.dalmenix.search2.utils.exif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Carries the EXIF block (the JPEG APP1 "Exif" segment) of one JPEG over to another, so a
 * re-encoded photo keeps the metadata of the original.
 */
public class ExifInterface {
    /** Tag number of the orientation entry in the first image directory (IFD0). */
    public static final int TAG_ORIENTATION = 0x0112;

    private static final int MARKER_SOI = 0xD8;
    private static final int MARKER_APP1 = 0xE1;
    private static final int MARKER_SOS = 0xDA;

    /** The APP1 payload after its length field, starting with "Exif\0\0"; null when none was read. */
    private byte[] exifSegment;

    public void readExif(byte[] jpeg) throws IOException {
        exifSegment = null;
        if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != MARKER_SOI) {
            throw new IOException("Not a JPEG");
        }
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xFF) == 0xFF) {
            int marker = jpeg[pos + 1] & 0xFF;
            if (marker == MARKER_SOS) break;
            int length = ((jpeg[pos + 2] & 0xFF) << 8) | (jpeg[pos + 3] & 0xFF);
            if (marker == MARKER_APP1 && isExif(jpeg, pos + 4, length - 2)) {
                exifSegment = new byte[length - 2];
                System.arraycopy(jpeg, pos + 4, exifSegment, 0, length - 2);
                return;
            }
            pos += 2 + length;
        }
    }

    /**
     * Removes the tag from IFD0: the entries after it move up by one, and the count and the
     * pointer to the next directory follow. Other offsets in TIFF count from the header, so they stay.
     */
    public void deleteTag(int tag) {
        if (exifSegment == null) return;
        int tiff = 6;
        boolean little = exifSegment[tiff] == 'I';
        int ifd0 = tiff + readInt(exifSegment, tiff + 4, little);
        int count = readShort(exifSegment, ifd0, little);
        for (int i = 0; i < count; i++) {
            int entry = ifd0 + 2 + i * 12;
            if (readShort(exifSegment, entry, little) == tag) {
                int end = ifd0 + 2 + count * 12 + 4;
                System.arraycopy(exifSegment, entry + 12, exifSegment, entry, end - entry - 12);
                for (int j = end - 12; j < end; j++) exifSegment[j] = 0;
                writeShort(exifSegment, ifd0, count - 1, little);
                return;
            }
        }
    }

    /** Copies the JPEG from in to out with the EXIF block read before in place of its own. */
    public void writeExif(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) buffer.write(chunk, 0, read);
        byte[] jpeg = buffer.toByteArray();
        if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != MARKER_SOI) {
            throw new IOException("Not a JPEG");
        }
        out.write(jpeg, 0, 2);
        if (exifSegment != null) {
            int length = exifSegment.length + 2;
            out.write(new byte[]{(byte) 0xFF, (byte) MARKER_APP1, (byte) (length >> 8), (byte) length});
            out.write(exifSegment);
        }
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xFF) == 0xFF && (jpeg[pos + 1] & 0xFF) != MARKER_SOS) {
            int length = ((jpeg[pos + 2] & 0xFF) << 8) | (jpeg[pos + 3] & 0xFF);
            if (!((jpeg[pos + 1] & 0xFF) == MARKER_APP1 && isExif(jpeg, pos + 4, length - 2))) {
                out.write(jpeg, pos, 2 + length);
            }
            pos += 2 + length;
        }
        out.write(jpeg, pos, jpeg.length - pos);
    }

    private static boolean isExif(byte[] data, int offset, int length) {
        return length >= 14 && data[offset] == 'E' && data[offset + 1] == 'x' && data[offset + 2] == 'i'
                && data[offset + 3] == 'f' && data[offset + 4] == 0 && data[offset + 5] == 0;
    }

    private static int readShort(byte[] data, int offset, boolean little) {
        int a = data[offset] & 0xFF, b = data[offset + 1] & 0xFF;
        return little ? (b << 8) | a : (a << 8) | b;
    }

    private static void writeShort(byte[] data, int offset, int value, boolean little) {
        data[offset + (little ? 0 : 1)] = (byte) value;
        data[offset + (little ? 1 : 0)] = (byte) (value >> 8);
    }

    private static int readInt(byte[] data, int offset, boolean little) {
        return little
                ? (readShort(data, offset + 2, true) << 16) | readShort(data, offset, true)
                : (readShort(data, offset, false) << 16) | readShort(data, offset + 2, false);
    }
}
