/*
 * Pins the exact JSON that the default, unconfigured Json writes for client messages: a type
 * string, plus a payload object when the message carries one.
 */
package com.ixrevan.sns.internal.core.data.model

import com.ixrevan.sns.internal.core.data.model.SNSMessage.ClientMessage
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ClientMessageJsonTest {

    @Test
    fun clientMessagesEncodeToTheirWireForm() {
        assertEquals(
            """{"type":"userVisibilityState","payload":{"visibilityState":"visible"}}""",
            Json.encodeToString(ClientMessage.UserVisibilityState.createVisible())
        )
        assertEquals(
            """{"type":"userVisibilityState","payload":{"visibilityState":"hidden"}}""",
            Json.encodeToString(ClientMessage.UserVisibilityState.createHidden())
        )
        assertEquals(
            """{"type":"screenshotMade","payload":{"imageId":"img-7"}}""",
            Json.encodeToString(ClientMessage.ScreenshotMade(ClientMessage.ScreenshotMade.Payload("img-7")))
        )
        // The expected output has no payload key at all, rather than payload set to null, for a
        // message that carries no payload.
        assertEquals(
            """{"type":"cancelVerifyMobilePhoneTan"}""",
            Json.encodeToString(ClientMessage.CancelVerifyMobilePhoneTan())
        )
    }
}
