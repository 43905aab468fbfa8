/*
 * Shows a photo vote as signed text over a circle background. Positive votes get a leading plus,
 * and only a vote of exactly 5 uses the red background; every other value uses green.
 */
package ru.dalmenix.search2.activities.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class VoteCircleView extends FrameLayout {
  private TextView textView;

  public VoteCircleView(Context context) {
    super(context);
    init();
  }

  public VoteCircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.vote_circle_view, this);
    textView = (TextView) findViewById(R.id.text);
  }

  public void setVote(int vote) {
    setVoteText(vote);
    setVoteBackground(vote);
  }

  private void setVoteText(int vote) {
    if (vote > 0) {
      // Example: 3 shows "+3"; 0 and -2 fall to the else branch and show "0" and "-2".
      textView.setText(String.format("+%d", vote));
    } else {
      textView.setText(String.valueOf(vote));
    }
  }

  private void setVoteBackground(int vote) {
    // Only exactly 5 selects red; 4, 6 and negative votes all get green.
    if (vote == 5) {
      textView.setBackgroundResource(R.drawable.photo_rate_red);
    } else {
      textView.setBackgroundResource(R.drawable.photo_rate_green);
    }
  }
}
