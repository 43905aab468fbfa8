package styles;

import ru.dalmenix.search.R;

// Attribute arrays of the custom views, each the R.styleable array of its view.
public final class StyleableAttrs {
	public static final int[] avatarWidget = R.styleable.AvatarWidget;
	public static final int[] balloonWidget = R.styleable.BalloonWidget;
	public static final int[] checkBoxWidget = R.styleable.CheckBoxWidget;
	public static final int[] editTextAttrs = R.styleable.TaborEditText;
	public static final int[] flagWidget = R.styleable.FlagWidget;
	public static final int[] MultiValueWidget = R.styleable.MultiValueWidget;
	public static final int[] popView = R.styleable.PopWidget;
	public static final int[] textViewAttrs = R.styleable.TaborTextView;
}
