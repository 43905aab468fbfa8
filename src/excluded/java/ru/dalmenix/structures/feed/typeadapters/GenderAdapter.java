package ru.dalmenix.structures.feed.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.dalmenix.structures.enums.Gender;

public class GenderAdapter extends TypeAdapter<Gender> {
    @Override
    public void write(JsonWriter out, Gender value) throws IOException {
        out.value(value.toString());
    }

    /**
     * Reads the numeric id form of a gender, also as a quoted number, or the text form produced by
     * write.
     */
    @Override
    public Gender read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.STRING) {
            String text = in.nextString();
            for (Gender gender : Gender.values()) {
                if (gender.toString().equals(text)) {
                    return gender;
                }
            }
            return Gender.fromId(Integer.parseInt(text));
        }
        return Gender.fromId(in.nextInt());
    }
}
