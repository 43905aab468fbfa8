/*
 * Groups layout ids and array ids as non-final public static ints. Thirty-seven fixed literals
 * come first, followed by fields copied from R.layout and R.array during class initialization.
 * Because nothing is final, a write from any caller changes what every later reader sees. Two
 * differently spelled fields, toolbarTitle and toolbar_title, both start with the same id.
 */
package resources;

import ru.dalmenix.search.R;

// Layout resource ids, each named after its hex value.
public final class LayoutIds {
	/**
	 * This block runs from 0x7F03001D to 0x7F030029 and skips 0x26 and 0x28; for example,
	 * 0x7F03001D = 2130706432 + 196608 + 29 = 2130903069.
	 */
	public static int layout7f03001d = 2130903069;
	public static int layout7f03001e = 2130903070;
	public static int layout7f03001f = 2130903071;
	public static int layout7f030020 = 2130903072;
	public static int layout7f030021 = 2130903073;
	public static int layout7f030022 = 2130903074;
	public static int layout7f030023 = 2130903075;
	public static int layout7f030024 = 2130903076;
	public static int layout7f030025 = 2130903077;
	public static int layout7f030027 = 2130903079;
	public static int layout7f030029 = 2130903081;

	/**
	 * The second block restarts at 0x7F030000 = 2130903040 and skips 0x7F030004 to 0x7F030006, so
	 * neither block is a contiguous range.
	 */
	public static int layout7f030000 = 2130903040;
	public static int layout7f030001 = 2130903041;
	public static int layout7f030002 = 2130903042;
	public static int layout7f030003 = 2130903043;
	public static int layout7f030007 = 2130903047;
	public static int layout7f030008 = 2130903048;
	public static int layout7f030009 = 2130903049;
	public static int layout7f03000a = 2130903050;
	public static int layout7f03000b = 2130903051;
	public static int layout7f03000c = 2130903052;
	public static int layout7f03000d = 2130903053;
	public static int layout7f03000e = 2130903054;
	public static int layout7f03000f = 2130903055;
	public static int layout7f030010 = 2130903056;
	public static int layout7f030011 = 2130903057;
	public static int layout7f030012 = 2130903058;
	public static int layout7f030013 = 2130903059;
	public static int layout7f030014 = 2130903060;
	public static int layout7f030015 = 2130903061;
	public static int layout7f030016 = 2130903062;
	public static int layout7f030017 = 2130903063;
	public static int layout7f030018 = 2130903064;
	public static int layout7f030019 = 2130903065;
	public static int layout7f03001a = 2130903066;
	public static int layout7f03001b = 2130903067;
	public static int layout7f03001c = 2130903068;
	/**
	 * Despite the class name, most fields from here on read R.array. Only the thirteen R.layout
	 * fields are valid where a layout id is expected.
	 */
	public static int activityVariants = R.array.activityVariants;
	public static int ageGroupNames = R.array.ageGroupNames;
	public static int age_groups = R.array.age_groups;
	/**
	 * alcohol and alcoholVariants read different array resources, and the same holds for housing,
	 * interests, smoking, transport and the profession pairs. They are not aliases, so choose the
	 * field by its R name.
	 */
	public static int alcohol = R.array.alcohol;
	public static int alcoholVariants = R.array.alcoholVariants;
	public static int appearanceVariants = R.array.appearanceVariants;
	public static int bodyVariants = R.array.bodyVariants;
	/**
	 * The Female and Male fields point at two different layouts, so renaming one R entry leaves
	 * the other field untouched.
	 */
	public static int characterInfoVariantsFemale = R.layout.character_info_variants_female;
	public static int characterInfoVariantsMale = R.layout.character_info_variants_male;
	public static int childVariants = R.array.childVariants;
	public static int dialogReason = R.layout.dialog_reason;
	public static int educationVariants = R.array.educationVariants;
	public static int eyesVariants = R.array.eyesVariants;
	public static int familyVariantsFemale = R.layout.family_variants_female;
	public static int familyVariantsMale = R.layout.family_variants_male;
	public static int financeVariants = R.array.financeVariants;
	public static int fragmentUserGift = R.layout.fragment_user_gift;
	public static int fragment_dialogs = R.layout.fragment_dialogs;
	public static int fragment_invisible_settings = R.layout.fragment_invisible_settings;
	public static int goalsVariants = R.array.goalsVariants;
	public static int housing = R.array.housing;
	public static int housingVariants = R.array.housingVariants;
	public static int interests = R.array.interests;
	public static int interestsVariants = R.array.interestsVariants;
	public static int lifeVariants = R.array.lifeVariants;
	public static int marital_statuses = R.array.marital_statuses;
	public static int orientationVariants = R.array.orientationVariants;
	public static int partnerPriorityVariants = R.array.partnerPriorityVariants;
	public static int professionVariants = R.array.professionVariants;
	public static int professions = R.array.professions;
	public static int relationsVariants = R.array.relationsVariants;
	public static int smoking = R.array.smoking;
	public static int smokingVariants = R.array.smokingVariants;
	public static int supportVariantsFemale = R.layout.support_variants_female;
	public static int supportVariantsMale = R.layout.support_variants_male;
	/**
	 * Both this field and toolbar_title read R.layout.toolbar_title, so they start out equal;
	 * because neither is final, each one can still be reassigned on its own.
	 */
	public static int toolbarTitle = R.layout.toolbar_title;
	public static int toolbar_tab_layout = R.layout.toolbar_tab_layout;
	public static int toolbar_title = R.layout.toolbar_title;
	public static int transport = R.array.transport;
	public static int transportVariants = R.array.transportVariants;
	public static int zodiacSigns = R.array.zodiacSigns;
}
