package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

internal sealed class SNSMessage {
    @Serializable
    internal open class ServerMessage(val type: Type) : SNSMessage() {
        internal class Empty : ServerMessage(Type.EMPTY)

        @Serializable
        internal data class ApplicantImageReviewed(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_IMAGE_REVIEWED) {
            /**
             * Both fields default to null, so a payload missing either key still decodes.
             */
            @Serializable
            data class Payload(
                val newToken: String? = null,
                val sessionId: String? = null
            )
        }

        @Serializable
        internal data class ApplicantQueueStatus(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_QUEUE_STATUS) {
            /**
             * Defaults let a payload with absent fields decode, leaving them null.
             */
            @Serializable
            data class Payload(
                val waitTimeSec: Long? = null,
                val queuePlace: Long? = null
            )
        }
    }

}
