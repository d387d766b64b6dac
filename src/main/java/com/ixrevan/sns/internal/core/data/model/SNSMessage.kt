package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

sealed class SNSMessage {


    /**
     * Each subclass fixes type in its constructor, so a subclass instance always carries the Type
     * that matches its class.
     */
    @Serializable
    open class ServerMessage(
        internal val type: Type
    ) : SNSMessage() {

        class Empty : ServerMessage(type = Type.EMPTY)

        companion object

        @Serializable
        class CancelVerifyMobilePhoneTan : ServerMessage(type = Type.CANCEL_VERIFY_MOBILE_PHONE_TAN) {
            companion object
        }

        @Serializable
        class VerifyMobilePhoneTan : ServerMessage(type = Type.VERIFY_MOBILE_PHONE_TAN) {
            companion object
        }

        /**
         * Both payload and applicantCompleted default to null, so a message lacking either field
         * still decodes.
         */
        @Serializable
        class Completed(
            val payload: Payload? = null
        ) : ServerMessage(type = Type.COMPLETED) {

            companion object

            @Serializable
            data class Payload(
                val applicantCompleted: Boolean? = null
            ) {
                companion object
            }
        }


    }

}
