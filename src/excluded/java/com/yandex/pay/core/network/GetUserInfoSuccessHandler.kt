/*
 * Acts as a function from ApiResponse to Unit, built from a UserInfo success callback and the API
 * service whose serializer it reads.
 */
package com.yandex.pay.core.network

import kotlin.reflect.typeOf
import models.ResponseWrapper
import models.UserInfo

internal class GetUserInfoSuccessHandler(
    private val onSuccess: (UserInfo) -> Unit,
    private val apiService: YPayApiImpl,
) : (ApiResponse) -> Unit {
    // Always ends in a NullPointerException; onSuccess is never reached.
    override fun invoke(it: ApiResponse) {
        apiService.serializer
        it.body
        typeOf<ResponseWrapper<UserInfo>>()
        throw NullPointerException()
    }
}
