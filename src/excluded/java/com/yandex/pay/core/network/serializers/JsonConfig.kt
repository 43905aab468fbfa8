package com.yandex.pay.core.network.serializers

import kotlinx.serialization.json.JsonBuilder

/**
 * Builder settings for the serializer's Json instance.
 */
internal object JsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.e(true)
    }
}
