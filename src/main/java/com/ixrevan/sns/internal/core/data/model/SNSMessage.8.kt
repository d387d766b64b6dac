package com.ixrevan.sns.internal.core.data.model

import com.ixrevan.sns.internal.log.Log
import com.ixrevan.sns.internal.log.LogTag
import com.ixrevan.sns.internal.log.Logs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal sealed class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        companion object {
            fun parse(json: Json, message: String): ServerMessage {
                try {
                    // Blank input is a normal "no content" case, so it returns Empty before
                    // decoding instead of reaching the catch and being logged as a parse error.
                    if (message.isBlank()) {
                        return Empty()
                    }

                    val msg = json.decodeFromString<Envelope>(message)

                    // The match is on the raw type string against each Type.type, not on the
                    // @SerialName values. Both strings must stay equal for a type to decode the
                    // same in either path.
                    return when (msg.type) {
                        Type.VERIFY_MOBILE_PHONE_TAN.type -> VerifyMobilePhoneTan()
                        Type.CANCEL_VERIFY_MOBILE_PHONE_TAN.type -> CancelVerifyMobilePhoneTan()
                        Type.STEP_CHANGE.type -> {
                            // An absent payload gives a StepChange with a null payload. A present
                            // but malformed one throws and ends in the catch.
                            StepChange(msg.payload?.let { json.decodeFromJsonElement(StepChange.Payload.serializer(), it) })
                        }
                        Type.COMPLETED.type -> {
                            Completed(msg.payload?.let { json.decodeFromJsonElement(Completed.Payload.serializer(), it) })
                        }
                        Type.MODERATOR_NAME.type -> {
                            val payload = msg.payload?.let { json.decodeFromJsonElement(ModeratorName.Payload.serializer(), it) }

                            // ModeratorName needs a payload. Without one the message becomes
                            // Unknown with its type kept, while the other payload-bearing types
                            // accept a null payload.
                            if (payload != null) {
                                ModeratorName(payload)
                            } else {
                                Unknown(msg.type)
                            }
                        }
                        Type.READY_FOR_SCREENSHOT.type -> {
                            ReadyForScreenshot(msg.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) })
                        }
                        Type.MAKE_SCREENSHOT.type -> {
                            MakeScreenshot(msg.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) })
                        }
                        Type.CANCEL_SCREENSHOT.type -> CancelScreenshot()
                        Type.UPDATE_REQUIRED_ID_DOCS.type -> UpdateRequiredIdDocs()
                        Type.APPLICANT_LEVEL_CHANGE.type -> {
                            ApplicantLevelChange(msg.payload?.let { json.decodeFromJsonElement(ApplicantLevelChange.Payload.serializer(), it) })
                        }
                        Type.APPLICANT_STATUS_CHANGE.type -> {
                            ApplicantStatusChange(msg.payload?.let { json.decodeFromJsonElement(ApplicantStatusChange.Payload.serializer(), it) })
                        }
                        Type.APPLICANT_ACTION_STATUS_CHANGE.type -> {
                            ApplicantActionStatusChange(msg.payload?.let { json.decodeFromJsonElement(ApplicantActionStatusChange.Payload.serializer(), it) })
                        }
                        Type.WELCOME.type -> Welcome()
                        Type.ADDED_ID_DOC.type -> AddedIdDoc(msg.payload?.let { json.decodeFromJsonElement(AddedIdDoc.Payload.serializer(), it) })
                        Type.APPLICANT_IMAGE_REVIEWED.type -> ApplicantImageReviewed(msg.payload?.let { json.decodeFromJsonElement(ApplicantImageReviewed.Payload.serializer(), it) })
                        Type.APPLICANT_QUEUE_STATUS.type -> ApplicantQueueStatus(msg.payload?.let { json.decodeFromJsonElement(ApplicantQueueStatus.Payload.serializer(), it) })
                        else -> {
                            // The whole raw message is logged at verbose level.
                            Log.v(LogTag.of(this), "unknown message: $message")
                            Unknown(msg.type)
                        }
                    }
                } catch (e: Exception) {
                    Logs.error(Log, LogTag.of(this), "Can't parse server message=$message", e)
                    return Unknown()
                }
            }
        }

        @Serializable
        enum class Type(val type: String) {
            @SerialName("moderatorName")
            MODERATOR_NAME("moderatorName"),

            @SerialName("completed")
            COMPLETED("completed"),

            @SerialName("readyForScreenshot")
            READY_FOR_SCREENSHOT("readyForScreenshot"),

            @SerialName("makeScreenshot")
            MAKE_SCREENSHOT("makeScreenshot"),

            @SerialName("cancelScreenshot")
            CANCEL_SCREENSHOT("cancelScreenshot"),

            @SerialName("updateRequiredIdDocs")
            UPDATE_REQUIRED_ID_DOCS("updateRequiredIdDocs"),

            @SerialName("stepChange")
            STEP_CHANGE("stepChange"),

            @SerialName("verifyMobilePhoneTan")
            VERIFY_MOBILE_PHONE_TAN("verifyMobilePhoneTan"),

            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),

            @SerialName("applicantStatusChange")
            APPLICANT_STATUS_CHANGE("applicantStatusChange"),

            @SerialName("applicantActionStatusChange")
            APPLICANT_ACTION_STATUS_CHANGE("applicantActionStatusChange"),

            @SerialName("applicantLevelChange")
            APPLICANT_LEVEL_CHANGE("applicantLevelChange"),

            @SerialName("addedIdDoc")
            ADDED_ID_DOC("addedIdDoc"),

            @SerialName("welcome")
            WELCOME("welcome"),

            @SerialName("applicantImageReviewed")
            APPLICANT_IMAGE_REVIEWED("applicantImageReviewed"),

            @SerialName("applicantQueueStatus")
            APPLICANT_QUEUE_STATUS("applicantQueueStatus"),

            @SerialName("unknown")
            UNKNOWN("unknown"),

            /**
             * Parse builds this only for blank input, never from a received type string.
             */
            @SerialName("empty")
            EMPTY("empty") // special message
        }

        @Serializable
        data class Unknown(val messageType: String? = null) : ServerMessage(Type.UNKNOWN)

        class Empty : ServerMessage(Type.EMPTY)
    }

    @Serializable
    open class ClientMessage(
        val type: Type
    ) : SNSMessage() {

        @Serializable
        enum class Type(val value: String) {
            @SerialName("userVisibilityState")
            USER_VISIBILITY_STATE("userVisibilityState"),

            @SerialName("screenshotMade")
            SCREENSHOT_MADE("screenshotMade"),

            @SerialName("couldNotMakeScreenshot")
            COULD_NOT_MAKE_SCREENSHOT("couldNotMakeScreenshot"),

            @SerialName("verifyMobilePhoneTanSuccess")
            VERIFY_MOBILE_PHONE_TAN_SUCCESS("verifyMobilePhoneTanSuccess"),

            /**
             * This is the same string as the server-side CANCEL_VERIFY_MOBILE_PHONE_TAN type.
             */
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),

            @SerialName("verifyMobilePhoneTanRequested")
            VERIFY_MOBILE_PHONE_TAN_REQUESTED("verifyMobilePhoneTanRequested"),

            @SerialName("verifyMobilePhoneTanRetryCode")
            VERIFY_MOBILE_PHONE_TAN_RETRY_CODE("verifyMobilePhoneTanRetryCode")
        }
    }
}
