/*
 * Fetches a remote file once and keeps it in the app's private downloads folder. downloadFile
 * derives a local name from the URL and hands back an existing copy if one is there. Otherwise it
 * calls ApiService.downloadFile and streams the body to disk through saveFile on the IO
 * dispatcher. Results reach the caller only through the callbacks: onStart runs first, then
 * onSuccess or onError.
 */
package com.elvinix.android.api

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class FileDownloader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: ApiService
) {
    private val outputFolder = File(context.filesDir, "downloads")

    suspend fun downloadFile(
        fileUrl: String, onStart: () -> Unit, onSuccess: (File) -> Unit, onError: (String) -> Unit
    ) {
        try {
            onStart()
            val fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1)
            // Reuse a file that was already downloaded earlier
            val existingFile = File(outputFolder, fileName)
            // The cache is keyed by name only, so two URLs ending in the same name share one local
            // file.
            if (existingFile.exists()) {
                onSuccess(existingFile)
                return
            }
            val response = apiService.downloadFile(fileUrl)
            if (response.isSuccessful) {
                val body = response.body()
                Log.e("----", "file name: " + fileName)
                if (body != null) {
                    saveFile(body.byteStream(), fileName)
                    onSuccess(File(outputFolder, fileName))
                } else {
                    onError("Response body is empty.")
                }
            } else {
                onError("Download failed with code ${response.code()}")
            }
        } catch (e: Exception) {
            // Any exception, including a network failure thrown by the suspend call, ends here and
            // reaches onError with its message.
            onError("Download failed: ${e.message}")
        }
    }

    private suspend fun saveFile(inputStream: InputStream, fileName: String) {
        withContext(Dispatchers.IO) {
            Log.e("----", "output folder: " + outputFolder.absolutePath)
            // FileOutputStream cannot create a file in a missing folder, so the folder is created
            // first.
            if (!outputFolder.exists()) {
                outputFolder.mkdirs()
            }
            val file = File(outputFolder, fileName)
            try {
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(4 * 1024)
                    var bytesRead: Int
                    // Copies in 4 KiB chunks until read returns -1 at the end of the stream; bytesRead
                    // limits each write to the bytes actually read.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // A partial file would pass for a finished download later: drop it and let
                // downloadFile report the error.
                file.delete()
                throw e
            }
        }
    }

    /**
     * Maps the png and jpeg content types to extensions; any other type, including null, yields
     * png.
     */
    private fun getFileExtension(contentType: String?): String {
        return when (contentType) {
            "image/png" -> "png"
            "image/jpeg" -> "jpg"
            else -> "png"
        }
    }
}
