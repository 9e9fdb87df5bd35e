/*
 * Records microphone audio into an AAC-encoded MPEG-4 file through a fluent setter chain. Set the
 * output path, optionally set a duration cap, then call startRecording and stopRecording. Each
 * start creates a new MediaRecorder, which stays in recorder until stopRecording releases it and
 * clears the field.
 */
package com.ralvevex.app13807.util

import android.media.MediaRecorder
import timber.log.Timber
import java.io.File
import java.io.IOException

class AudioRecorderHelper {

    private var outputFilePath: String? = null
    /**
     * -1 means no limit; any other value is passed to setMaxDuration as milliseconds.
     */
    private var maxDurationMs = -1
    private var recorder: MediaRecorder? = null

    fun setOutputFilePath(filePath: String): AudioRecorderHelper {
        outputFilePath = filePath
        return this
    }

    fun setMaxDuration(maxDuration: Int): AudioRecorderHelper {
        maxDurationMs = maxDuration
        return this
    }

    fun startRecording() {
        if(outputFilePath == null) {
            throw IllegalStateException("Please call setOutputFilePath(String filePath)")
        }
        recorder = MediaRecorder()
        recorder?.let {
            // The setters run in the order source, format, encoder, output file, which
            // MediaRecorder requires before prepare.
            it.setAudioSource(MediaRecorder.AudioSource.MIC)
            it.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            it.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            it.setOutputFile(outputFilePath)
            if(maxDurationMs != -1) {
                it.setMaxDuration(maxDurationMs)
            }

            try {
                it.prepare()
            } catch(ex: IOException) {
                Timber.e("prepare() failed")
                // If prepare fails, recording is not started and the failure is only logged.
                return
            }

            it.start()
        }
    }

    fun stopRecording() {
        recorder?.let {
            try {
                it.stop()
            } catch(ex: RuntimeException) {
                // stop throws when no valid data was captured, for example when it is called right
                // after start, so the partial output file is deleted.
                File(outputFilePath).delete()
            } finally {
                it.release()
                recorder = null
            }
        }
    }
}
