package app.regmodel

import ru.dalmenix.search2.data.enums.QuasaRex

/**
 * A pending choice of how a code is sent: the number it goes to and the methods offered, in the
 * order they are shown.
 */
data class MethodChoiceData(val phone: String, val methods: List<QuasaRex>)
