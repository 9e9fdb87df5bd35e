/*
 * Robolectric MediaRecorder shadow whose stop, after the normal shadow stop, writes 4096 zero
 * bytes to the output path and creates any missing folders.
 */
package com.ralvevex.app13807.run

import android.media.MediaRecorder

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

import java.io.File

/**
 * The phone's microphone (Robolectric records nothing): a recording that the app makes with MediaRecorder leaves a
 * file of silence at its output path when it stops. Set for every run in robolectric.properties.
 */
@Implements(MediaRecorder::class)
class PhoneMicrophone : ShadowMediaRecorder() {
    @Implementation
    public override fun stop() {
        super.stop()
        // Skipped when no output path was set; an existing file is overwritten.
        outputPath?.let { File(it).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(4096)) }
    }
}
