package app.cloud.upload

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import callback.ValueCallback
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Makes pictures smaller before they are stored or uploaded: JPEG at [level] quality, and
 * pictures read from a Uri scaled down to at most [maxSize] pixels on their longer side.
 */
class BitmapCompressor {

    /** Writes the bitmap, compressed, to path and hands the written file to callback. */
    fun compress(bitmap: Bitmap, path: String, callback: ValueCallback<File>) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeBytes(compress(bitmap).toByteArray())
        callback.accept(file)
    }

    object Decoder {
        /** The picture at uri, scaled down by powers of two to fit [maxSize]; null when it can't be read. */
        @JvmStatic
        fun decodeUri(activity: Activity, uri: Uri): Bitmap? {
            return try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxSize) {
                    sample *= 2
                }
                val options = BitmapFactory.Options().apply { inSampleSize = sample }
                activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    companion object {
        /** JPEG quality of compressed pictures. */
        @JvmField
        val level = 80

        /** Longest side, in pixels, of a picture decoded from a Uri. */
        @JvmField
        val maxSize = 2048

        @JvmField
        val compressor = BitmapCompressor()

        @JvmStatic
        fun compress(bitmap: Bitmap): ByteArrayOutputStream {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, level, out)
            return out
        }
    }
}
