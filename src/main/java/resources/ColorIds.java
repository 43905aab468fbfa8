/*
 * Collects color and dimension resource ids in one place. Fifty fields hold fixed int literals,
 * and the remaining fields copy values from R.color and R.dimen when the class is first
 * initialized. Every field is a non-final public static int, so a write from any caller changes
 * the value that every later reader sees. The class holds only ids and performs no resource
 * lookups itself.
 */
package resources;

import ru.dalmenix.search.R;

// Color resource ids, each named after its hex value.
public final class ColorIds {
	/**
	 * Worked example of the naming: 0x7F070446 = 0x7F000000 (2130706432) + 0x70446 (459846) =
	 * 2131166278.
	 */
	public static int color7f070446 = 2131166278;
	public static int color7f070449 = 2131166281;
	public static int color7f07044c = 2131166284;
	public static int color7f07044d = 2131166285;
	public static int color7f07044e = 2131166286;
	public static int color7f07045f = 2131166303;
	public static int color7f070460 = 2131166304;
	public static int color7f070463 = 2131166307;
	public static int color7f070477 = 2131166327;
	public static int color7f070478 = 2131166328;
	public static int color7f070479 = 2131166329;
	public static int color7f07047b = 2131166331;
	public static int color7f07047c = 2131166332;
	public static int color7f070482 = 2131166338;
	public static int color7f070484 = 2131166340;
	public static int color7f070485 = 2131166341;
	public static int color7f070486 = 2131166342;
	public static int color7f070487 = 2131166343;
	public static int color7f070488 = 2131166344;
	public static int color7f070489 = 2131166345;
	public static int color7f07048a = 2131166346;
	public static int color7f07048b = 2131166347;
	public static int color7f07048c = 2131166348;
	public static int color7f07048d = 2131166349;
	/**
	 * The literal block is not in numeric order: it jumps back here from 0x7F07048D to 0x7F070052
	 * (2130706432 + 458834 = 2131165266). Code that scans these fields for ranges must not rely on
	 * their declared order.
	 */
	public static int color7f070052 = 2131165266;
	public static int color7f070053 = 2131165267;
	public static int color7f070083 = 2131165315;
	public static int color7f0700b4 = 2131165364;
	public static int color7f0700b5 = 2131165365;
	public static int color7f0700b6 = 2131165366;
	public static int color7f0700b9 = 2131165369;
	public static int color7f0700ba = 2131165370;
	public static int color7f0700bb = 2131165371;
	public static int color7f0700bc = 2131165372;
	public static int color7f0700bd = 2131165373;
	public static int color7f070113 = 2131165459;
	public static int color7f070114 = 2131165460;
	public static int color7f070299 = 2131165849;
	public static int color7f07029a = 2131165850;
	public static int color7f07029b = 2131165851;
	public static int color7f07029c = 2131165852;
	public static int color7f0702c3 = 2131165891;
	public static int color7f070428 = 2131166248;
	public static int color7f070429 = 2131166249;
	public static int color7f07043b = 2131166267;
	public static int color7f07043c = 2131166268;
	public static int color7f070441 = 2131166273;
	public static int color7f070443 = 2131166275;
	public static int color7f070444 = 2131166276;
	public static int color7f070445 = 2131166277;
	/**
	 * From here on, the values come from the generated R class instead of literals, so they follow
	 * whatever ids the current build assigns; BACKGROUND keeps the upper-case name it has in R.
	 */
	public static int BACKGROUND = R.color.BACKGROUND;
	public static int chatInputBackground = R.color.chatInputBackground;
	public static int chatInputBackgroundDark = R.color.chatInputBackgroundDark;
	public static int chatInputIcon = R.color.chatInputIcon;
	public static int color_main_blue = R.color.color_main_blue;
	/**
	 * Despite the class name, this field and the other dimen fields hold R.dimen ids, so they
	 * belong with dimension lookups, not color lookups.
	 */
	public static int dialogButtonSpacing = R.dimen.dialogButtonSpacing;
	public static int dialogMaxHeight = R.dimen.dialogMaxHeight;
	public static int dialogTextColor = R.color.dialogTextColor;
	public static int dialogWidth = R.dimen.dialogWidth;
	public static int giftHint = R.color.giftHint;
	public static int horizontalPadding = R.dimen.horizontalPadding;
	public static int iconTint = R.color.iconTint;
	/**
	 * iconTint and icon_tint read two separate color resources and are not aliases of each other,
	 * so pick the field whose R name matches.
	 */
	public static int icon_tint = R.color.icon_tint;
	public static int label_bottom_margin = R.dimen.label_bottom_margin;
	public static int label_left_margin = R.dimen.label_left_margin;
	public static int listPadding = R.dimen.listPadding;
	public static int messagesTint = R.color.messagesTint;
	public static int placeholderHeight = R.dimen.placeholderHeight;
	public static int segmented_round = R.dimen.segmented_round;
	public static int segmented_stroke = R.dimen.segmented_stroke;
	public static int select_bottom_margin = R.dimen.select_bottom_margin;
	public static int settingsTitleTextSize = R.dimen.settingsTitleTextSize;
	public static int small_text_size = R.dimen.small_text_size;
	public static int title_text_size = R.dimen.title_text_size;
	public static int verticalSpacing = R.dimen.verticalSpacing;
	/**
	 * The field name differs from the resource it reads, R.color.vip_background, so search for the
	 * snake_case name when tracing uses of it.
	 */
	public static int vipBackground = R.color.vip_background;
	public static int vipBottomLink = R.color.vipBottomLink;
	public static int vipBottomText = R.color.vipBottomText;
	public static int vipButtonShadow = R.color.vipButtonShadow;
}
