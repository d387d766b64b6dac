package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class SNSMessage {
    @Serializable
    open class ClientMessage(val type: Type) : SNSMessage() {
        @Serializable
        enum class Type {
            USER_VISIBILITY_STATE,
            SCREENSHOT_MADE,
        }

        @Serializable
        class UserVisibilityState(val payload: Payload) : ClientMessage(Type.USER_VISIBILITY_STATE) {
            @Serializable
            data class Payload(val visibilityState: String)

            @Serializable
            enum class Visibility(val value: String) {
                /**
                 * Keep SerialName and value identical: value fills the payload string, SerialName
                 * encodes the enum itself.
                 */
                @SerialName("visible")
                VISIBLE("visible"),

                @SerialName("hidden")
                HIDDEN("hidden")
            }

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

        @Serializable
        data class ScreenshotMade(val payload: Payload) : ClientMessage(Type.SCREENSHOT_MADE) {
            @Serializable
            data class Payload(@SerialName("imageId") val name: String? = null)
        }
    }

}
