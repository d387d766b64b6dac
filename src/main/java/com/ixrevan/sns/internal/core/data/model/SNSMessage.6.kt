package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

sealed class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        class Empty : ServerMessage(Type.EMPTY)

        /**
         * Payload and its fields default to null, so messages missing them still deserialize.
         */
        @Serializable
        data class AddedIdDoc(val payload: Payload? = null) : ServerMessage(Type.ADDED_ID_DOC) {

            @Serializable
            data class Payload(
                val imageId: String? = null,
                val sessionId: String? = null,
            )

        }

        @Serializable
        class Welcome() : ServerMessage(Type.WELCOME)

    }

}
