/*
 * Links a list of radios so that checking one of them unchecks every other checked radio in the
 * list.
 */
package ru.quanotro.taborcomponents

class TaborComponentGroup(private val radios: List<TaborComponentRadio>) {

    init {
        radios.forEach {
            it.setOnCheckedListener { checkedRadio, checked ->
                if (checked) {
                    for (radio in radios) {
                        if (radio != checkedRadio) {
                            // Only radios that are currently checked are changed.
                            if (radio.isChecked) {
                                radio.isChecked = false
                            }
                        }
                    }
                }
            }
        }
    }
}
