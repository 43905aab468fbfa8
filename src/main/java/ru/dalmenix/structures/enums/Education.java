package ru.dalmenix.structures.enums;

// Образование
public enum Education
{
    /**
     * Unknown comes first, so it has ordinal 0 and is values()[0].
     */
    Unknown, // образование неизвестно
    School, // среднее
    Middle, // средне-специальное
    MiddleProf, // среднее профессиональное
    IncompleteHigher, // неполное высшее
    Higher, // высшее
    SomeHighers, // два и более высших
    Academic // ученая степень

}
