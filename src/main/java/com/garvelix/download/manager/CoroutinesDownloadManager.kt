package com.garvelix.download.manager

import com.zenlenix.base.BaseLibApp
import com.zenlenix.okgo.OkGo
import com.zenlenix.utils.LogUtil
import download.DownloadProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * 协程下载: one download at a time into the app's cache; progress and the finished file's path
 * reach the callbacks on the main thread. A failed download is only logged.
 */
class CoroutinesDownloadManager private constructor() {

    private var job: Job? = null

    companion object {
        private val instance = CoroutinesDownloadManager()

        fun getInstance() = instance
    }

    fun cancel() {
        job?.cancel()
        job = null
    }

    suspend fun download(url: String, onDone: (String) -> Unit, onProgress: (DownloadProgress) -> Unit) {
        job = currentCoroutineContext()[Job]
        val file = try {
            fetch(url, onProgress)
        } catch (e: IOException) {
            // A failed download ends here: nothing is handed on.
            LogUtil.e("CoroutinesDownloadManager", e.message)
            return
        }
        withContext(Dispatchers.Main) { onDone(file.absolutePath) }
    }

    private suspend fun fetch(url: String, onProgress: (DownloadProgress) -> Unit): File = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).build()
        OkGo.getInstance().okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("下载失败: " + response.code())
            val body = response.body()!!
            val total = body.contentLength()
            val file = File(BaseLibApp.getInstances().cacheDir, url.substringAfterLast('/'))
            file.outputStream().use { out ->
                val buffer = ByteArray(8192)
                var current = 0L
                body.byteStream().use { input ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        currentCoroutineContext().ensureActive()
                        out.write(buffer, 0, read)
                        current += read
                        val progress = DownloadProgress(current, total)
                        withContext(Dispatchers.Main) { onProgress(progress) }
                    }
                }
            }
            file
        }
    }
}
