package resources;

import ru.dalmenix.search.R;

// App view id ids that callers read by name; each is the R value of its resource.
public final class HintResourceIds {
    public static final int abkhazia = R.id.abkhazia;
    public static final int armenia = R.id.armenia;
    public static final int azerbaijan = R.id.azerbaijan;
    public static final int belarus = R.id.belarus;
    public static final int bulgaria = R.id.bulgaria;
    public static final int czechRepublic = R.id.czechRepublic;
    public static final int defaultCountry = R.id.defaultCountry;
    public static final int estonia = R.id.estonia;
    public static final int france = R.id.france;
    public static final int georgia = R.id.georgia;
    public static final int germany = R.id.germany;
    public static final int israel = R.id.israel;
    public static final int italy = R.id.italy;
    public static final int kazakhstan = R.id.kazakhstan;
    public static final int kyrgyzstan = R.id.kyrgyzstan;
    public static final int latvia = R.id.latvia;
    public static final int lithuania = R.id.lithuania;
    public static final int moldova = R.id.moldova;
    public static final int poland = R.id.poland;
    public static final int romania = R.id.romania;
    public static final int russia = R.id.russia;
    public static final int tajikistan = R.id.tajikistan;
    public static final int turkmenistan = R.id.turkmenistan;
    public static final int ukraine = R.id.ukraine;
    public static final int unitedKingdom = R.id.unitedKingdom;
    public static final int unitedStates = R.id.unitedStates;
    public static final int uzbekistan = R.id.uzbekistan;
}
