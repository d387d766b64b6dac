package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The raw frame that the server sends: [ServerMessage.parse][SNSMessage.ServerMessage.parse]
 * decodes this first, matches [type] against each Type's string and then decodes [payload], which
 * a frame may leave out, into that type's payload class.
 */
@Serializable
internal data class Envelope(
    val type: String,
    val payload: JsonElement? = null
)
