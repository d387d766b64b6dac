package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

// This part of SNSMessage holds the client message classes nested in ClientMessage.
// Used here, declared in other parts:
//   enum class ClientMessage.Type
sealed class SNSMessage {

    /**
     * Open so the nested messages below can extend it; each passes one fixed Type and adds no
     * fields, so type is its only serialized data.
     */
    @Serializable
    open class ClientMessage(
        val type: Type,
    ): SNSMessage() {

        @Serializable
        class CouldNotMakeScreenshot : ClientMessage(Type.COULD_NOT_MAKE_SCREENSHOT)

        @Serializable
        class VerifyMobilePhoneTanSuccess: ClientMessage(Type.VERIFY_MOBILE_PHONE_TAN_SUCCESS)

        @Serializable
        class CancelVerifyMobilePhoneTan: ClientMessage(Type.CANCEL_VERIFY_MOBILE_PHONE_TAN)

        @Serializable
        class VerifyMobilePhoneTanRequested: ClientMessage(Type.VERIFY_MOBILE_PHONE_TAN_REQUESTED)

        @Serializable
        class VerifyMobilePhoneTanRetryCode: ClientMessage(Type.VERIFY_MOBILE_PHONE_TAN_RETRY_CODE)

    }

}
