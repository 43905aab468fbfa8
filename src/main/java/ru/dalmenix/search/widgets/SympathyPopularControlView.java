/*
 * Provides the header and controls of a popularity view: a gender-dependent title, week and day
 * text options, and a two-sided age button. Construction inflates the layout, underlines the week
 * option and wires each control to forward its click to an optional PopularControlListener. The
 * click handlers only forward; they do not move the underline. setGender sets the title text.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.Gender;

public class SympathyPopularControlView extends FrameLayout {
    public SympathyPopularControlView(Context context) {
        super(context);
        init(context);
    }

    public SympathyPopularControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SympathyPopularControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface PopularControlListener {
        void onBelowAgeClick();
        void onAboveAgeClick();
        void onWeekClick();
        void onDayClick();
    }

    /**
     * This is the only code path that sets the title, so the layout's own text stays until this is
     * first called.
     */
    public void setGender(Gender gender) {
        this.gender = gender;

        updateHeadText();
    }

    private TextView popularHeadText;
    private TextView weekView;
    private TextView dayView;
    private PairButtonView ageButton;

    private PopularControlListener popularControlListener;

    /**
     * Defaults to Unknown; updateHeadText treats every value other than Female as male, Unknown
     * included.
     */
    private Gender gender = Gender.Unknown;

    public void setPopularControlListener(PopularControlListener popularControlListener) {
        this.popularControlListener = popularControlListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sympathy_popular_control_layout, this);

        popularHeadText = findViewById(R.id.popularHeadText);
        weekView = findViewById(R.id.weekView);
        dayView = findViewById(R.id.dayView);
        ageButton = findViewById(R.id.ageButton);

        // Week starts out as the underlined period.
        activateWeek();

        // The age button starts on its left side.
        ageButton.setSide(PairButtonView.Side.Left);
        ageButton.setOnButtonClickListener(new PairButtonView.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Each handler checks for a listener, so clicks that arrive before
                // setPopularControlListener is called are ignored.
                if (popularControlListener != null) {
                    popularControlListener.onBelowAgeClick();
                }
            }

            @Override
            public void onRightClick() {
                if (popularControlListener != null) {
                    popularControlListener.onAboveAgeClick();
                }
            }
        });

        weekView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popularControlListener != null) {
                    popularControlListener.onWeekClick();
                }
            }
        });

        dayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popularControlListener != null) {
                    popularControlListener.onDayClick();
                }
            }
        });
    }

    private void updateHeadText() {
        popularHeadText.setText(
                gender == Gender.Female ? R.string.sympathyPopularFemale : R.string.sympathyPopularMale
        );
    }

    private void activateWeek() {
        // OR always sets the week underline. AND with the inverted flag always clears day's
        // underline.
        weekView.setPaintFlags(weekView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        weekView.setText(weekView.getText());
        dayView.setPaintFlags(dayView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        dayView.setText(dayView.getText());
    }

    private void activateDay() {
        weekView.setPaintFlags(weekView.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
        weekView.setText(weekView.getText());
        dayView.setPaintFlags(dayView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dayView.setText(dayView.getText());
    }
}
