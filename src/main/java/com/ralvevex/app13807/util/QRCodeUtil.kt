/*
 * Encodes a string as a square QR code with ZXing at the highest error-correction level. It paints
 * set modules in the given colour and all others white. Any exception during encoding is logged
 * and the function returns null.
 */
package com.ralvevex.app13807.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.nio.charset.Charset

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hints = HashMap<EncodeHintType, Any>()
    // Level H lets roughly 30% of the codewords be recovered if the printed code is damaged.
    hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
    try {
        val writer = MultiFormatWriter()
        val bitMatrix = writer.encode(String(qrCodeData.toByteArray(charset("UTF-8")),
                Charset.forName("UTF-8")),
                BarcodeFormat.QR_CODE, size, size, hints)
        // The width and height are read back from the matrix because it can come out larger than
        // the requested size.
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Pixels are stored row-major at y*width+x. For example, with width 200, the
                // module at (5, 2) goes to index 405.
                pixels[offset + x] = if (bitMatrix[x, y]) brandColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    } catch (e: Exception) {
        Log.e("QrGenerate", e.message)
    }
    return null
}
