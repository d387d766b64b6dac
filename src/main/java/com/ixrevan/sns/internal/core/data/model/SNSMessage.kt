/*
 * Models the messages exchanged with a server as a sealed hierarchy, with incoming ServerMessage
 * subclasses and outgoing ClientMessage subclasses, each tagged with its own Type. Incoming text
 * goes through ServerMessage.parse, which decodes an envelope, matches its type string against the
 * Type wire strings and decodes the payload object into the chosen subclass with the caller's Json
 * instance. Blank, unrecognised or undecodable input comes back as Empty or Unknown instead of
 * throwing, so callers always get a ServerMessage to branch on. Client messages are built directly
 * or through factories, and their serial names supply the wire strings. ScreenShotPayload is also
 * Parcelable, written by hand, so it can be passed through Android Parcels.
 */
package com.ixrevan.sns.internal.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.log.Log
import com.ixrevan.sns.internal.log.LogTag
import com.ixrevan.sns.internal.log.Logs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Being sealed, every direct subtype is declared here, so a when over SNSMessage can check that it
 * covers each case.
 */
internal sealed class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        companion object {
            /**
             * Returns a message for any input and catches every Exception. For example,
             * {"type":"stepChange","payload":{"idDocSetType":"X"}} becomes
             * StepChange(Payload("X")), while a type string that matches no branch becomes Unknown
             * with that string.
             */
            fun parse(json: Json, message: String): ServerMessage {
                try {
                    // Blank input, such as an empty or whitespace-only frame, short-circuits to
                    // Empty before any JSON decoding is attempted.
                    if (message.isBlank()) {
                        return Empty()
                    }

                    // Only the envelope is decoded at first. Its payload stays a raw JSON element
                    // until the type is known, because each type has a different payload class.
                    val msg = json.decodeFromString<Envelope>(message)

                    // Matching is done on the plain strings held in each Type's constructor
                    // argument, not on the serial names. Both must agree when a type is added, and
                    // a new type also needs a branch here, or it falls to Unknown.
                    return when (msg.type) {
                        Type.VERIFY_MOBILE_PHONE_TAN.type -> VerifyMobilePhoneTan()
                        Type.CANCEL_VERIFY_MOBILE_PHONE_TAN.type -> CancelVerifyMobilePhoneTan()
                        // When the envelope has no payload, the message is still built, with a
                        // null payload. Consumers must handle that null. This pattern repeats in
                        // every payload-carrying branch except ModeratorName.
                        Type.STEP_CHANGE.type -> {
                            StepChange(msg.payload?.let { json.decodeFromJsonElement(StepChange.Payload.serializer(), it) })
                        }
                        Type.COMPLETED.type -> {
                            Completed(msg.payload?.let { json.decodeFromJsonElement(Completed.Payload.serializer(), it) })
                        }
                        Type.MODERATOR_NAME.type -> {
                            val payload = msg.payload?.let { json.decodeFromJsonElement(ModeratorName.Payload.serializer(), it) }

                            // ModeratorName requires a non-null payload, so a moderatorName
                            // message without one is reported as Unknown carrying its type string
                            // rather than failing.
                            if (payload != null) {
                                ModeratorName(payload)
                            } else {
                                Unknown(msg.type)
                            }
                        }
                        // Both screenshot messages share ScreenShotPayload, so one decoder serves
                        // READY_FOR_SCREENSHOT and MAKE_SCREENSHOT.
                        Type.READY_FOR_SCREENSHOT.type -> {
                            ReadyForScreenshot(msg.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) })
                        }
                        Type.MAKE_SCREENSHOT.type -> {
                            MakeScreenshot(msg.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) })
                        }
                        // These types carry no data, so any payload present in the envelope is
                        // ignored.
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
                            // An unrecognised type is logged only at verbose level with the full
                            // raw message, and it keeps the type string so callers can still tell
                            // which message arrived.
                            Log.v(LogTag.of(this), "unknown message: $message")
                            Unknown(msg.type)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure lands here, whether the envelope or a payload is malformed. The
                    // error is logged and Unknown is returned with a null messageType, which
                    // distinguishes a parse failure from an unrecognised type.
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

            /**
             * UNKNOWN and EMPTY are produced locally by parse rather than by matching an incoming
             * type.
             */
            @SerialName("unknown")
            UNKNOWN("unknown"),

            /**
             * Only the blank-input branch of parse produces EMPTY.
             */
            @SerialName("empty")
            EMPTY("empty") // special message
        }

        /**
         * messageType is null when parsing failed and holds the received type string when the type
         * was simply not recognised.
         */
        @Serializable
        data class Unknown(val messageType: String? = null) : ServerMessage(Type.UNKNOWN)

        class Empty : ServerMessage(type = Type.EMPTY)

        /**
         * Classes without data still declare an empty companion object, so static-style members or
         * extensions can be attached to them.
         */
        @Serializable
        class CancelVerifyMobilePhoneTan : ServerMessage(type = Type.CANCEL_VERIFY_MOBILE_PHONE_TAN) {
            companion object
        }

        @Serializable
        class VerifyMobilePhoneTan : ServerMessage(type = Type.VERIFY_MOBILE_PHONE_TAN) {
            companion object
        }

        /**
         * applicantCompleted is nullable and defaults to null. A missing payload and a payload
         * without the flag both leave the value unknown, not false.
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

        /**
         * Unlike the other payload-carrying messages, payload here is non-nullable with no
         * default, which is why parse falls back to Unknown when it is absent.
         */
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

        /**
         * Fields missing from the JSON default to an empty string, but a value read back from a
         * Parcel can be null, so consumers must handle both. The fields are var and can be changed
         * after decoding.
         */
        @Serializable
        data class ScreenShotPayload(
            var type: String? = "",
            var idDocSubType: String? = "",
            var country: String? = "",
            var idDocSetType: String? = "",
            var variant: String? = ""
        ) : Parcelable {

            /**
             * Variant lists the two accepted spellings of the variant string. The field itself
             * stays a String, so any other value decodes without error.
             */
            @Suppress("MemberVisibilityCanBePrivate")
            @Serializable
            enum class Variant(val value: String) {
                SCREENSHOT("SCREENSHOT"),
                UPLOAD("UPLOAD")
            }

            /**
             * Zero declares that the parcel holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Write order must exactly match the read order in createFromParcel. Reordering either
             * side silently swaps fields, for example country with idDocSetType.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(idDocSubType)
                parcel.writeString(country)
                parcel.writeString(idDocSetType)
                parcel.writeString(variant)
            }

            /**
             * Android locates the creator through a static field named CREATOR, which this named
             * companion object supplies.
             */
            companion object CREATOR : Parcelable.Creator<ScreenShotPayload> {
                /**
                 * Reads the five strings back in the order they were written and passes them
                 * positionally to the constructor.
                 */
                override fun createFromParcel(parcel: Parcel): ScreenShotPayload {
                    return ScreenShotPayload(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ScreenShotPayload?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Serializable
        class CancelScreenshot : ServerMessage(Type.CANCEL_SCREENSHOT)

        @Serializable
        class UpdateRequiredIdDocs : ServerMessage(Type.UPDATE_REQUIRED_ID_DOCS)

        /**
         * idDocSetType names the step the flow has moved to. It is null when the payload or the
         * field is missing.
         */
        @Serializable
        data class StepChange(
            val payload: Payload? = null,
        ) : ServerMessage(Type.STEP_CHANGE) {

            @Serializable
            data class Payload(
                val idDocSetType: String? = null,
            )
        }

        /**
         * Status fields are kept as raw strings. newToken, when present, carries a replacement
         * token sent along with the status change.
         */
        @Serializable
        data class ApplicantStatusChange(
            val payload: Payload? = null,
        ) : ServerMessage(Type.APPLICANT_STATUS_CHANGE) {

            @Serializable
            data class Payload(
                val sessionId: String? = null,
                val status: String? = null,
                val newToken: String? = null,
            )
        }

        /**
         * Its payload has the same fields as ApplicantStatusChange but is a separate class, so the
         * two can be decoded and changed independently.
         */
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

            @Serializable
            data class Payload(val levelName: String? = null, val newToken: String? = null)
        }

        /**
         * Both identifiers are optional. A message without a payload still yields AddedIdDoc with
         * a null payload.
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
        class Welcome : ServerMessage(Type.WELCOME)

        /**
         * This message and ApplicantQueueStatus are marked internal explicitly, which matches the
         * visibility of the sealed parent.
         */
        @Serializable
        internal data class ApplicantImageReviewed(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_IMAGE_REVIEWED) {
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
             * Both values are Longs so that large JSON numbers decode without overflow.
             * waitTimeSec is, by its name, in seconds, and either value may be null when absent.
             */
            @Serializable
            data class Payload(
                val waitTimeSec: Long? = null,
                val queuePlace: Long? = null
            )
        }
    }

    @Serializable
    open class ClientMessage(
        val type: Type,
    ): SNSMessage() {

        /**
         * The value strings repeat the serial names. Only the serial names affect serialization,
         * so keep the two equal.
         */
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

            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),

            @SerialName("verifyMobilePhoneTanRequested")
            VERIFY_MOBILE_PHONE_TAN_REQUESTED("verifyMobilePhoneTanRequested"),

            @SerialName("verifyMobilePhoneTanRetryCode")
            VERIFY_MOBILE_PHONE_TAN_RETRY_CODE("verifyMobilePhoneTanRetryCode")
        }

        /**
         * The payload holds a plain string instead of the Visibility enum, so callers should build
         * it through the factories below to get a valid value.
         */
        @Serializable
        class UserVisibilityState(val payload: Payload) : ClientMessage(Type.USER_VISIBILITY_STATE) {
            @Serializable
            data class Payload(val visibilityState: String)

            @Serializable
            enum class Visibility(val value: String) {
                @SerialName("visible")
                VISIBLE("visible"),

                @SerialName("hidden")
                HIDDEN("hidden")
            }

            /**
             * createVisible produces a payload with visibilityState "visible", and createHidden
             * one with "hidden", both taken from the Visibility enum values.
             */
            companion object {

                fun createVisible(): UserVisibilityState =
                    UserVisibilityState(
                        Payload(Visibility.VISIBLE.value)
                    )

                fun createHidden(): UserVisibilityState =
                    UserVisibilityState(
                        Payload(Visibility.HIDDEN.value)
                    )
            }
        }

        /**
         * imageId is nullable, so the message can be sent even when no image id is available.
         */
        @Serializable
        data class ScreenshotMade(val payload: Payload) : ClientMessage(Type.SCREENSHOT_MADE) {
            @Serializable
            data class Payload(@SerialName("imageId") val imageId: String? = null)
        }

        /**
         * This and the following client messages carry no payload. Only their type identifies
         * them.
         */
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
