/*
 * Countries matched to numeric ids through a two-way map filled once in the static block; fromId
 * reads a country for an id and toId reads an id for a country. Unknown has no entry: any unmapped
 * id, including 0, becomes Unknown, and Unknown becomes 0.
 */
package ru.dalmenix.search2.data.enums;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.utils.utils.TwoOrderedMap;

public enum Country {
    Unknown,
    Abkhazia,
    Armenia,
    Azerbaijan,
    Belarus,
    Bulgaria,
    CzechRepublic,
    Estonia,
    France,
    Georgia,
    Germany,
    Israel,
    Italy,
    Kazakhstan,
    Kyrgyzstan,
    Latvia,
    Lithuania,
    Moldova,
    Poland,
    Romania,
    Russia,
    Tajikistan,
    Turkmenistan,
    Ukraine,
    UnitedKingdom,
    UnitedStates,
    Uzbekistan;

    /**
     * Holds each id with its country and is read from both sides, by key in fromId and by value
     * through getKeySet in toId.
     */
    private final static TwoOrderedMap<Integer, Country> ids;

    static {
        // Each of the 26 constants other than Unknown gets exactly one id here, so toId finds one
        // key for each.
        ids = new TwoOrderedMap<>();
        ids.put(81, Azerbaijan);
        ids.put(245, Armenia);
        ids.put(248, Belarus);
        ids.put(428, Bulgaria);
        ids.put(616, UnitedKingdom);
        ids.put(1012, Germany);
        ids.put(1280, Georgia);
        ids.put(1393, Israel);
        ids.put(1786, Italy);
        ids.put(1894, Kazakhstan);
        ids.put(2303, Kyrgyzstan);
        ids.put(2448, Latvia);
        ids.put(2514, Lithuania);
        ids.put(2788, Moldova);
        ids.put(2897, Poland);
        ids.put(277555, Romania);
        ids.put(3159, Russia);
        ids.put(5681, UnitedStates);
        ids.put(9575, Tajikistan);
        ids.put(9638, Turkmenistan);
        ids.put(9787, Uzbekistan);
        ids.put(9908, Ukraine);
        ids.put(10668, France);
        ids.put(10874, CzechRepublic);
        ids.put(10875, Abkhazia);
        ids.put(10968, Estonia);
    }

    public static Country fromId(int id) {
        // Membership is checked first so an unmapped id yields Unknown rather than relying on what
        // get returns for a missing key.
        if (!ids.containsKey(id)) return Unknown;
        return ids.get(id);
    }

    public static int toId(@NonNull Country country) {
        // Unknown has no map entry, so it is answered before the lookup; fromId turns this 0 back
        // into Unknown.
        if (country == Unknown) return 0;
        // Takes the first id linked to the country, so a new constant needs a put in the static
        // block before it can be converted.
        return ids.getKeySet(country).iterator().next();
    }

    public int toId() {
        return toId(this);
    }
}
