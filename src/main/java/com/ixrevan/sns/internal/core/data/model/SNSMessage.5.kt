package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

sealed class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        class Empty : ServerMessage(Type.EMPTY)

        @Serializable
        data class ApplicantActionStatusChange(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_ACTION_STATUS_CHANGE) {

            @Serializable
            data class Payload(val sessionId: String? = null, val status: String? = null, val newToken: String? = null)
        }

        @Serializable
        data class ApplicantLevelChange(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_LEVEL_CHANGE) {

            /**
             * Unlike levelName, newToken has no default, so with default Json settings decoding
             * fails when the key is missing; an explicit null is accepted.
             */
            @Serializable
            data class Payload(val levelName: String? = null, val newToken: String?)
        }
    }
}
