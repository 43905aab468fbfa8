package resources;

// Attribute resource ids, each named after its hex value.
public final class AttrIds {
	/**
	 * Each value is the hex in its name read as decimal: 0x7f010021 = 2130772001.
	 */
	public static int attr7f010021 = 2130772001;
	public static int attr7f010022 = 2130772002;
	public static int attr7f010023 = 2130772003;
	public static int attr7f010024 = 2130772004;
	public static int attr7f010025 = 2130772005;
	public static int attr7f010037 = 2130772023;
	public static int attr7f010038 = 2130772024;
}
