/*
 * Feeds raw frames through ServerMessage.parse with a Json that ignores unknown keys: payloads
 * decode into their classes, every Type string maps back to its Type, and unreadable frames become
 * Empty or Unknown rather than throwing.
 */
package com.ixrevan.sns.internal.core.data.model

import com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerMessageParseTest {

    private val json = Json { ignoreUnknownKeys = true }

    private fun parse(frame: String) = ServerMessage.parse(json, frame)

    @Test
    fun framesWithPayloadsDecodeIntoTheirClasses() {
        assertEquals(
            ServerMessage.ApplicantStatusChange(ServerMessage.ApplicantStatusChange.Payload("s1", "pending", "t1")),
            parse("""{"type":"applicantStatusChange","payload":{"sessionId":"s1","status":"pending","newToken":"t1"}}""")
        )
        // The extra key decodes only because this Json ignores unknown keys.
        assertEquals(
            ServerMessage.MakeScreenshot(ServerMessage.ScreenShotPayload("ID_CARD", "FRONT_SIDE", "DEU", "IDENTITY", "UPLOAD")),
            parse("""{"type":"makeScreenshot","payload":{"type":"ID_CARD","idDocSubType":"FRONT_SIDE","country":"DEU","idDocSetType":"IDENTITY","variant":"UPLOAD","extra":1}}""")
        )
        assertEquals(
            ServerMessage.ModeratorName(ServerMessage.ModeratorName.Payload("Ann")),
            parse("""{"type":"moderatorName","payload":{"name":"Ann"}}""")
        )
        // For stepChange, a frame with no payload key still decodes, to a null payload.
        assertEquals(
            ServerMessage.StepChange(null),
            parse("""{"type":"stepChange"}""")
        )
    }

    @Test
    fun everyTypeStringComesBackAsThatType() {
        // UNKNOWN and EMPTY are left out here; the last test reaches them through unreadable
        // frames.
        val received = ServerMessage.Type.values().filter {
            it != ServerMessage.Type.UNKNOWN && it != ServerMessage.Type.EMPTY
        }
        for (type in received) {
            assertEquals(type.type, type, parse("""{"type":"${type.type}","payload":{}}""").type)
        }
    }

    @Test
    fun framesThatCannotBeReadGiveEmptyOrUnknown() {
        assertTrue(parse(" ") is ServerMessage.Empty)
        assertEquals(ServerMessage.Unknown("somethingNew"), parse("""{"type":"somethingNew","payload":{}}"""))
        // Unlike stepChange, moderatorName without a payload gives Unknown, which keeps the type
        // string.
        assertEquals(ServerMessage.Unknown("moderatorName"), parse("""{"type":"moderatorName"}"""))
        // Broken JSON, and a payload field of the wrong shape, both give Unknown with no type
        // string.
        assertEquals(ServerMessage.Unknown(), parse("""{"type":"stepChange","payload":"""))
        assertEquals(ServerMessage.Unknown(), parse("""{"type":"stepChange","payload":{"idDocSetType":[1]}}"""))
    }
}
