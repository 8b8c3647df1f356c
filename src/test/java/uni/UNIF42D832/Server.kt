/*
 * Runs the test server and gives the tests their ways to reach it. The first read of url starts
 * the server as a child JVM on this test classpath. use, admin and user all go through the address
 * that url builds. await is how a test waits for the app's requests, because their answers only
 * take effect once the main looper runs.
 */
package uni.UNIF42D832

import android.os.Looper
import com.zenlenix.base.BaseLibApp
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The stand-in server (stubs/stubserver), started once in its own JVM on a free loopback port;
 * use() points the app at it as a run does, with BaseLibApp.setAppApiUrl.
 */
object Server {
    /**
     * The lazy delegate starts the process only once per JVM, on first read, and every later read
     * reuses that address.
     */
    val url: String by lazy {
        val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
            "-cp", System.getProperty("java.class.path"), "stubserver.StubServer")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        "http://127.0.0.1:" + process.inputStream.bufferedReader().readLine().removePrefix("PORT ") + "/"
    }

    fun use() = BaseLibApp.setAppApiUrl(url)

    /** An admin call (plain JSON); answers its data. */
    fun admin(path: String, body: String): JSONObject {
        val connection = URL(url + "admin/" + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // The reply must be JSON. If it has no data object, admin answers an empty JSONObject
        // rather than null.
        val answer = JSONObject(connection.inputStream.bufferedReader().readText())
        return answer.optJSONObject("data") ?: JSONObject()
    }

    fun user(uuid: String) = admin("user", JSONObject().put("uuid", uuid).toString())

    /** Runs the main looper until [done] holds: answers arrive there from the network threads. */
    fun await(done: () -> Boolean) {
        // The deadline is 15 s, with a poll every 20 ms. done() is checked after each idle, so
        // answers already queued count on the first pass. When time runs out, check throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
