package app.media

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/** Small file helpers of the theme and image screens. */
class FileHelper {
    companion object {
        /** Writes the bytes over the file; false when that fails. */
        fun writeBytes(file: File, bytes: ByteArray): Boolean = try {
            file.writeBytes(bytes)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }

        /** A content URI of the app's FileProvider (authority "<package>.fileprovider") for the file. */
        fun getUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

        /** All bytes behind a content URI. */
        fun readInputStream(context: Context, uri: Uri): ByteArray =
            context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

        /** True when the file exists or was created, with its folders. */
        fun createFileIfNeeded(file: File): Boolean = try {
            file.exists() || (file.parentFile?.let { it.exists() || it.mkdirs() } ?: true) && file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
