/*
 * Describes an event entry with page and position numbers, a timestamp, text, an image string and
 * a Button with text and href; clone returns a copy with its own Button.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import org.joda.time.DateTime;

public class SystemEventData implements Serializable, Cloneable {
    public int page;
    public int position;
    public DateTime putDate = DateTime.now();
    public String text = "";
    public String img = "";
    public Button button = new Button();


    @Override
    protected SystemEventData clone() {
        SystemEventData data = new SystemEventData();

        data.page = page;
        data.position = position;
        data.putDate = putDate;
        data.text = text;
        data.img = img;
        // Copying into the new Button keeps the two buttons independent, while the immutable
        // strings and DateTime are shared.
        data.button.text = button.text;
        data.button.href = button.href;

        return data;
    }

    public static final class Button implements Serializable {
        public String text = "";
        public String href = "";
    }
}
