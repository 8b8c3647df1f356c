/*
 * Checks the download-game screen against the test server. The test logs in a fresh user and opens
 * DownloadGameActivity with a msg extra. Once the server's answer arrives, it reads the game names
 * from the RecyclerView rows. Tapping the second row must report progress that never goes back and
 * ends at 100, save the APK in the cache dir, and start an install intent through the app's file
 * provider. row forces a layout so the wanted view holder exists.
 */
package uni.UNIF42D832.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvelix.mvvm.base.adapter.CommonViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.UNIF42D832.Accounts
import uni.UNIF42D832.Server
import uni.UNIF42D832.databinding.ItemGameBinding
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DownloadGameActivityTest {

    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, position: Int): ItemGameBinding {
        // A RecyclerView only makes holders for laid-out positions. Without this layout,
        // findViewHolderForAdapterPosition gives null and the cast throws.
        list.layout(0, 0, 2000, 400)
        return (list.findViewHolderForAdapterPosition(position) as CommonViewHolder<ItemGameBinding>).binding
    }

    @Test
    fun listsTheAgentsOtherGamesAndDownloadsOneToTheInstaller() {
        Server.use()
        // The plain host activity only gives the login a context, and the random uuid makes a new
        // user each run.
        Accounts.login(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), UUID.randomUUID().toString())
        val intent = Intent().putExtra("msg", "今日奖励已领完")
        val activity = Robolectric.buildActivity(DownloadGameActivity::class.java, intent).setup().get()
        assertEquals("今日奖励已领完", activity.bodyBinding.tvMsg.text.toString())

        val list = activity.bodyBinding.rvGame
        Server.await { list.adapter!!.itemCount > 0 }
        val names = (0 until list.adapter!!.itemCount).map { row(list, it).tvName.text.toString() }
        assertEquals(listOf("Idiom Match", "Word Link", "Number Dance"), names)

        val progress = arrayListOf<Long>()
        // Each update becomes a whole percentage: 51200 of 204800 bytes gives 25.
        activity.viewModel.progressLiveData.observe(activity) { progress.add(it.current() * 100 / it.total()) }
        row(list, 1).root.performClick()
        // The installer intent is the last step of a download, so waiting for it also waits for
        // the download to end.
        Server.await { shadowOf(activity).peekNextStartedActivity() != null }
        // There must be at least two updates, and none lower than the one before.
        assertTrue(progress.size > 1 && progress.zipWithNext().all { (a, b) -> a <= b })
        assertEquals(100L, progress.last())
        assertEquals("下载", row(list, 1).tvDownload.text.toString())

        val game = activity.viewModel.gameList.value!!.first { it.name == "Word Link" }
        val file = File(activity.cacheDir, "${game.id}.apk")
        assertEquals(file.path, game.downloadFilePath)
        // The expected size is 200 KiB plus 50 KiB for each step of id mod 5. For example, id 7
        // gives 204800 + 2 × 51200 = 307200 bytes.
        assertEquals(200 * 1024 + (game.id % 5) * 50 * 1024L, file.length())
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The uri uses the packageName.fileprovider authority and the download path, so it must
        // match the provider's paths.
        assertEquals("content://${activity.packageName}.fileprovider/download/${game.id}.apk", installer.dataString)
    }
}
