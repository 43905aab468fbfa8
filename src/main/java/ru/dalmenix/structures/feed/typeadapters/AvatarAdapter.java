/*
 * Gson adapter that stores an Avatar as its url() string and on read wraps the next JSON string in
 * a new Avatar.
 */
package ru.dalmenix.structures.feed.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.dalmenix.structures.Avatar;

public class AvatarAdapter extends TypeAdapter<Avatar> {
    @Override
    public void write(JsonWriter out, Avatar value) throws IOException {
        out.value(value.url());
    }

    @Override
    public Avatar read(JsonReader in) throws IOException {
        String value = in.nextString();
        return new Avatar(value);
    }
}
