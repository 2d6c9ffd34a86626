/*
 * Posts a tab name to tab/click, sending null as an empty string; the raw reply goes to a callback
 * that ignores it.
 */
package com.galvivo.request.utils

import api.ApiClient
import okhttp3.FormBody

/**
 * Reports the app's clicks to the backend.
 */
class ClickTracker {
    companion object {
        fun reportTabClick(name: String?) {
            val body = FormBody.Builder().add("name", name ?: "").build()
            ApiClient.send(ApiClient.url("tab/click").build(), body, { it }, RequestCallback<ByteArray>())
        }
    }
}
