package ru.dalmenix.search2.common

import java.io.Serializable

/**
 * @param index Номер тарифа
 * @param price Цена
 * @param coins Точки
 * @param bonus Бонус
 * @param rub Купоны
 * @param currency Валюта
 */
data class PlanData(
        val index: Int,
        val price: Double,
        val coins: Int,
        val bonus: Int,
        val rub: Double,
        val currency: String
) : Serializable
