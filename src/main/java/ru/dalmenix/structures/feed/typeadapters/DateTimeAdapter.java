/*
 * Gson adapter for Joda DateTime using the pattern yyyy-MM-dd'T'HH:mm:ssZZ, where ZZ is an offset
 * with a colon such as +03:00. Read sends JSON strings to dateTime, which parses them and then
 * shifts the instant by timeOffset; JSON null becomes null.
 */
package ru.dalmenix.structures.feed.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateTimeAdapter extends TypeAdapter<DateTime> {

    /**
     * Milliseconds added to each parsed instant; static, so shared by every adapter instance.
     */
    private static long timeOffset;

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        out.value(value.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")));
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {

        JsonToken nextToken = in.peek();

        if (nextToken == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        return dateTime(in.nextString());
    }

    public DateTime dateTime(String value) {
        try {
            DateTime dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ"));
            return serverTimeToLocal(dateTime);
        } catch (Exception e) {
            // Any parse failure yields midnight at the start of 1970 in the default zone instead
            // of an exception.
            return new DateTime(1970, 1, 1, 0, 0);
        }
    }

    private DateTime serverTimeToLocal(DateTime dateTime) {
        long time = dateTime.getMillis();
        time += timeOffset;
        return new DateTime(time);
    }

}
