/*
 * TextView that shows a Joda DateTime as 24-hour hours and minutes. Every constructor starts it at
 * the current time.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class TaborDateTimeView extends TextView {
    public TaborDateTimeView(final Context context) {
        super(context);
        init();
    }

    public TaborDateTimeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaborDateTimeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTime(DateTime.now());
    }

    public void setTime(final DateTime dateTime) {
        // The pattern gives zero-padded 24-hour time, for example "14:05" or "09:30", in the
        // DateTime's own time zone.
        setText(dateTime.toString(DateTimeFormat.forPattern("HH:mm")));
    }
}
