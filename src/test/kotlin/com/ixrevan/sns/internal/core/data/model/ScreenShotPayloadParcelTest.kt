/*
 * Checks that ScreenShotPayload comes back equal, null field included, after writeToParcel and
 * CREATOR.createFromParcel; Robolectric provides a working Parcel in a JVM test.
 */
package com.ixrevan.sns.internal.core.data.model

import android.os.Parcel
import com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ScreenShotPayload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenShotPayloadParcelTest {

    @Test
    fun payloadComesBackThroughAParcel() {
        val payload = ScreenShotPayload("PASSPORT", null, "FRA", "IDENTITY", "SCREENSHOT")
        val parcel = Parcel.obtain()
        try {
            payload.writeToParcel(parcel, 0)
            // Reading starts where writing stopped, so the position is reset to 0 before the
            // payload is read back.
            parcel.setDataPosition(0)
            assertEquals(payload, ScreenShotPayload.CREATOR.createFromParcel(parcel))
        } finally {
            parcel.recycle()
        }
    }
}
