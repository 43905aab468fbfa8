/*
 * Reads whether the blank-photo message setting is on: makeRequest targets the messages
 * blank_photo_settings path, and parseResponse copies the "enable" flag into enable, which stays
 * false until then.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetWithoutPhotoMessagesSettingsCommand : TaborCommand {

  var enable: Boolean = false
    private set

  override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.create("/messages/blank_photo_settings")

  override fun parseResponse(response: TaborHttpResponse) {
    val main = SafeJsonObject(response.body)
    enable = main.getBoolean("enable")
  }
}
