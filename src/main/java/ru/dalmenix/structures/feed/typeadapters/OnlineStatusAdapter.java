package ru.dalmenix.structures.feed.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.dalmenix.structures.enums.OnlineStatus;

/**
 * Gson adapter that writes OnlineStatus by its toString text and reads it back with
 * OnlineStatus.fromName.
 */
public class OnlineStatusAdapter extends TypeAdapter<OnlineStatus> {
    @Override
    public void write(JsonWriter out, OnlineStatus value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.toString());
    }

    @Override
    public OnlineStatus read(JsonReader in) throws IOException {

        JsonToken nextToken = in.peek();
        if (nextToken == JsonToken.NULL) {
            in.nextNull();
            // JSON null reads as Offline, not null, so a null that write emits returns as Offline.
            return OnlineStatus.Offline;
        }

        return OnlineStatus.fromName(in.nextString());
    }
}
