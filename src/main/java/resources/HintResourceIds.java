/*
 * Maps one constant per country, plus defaultCountry, to its string resource. Callers hold a plain
 * int and resolve the text later through the platform's resource lookup, for example
 * Context.getString. The class has no methods, and its fields are set when the class is
 * initialized.
 */
package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class HintResourceIds {
    /**
     * The fields run alphabetically by name, with defaultCountry included. The order carries no
     * meaning, so a new country can go anywhere, but keeping the order makes a repeated name easy
     * to spot.
     */
    public static final int abkhazia = R.string.abkhazia;
    public static final int armenia = R.string.armenia;
    public static final int azerbaijan = R.string.azerbaijan;
    public static final int belarus = R.string.belarus;
    public static final int bulgaria = R.string.bulgaria;
    public static final int czechRepublic = R.string.czechRepublic;
    /**
     * defaultCountry is a plain string id like the others; nothing here ties it to any of the
     * country constants.
     */
    public static final int defaultCountry = R.string.defaultCountry;
    public static final int estonia = R.string.estonia;
    public static final int france = R.string.france;
    public static final int georgia = R.string.georgia;
    public static final int germany = R.string.germany;
    public static final int israel = R.string.israel;
    public static final int italy = R.string.italy;
    public static final int kazakhstan = R.string.kazakhstan;
    public static final int kyrgyzstan = R.string.kyrgyzstan;
    public static final int latvia = R.string.latvia;
    public static final int lithuania = R.string.lithuania;
    public static final int moldova = R.string.moldova;
    public static final int poland = R.string.poland;
    public static final int romania = R.string.romania;
    public static final int russia = R.string.russia;
    public static final int tajikistan = R.string.tajikistan;
    public static final int turkmenistan = R.string.turkmenistan;
    public static final int ukraine = R.string.ukraine;
    public static final int unitedKingdom = R.string.unitedKingdom;
    public static final int unitedStates = R.string.unitedStates;
    public static final int uzbekistan = R.string.uzbekistan;
}
