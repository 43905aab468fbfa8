/*
 * Keeps view id literals and style attribute ids as non-final public static ints. The nineteen
 * literal fields are fixed numbers, while the twelve button style fields are read from R.attr
 * during class initialization.
 */
package resources;

import ru.dalmenix.search.R;

// View id resources, each named after its hex value.
public final class IdIds {
	/**
	 * Worked example of the naming: 0x7F0400B3 = 2130706432 + 262144 + 179 = 2130968755.
	 */
	public static int id7f0400b3 = 2130968755;
	public static int id7f0400b4 = 2130968756;
	public static int id7f0400b5 = 2130968757;
	public static int id7f0400b6 = 2130968758;
	public static int id7f0400b7 = 2130968759;
	public static int id7f0400ba = 2130968762;
	public static int id7f0400bb = 2130968763;
	public static int id7f0400bc = 2130968764;
	public static int id7f0400bd = 2130968765;
	public static int id7f0400be = 2130968766;
	public static int id7f0400bf = 2130968767;
	public static int id7f0400c7 = 2130968775;
	public static int id7f0400c8 = 2130968776;
	public static int id7f0400c9 = 2130968777;
	public static int id7f0400ca = 2130968778;
	public static int id7f0400cb = 2130968779;
	public static int id7f040114 = 2130968852;
	public static int id7f040115 = 2130968853;

	/**
	 * Set apart after the gap, 0x7F040387 = 2130969479 lies far above the 0x7F0400B3 to 0x7F040115
	 * block.
	 */
	public static int id7f040387 = 2130969479;
	/**
	 * Despite the class name, these fields hold R.attr ids, which name style attributes rather
	 * than views, so use them where a style attribute id is expected.
	 */
	public static int outlinedButtonLStyle = R.attr.outlinedButtonLStyle;
	public static int outlinedButtonMStyle = R.attr.outlinedButtonMStyle;
	public static int outlinedButtonSStyle = R.attr.outlinedButtonSStyle;
	public static int outlinedButtonXLStyle = R.attr.outlinedButtonXLStyle;
	public static int outlinedButtonXSStyle = R.attr.outlinedButtonXSStyle;
	public static int primaryButtonDialogStyle = R.attr.primaryButtonDialogStyle;
	public static int primaryButtonLStyle = R.attr.primaryButtonLStyle;
	public static int primaryButtonMStyle = R.attr.primaryButtonMStyle;
	public static int primaryButtonSStyle = R.attr.primaryButtonSStyle;
	public static int primaryButtonXLStyle = R.attr.primaryButtonXLStyle;
	public static int primaryButtonXSStyle = R.attr.primaryButtonXSStyle;
	public static int tonalButtonLStyle = R.attr.tonalButtonLStyle;
}
