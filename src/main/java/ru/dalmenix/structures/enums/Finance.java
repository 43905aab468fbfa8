package ru.dalmenix.structures.enums;

// Финансовое положение
public enum Finance
{
    /**
     * Unknown is first; the rest run from no work up to high income.
     */
    Unknown, // финансовое положение неизвестно
    NotWork, // не работаю
    ChangeableEarnings, // непостоянно зарабатываю
    SmallRegularIncome, // небольшой постоянный заработок
    StableAverageIncome, // стабильный средний заработок
    HighIncome // высокий доход
}
