package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

abstract class SNSMessage {

    @Serializable
    open class ServerMessage(
        @SerialName("type") val type: Type
    ) : SNSMessage() {

        class Empty : ServerMessage(Type.EMPTY)

        @Serializable
        data class ModeratorName(
            @SerialName("payload")
            val payload: Payload,
        ) : ServerMessage(Type.MODERATOR_NAME) {
            @Serializable
            data class Payload(
                @SerialName("name")
                val name: String? = null
            )
        }

        /**
         * Payload defaults to null, so a message without a "payload" field still decodes.
         */
        @Serializable
        data class ReadyForScreenshot(
            @SerialName("payload")
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(Type.READY_FOR_SCREENSHOT)

        @Serializable
        data class MakeScreenshot(
            @SerialName("payload")
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(Type.MAKE_SCREENSHOT)
    }
}
