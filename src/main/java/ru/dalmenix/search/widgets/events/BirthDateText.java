/*
 * Builds a birthday sentence as a row of child widgets: a styled user-name widget, one TextView
 * per word with a fixed-width spacer after each, and a 16 dp birthday icon at the end. When the
 * birth date falls on today's day and month, the name comes first with a "today" phrase. Otherwise
 * the bold day and month precede the name, followed by a past-tense phrase chosen by gender.
 */
package ru.dalmenix.search.widgets.events;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.joda.time.LocalDate;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.TaborMultiLayout;
import ru.dalmenix.search2.widgets.TaborUserNameText;
import ru.dalmenix.search2.data.enums.Gender;

public class BirthDateText extends TaborMultiLayout {
    public BirthDateText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirthDateText(Context context) {
        super(context);
    }

    public void setBirthDate(String userName, Gender userGender, LocalDate userBirthDate) {
        // Clears earlier children so repeated calls replace the sentence instead of appending to
        // it.
        removeAllViews();

        TaborUserNameText userNameWidget = new TaborUserNameText(getContext());
        userNameWidget.setTextColor(getResources().getColor(R.color.taborDarkTextColor));
        userNameWidget.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.taborTextSize));
        userNameWidget.setText(userGender, userName);
        userNameWidget.setTypeface(null, Typeface.ITALIC);
        ImageView iconWidget = new ImageView(getContext());
        iconWidget.setImageResource(R.drawable.tabor_ic_birthday);

        // Moving today into the birth year compares only day and month, so the year of birth never
        // matters.
        if (userBirthDate.equals(LocalDate.now().withYear(userBirthDate.getYear()))) {
            addWordView(userNameWidget);
            addText("<b>сегодня</b> празднует День рождения");
        } else {
            // Passed to addWord whole, not to addText, so the day and month stay in one bold
            // widget despite the space in the pattern.
            addWord(String.format("<b>%s</b> ", userBirthDate.toString("dd MMMM")));
            addWordView(userNameWidget);

            if (userGender == Gender.Female) {
                addText("отмечала день рождения");
            } else {
                addText("отмечал день рождения");
            }
        }

        // The icon is 16 dp square, converted to pixels for this display.
        addView(iconWidget, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    }

    private void addWordView(View viewWidget) {
        addView(viewWidget);

        View spaceWidget = new View(getContext());
        // The spacer is taborSpaceBetweenTexts pixels wide and 1 pixel high.
        addView(spaceWidget, getResources().getDimensionPixelSize(R.dimen.taborSpaceBetweenTexts), 1);
    }

    private void addWord(String word) {
        TextView wordWidget = new TextView(getContext());
        wordWidget.setText(Html.fromHtml(word));
        wordWidget.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.taborTextSize));
        wordWidget.setTextColor(getResources().getColor(R.color.taborDarkTextColor));
        addView(wordWidget);

        View spaceWidget = new View(getContext());
        addView(spaceWidget, getResources().getDimensionPixelSize(R.dimen.taborSpaceBetweenTexts), 1);
    }

    private void addText(String text) {
        // Splits on single whitespace characters, so each HTML tag must open and close within one
        // word; two spaces in a row would yield an empty word widget.
        String[] words = text.split("\\s");
        for (String word : words) {
            addWord(word);
        }
    }
}
