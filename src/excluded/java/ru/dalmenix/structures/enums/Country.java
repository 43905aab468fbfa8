package ru.dalmenix.structures.enums;

import org.quanotro.utils.TwoOrderedMap;

// код страны
public enum Country
{
    Unknown, // неизвестно
    Abkhazia, // Абхазия
    Armenia, // Армения
    Azerbaijan, // Азербайджан
    Belarus, // Беларусь
    Bulgaria, // Болгария
    CzechRepublic, // Чехия [Чешская республика]
    Estonia, // Эстония
    France, // Франция
    Georgia, // Грузия
    Germany, // Германия
    Israel, // Израиль
    Italy, // Италия
    Kazakhstan, // Казахстан
    Kyrgyzstan, // Кыргызстан
    Latvia, // Латвия
    Lithuania, // Литва
    Moldova, // Молдавия
    Poland, // Польша
    Russia, // Россия
    Tajikistan, // Таджикистан
    Turkmenistan, // Туркменистан
    Ukraine, // Украина
    UnitedKingdom, // Соединенное королевство [Великобритания]
    UnitedStates, // США [Соединенные Штаты Америки]
    Uzbekistan; // Узбекистан

    /**
     * Maps country ids to constants. toId reads it in reverse, taking the key stored for a given
     * constant.
     */
    private static final TwoOrderedMap<Integer, Country> ids = new TwoOrderedMap<>();
    static
    {
        // Unknown is never put here, so no id maps to it. Each other constant needs exactly one
        // entry, or toId cannot find its id.
        ids.put(81, Azerbaijan); // Азербайджан
        ids.put(245, Armenia); // Армения
        ids.put(248, Belarus); // Беларусь
        ids.put(428, Bulgaria); // Болгария
        ids.put(616, UnitedKingdom); // Соединенное королевство [Великобритания]
        ids.put(1012, Germany); // Германия
        ids.put(1280, Georgia); // Грузия
        ids.put(1393, Israel); // Израиль
        ids.put(1786, Italy); // Италия
        ids.put(1894, Kazakhstan); // Казахстан
        ids.put(2303, Kyrgyzstan); // Кыргызстан
        ids.put(2448, Latvia); // Латвия
        ids.put(2514, Lithuania); // Литва
        ids.put(2788, Moldova); // Молдавия
        ids.put(2897, Poland); // Польша
        ids.put(3159, Russia); // Россия
        ids.put(5681, UnitedStates); // США [Соединенные Штаты Америки]
        ids.put(9575, Tajikistan); // Таджикистан
        ids.put(9638, Turkmenistan); // Туркменистан
        ids.put(9787, Uzbekistan); // Узбекистан
        ids.put(9908, Ukraine); // Украина
        ids.put(10668, France); // Франция
        ids.put(10874, CzechRepublic); // Чехия [Чешская республика]
        ids.put(10875, Abkhazia); // Абхазия
        ids.put(10968, Estonia); // Эстония
    }

    /**
     * Any id missing from the table, including 0, yields Unknown, so this never returns null.
     * Example: fromId(3159) gives Russia, while fromId(1) gives Unknown.
     */
    public static Country fromId(int id)
    {
        if(!ids.containsKey(id))
            return Unknown;
        return ids.get(id);
    }

    /**
     * Unknown maps to 0, which fromId turns back into Unknown. A new constant must be added to the
     * static table before it is passed here, since its id is read from that table.
     */
    public static int toId(Country country)
    {
        if(country == Unknown) return 0;
        return ids.getKeySet(country).iterator().next();
    }
}
