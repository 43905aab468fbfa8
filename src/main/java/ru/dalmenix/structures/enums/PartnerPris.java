package ru.dalmenix.structures.enums;

// Приоритеты в поиске, что важнее в партнере
public enum PartnerPris
{
    /**
     * There is no Unknown value; declaration order fixes ordinal() and values() iteration.
     */
    Figure, // фигура
    PrettyFace, // симпатичная внешность
    Mind, // интеллект
    Character, // характер
    Sex // секс
}
