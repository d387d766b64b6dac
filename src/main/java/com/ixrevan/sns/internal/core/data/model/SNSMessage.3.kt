package com.ixrevan.sns.internal.core.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

sealed class SNSMessage {

    @Serializable
    data class ClientMessage(
        val type: Type,
        val payload: ClientPayload? = null,
    ) : SNSMessage()

    @Serializable
    open class ServerMessage(
        val type: Type,
    ) : SNSMessage() {

        class Empty : ServerMessage(Type.EMPTY)

        @Serializable
        data class ScreenShotPayload(
            var type: String? = "",
            var idDocSubType: String? = "",
            var country: String? = "",
            var idDocSetType: String? = "",
            var variant: String? = ""
        ) : Parcelable {

            @Suppress("MemberVisibilityCanBePrivate")
            @Serializable
            enum class Variant(val value: String) {
                SCREENSHOT("SCREENSHOT"),
                UPLOAD("UPLOAD")
            }

            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes fields in constructor order. createFromParcel reads them back by position, so
             * reordering or adding a field must change both together.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(idDocSubType)
                parcel.writeString(country)
                parcel.writeString(idDocSetType)
                parcel.writeString(variant)
            }

            /**
             * The companion must be named CREATOR, because Android finds a Parcelable's creator
             * through that static field name.
             */
            companion object CREATOR : Parcelable.Creator<ScreenShotPayload> {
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
    }

}
