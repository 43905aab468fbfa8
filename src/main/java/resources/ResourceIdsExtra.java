/*
 * Holds integer resource ids as public static fields that are not final, so any code can read or
 * reassign them: five literal ids and seven copied from the generated R.integer class.
 */
package resources;

import ru.dalmenix.search.R;

public final class ResourceIdsExtra {
    public static int resExtraA = 2131427340;
    public static int resExtraB = 2131427341;
    public static int resExtraC = 2131427418;
    public static int resExtraD = 2131427419;
    public static int resExtraE = 2131427420;
    /**
     * Each of these holds a resource id, not the configured limit or age itself, so the actual
     * value has to be looked up through Android resources.
     */
    public static int characterInfoLimit = R.integer.characterInfoLimit;
    public static int femaleAgeLimit = R.integer.femaleAgeLimit;
    public static int interestsLimit = R.integer.interestsLimit;
    public static int maleAgeLimit = R.integer.maleAgeLimit;
    public static int max_age = R.integer.max_age;
    public static int min_age = R.integer.min_age;
    public static int professionLimit = R.integer.professionLimit;
}
