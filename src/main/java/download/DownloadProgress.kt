package download

/**
 * 下载进度: bytes received and the whole length
 */
class DownloadProgress(private val current: Long, private val total: Long) {

    fun current() = current

    fun total() = total
}
