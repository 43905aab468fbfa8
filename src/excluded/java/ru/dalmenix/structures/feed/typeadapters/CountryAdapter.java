/*
 * Gson adapter that writes a Country as the value from Country.toId and reads it back by passing
 * the next JSON int to Country.fromId, so those two must stay inverse.
 */
package ru.dalmenix.structures.feed.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.dalmenix.structures.enums.Country;

public class CountryAdapter extends TypeAdapter<Country> {
    @Override
    public void write(JsonWriter out, Country value) throws IOException {
        out.value(Country.toId(value));
    }

    @Override
    public Country read(JsonReader in) throws IOException {
        return Country.fromId(in.nextInt());
    }
}
