/*
 * Holds seven literal ids and seven fields copied from R.anim when the class initializes; every
 * field is a non-final public static int, so any caller can reassign it.
 */
package resources;

import ru.dalmenix.search.R;

// Attribute resource ids, each named after its hex value.
public final class AttrIds {
	/**
	 * Worked example of the naming: 0x7F010021 = 2130706432 + 65569 = 2130772001.
	 */
	public static int attr7f010021 = 2130772001;
	public static int attr7f010022 = 2130772002;
	public static int attr7f010023 = 2130772003;
	public static int attr7f010024 = 2130772004;
	public static int attr7f010025 = 2130772005;
	public static int attr7f010037 = 2130772023;
	public static int attr7f010038 = 2130772024;
	public static int enterAnim = R.anim.enter_anim;
	public static int exitAnim = R.anim.exit_anim;
	public static int fade_in = R.anim.fade_in;
	public static int fragment_enter = R.anim.fragment_enter;
	public static int fragment_exit = R.anim.fragment_exit;
	public static int fragment_pop_enter = R.anim.fragment_pop_enter;
	public static int fragment_pop_exit = R.anim.fragment_pop_exit;
}
