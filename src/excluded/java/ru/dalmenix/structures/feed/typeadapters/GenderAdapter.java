package ru.dalmenix.structures.feed.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.dalmenix.structures.enums.Gender;

public class GenderAdapter extends TypeAdapter<Gender> {
    @Override
    public void write(JsonWriter out, Gender value) throws IOException {
        out.value(value.toString());
    }

    /**
     * Reads the numeric id form of a gender.
     */
    @Override
    public Gender read(JsonReader in) throws IOException {
        return Gender.fromId(in.nextInt());
    }
}
