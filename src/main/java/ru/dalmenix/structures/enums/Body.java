package ru.dalmenix.structures.enums;

// Описание тела/фигуры
public enum Body
{
    /**
     * Unknown comes first, so it has ordinal 0; reordering shifts every ordinal.
     */
    Unknown, // неизвестно
    Normal, // обычное телосложение
    Thin, // худой
    Slim, // стройный
    Sport, // спортивный
    Muscular, // мускулистый
    Dense, // плотный
    Fat, // полный
    VeryFat // дородный
}
