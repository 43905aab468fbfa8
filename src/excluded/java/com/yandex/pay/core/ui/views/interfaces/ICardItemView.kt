/*
 * Describes a card list row: texts, a loading flag, a nullable image, a click handler and a
 * trailing accessory.
 */
package com.yandex.pay.core.ui.views.interfaces

import updating.UpdatingView

internal interface ICardItemView : UpdatingView<ICardItemView> {

    var title: String

    var subtitle: String

    var loading: Boolean

    var image: Int?

    var onClick: () -> Unit

    var accessoryType: AccessoryType

    enum class AccessoryType { None, Disclosure, Checkmark }
}
