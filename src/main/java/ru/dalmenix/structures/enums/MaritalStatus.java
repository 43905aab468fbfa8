package ru.dalmenix.structures.enums;

// Семейный статус
public enum MaritalStatus
{
    /**
     * Each comment gives the male and female forms of one status.
     */
    Single, // Холост / Не замужем
    Married, // Женат / Замужем
    Divorced, // Разведен / Разведена
    Widow, // Вдовец / Вдова
    CivilMarriage, // Гражданский брак
    Meet // Встречаюсь / Встречаюсь
}
