package resources;

// String resource ids, each named after its hex value.
public final class StringIds {
	/**
	 * 0x7f050008 = 2131034120. Type byte 0x05 marks strings.
	 */
	public static int string7f050008 = 2131034120;
}
