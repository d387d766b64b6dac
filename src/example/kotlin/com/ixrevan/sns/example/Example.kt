/*
 * Runs the message model outside the app: each line read from standard input goes through
 * ServerMessage.parse and is printed with its type, then eight client messages are encoded with
 * the same Json and printed.
 */
package com.ixrevan.sns.example

import com.ixrevan.sns.internal.core.data.model.SNSMessage.ClientMessage
import com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Uses the message model as the SDK does: reads server frames from standard input, one JSON
 * object a line, and prints each one's type and parsed message; then prints the JSON of each
 * client message that the app can send back.
 */
fun main() {
    // With ignoreUnknownKeys, frames may carry fields that the payload classes don't declare.
    val json = Json { ignoreUnknownKeys = true }

    // generateSequence stops at the first null from readLine, so the loop ends at end of input.
    generateSequence(::readLine).forEach { frame ->
        val message = ServerMessage.parse(json, frame)
        println("${message.type}: $message")
    }

    listOf(
        json.encodeToString(ClientMessage.UserVisibilityState.createVisible()),
        json.encodeToString(ClientMessage.UserVisibilityState.createHidden()),
        json.encodeToString(ClientMessage.ScreenshotMade(ClientMessage.ScreenshotMade.Payload("image-1"))),
        json.encodeToString(ClientMessage.CouldNotMakeScreenshot()),
        json.encodeToString(ClientMessage.VerifyMobilePhoneTanSuccess()),
        json.encodeToString(ClientMessage.CancelVerifyMobilePhoneTan()),
        json.encodeToString(ClientMessage.VerifyMobilePhoneTanRequested()),
        json.encodeToString(ClientMessage.VerifyMobilePhoneTanRetryCode())
    ).forEach(::println)
}
