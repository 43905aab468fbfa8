package ru.dalmenix.search2.dao

/**
 * The paid services whose price options PricingRepository.getCostsByType hands out.
 */
enum class ServiceType {
    Vip, WriteMe, VelsaVikByCities, VelsaVikByCountry, ProfileUp, FastFenbefen
}
