/*
 * Robolectric tests of CommonListOnLoadListener's paging. A refresh replaces the rows, load-more
 * and scrolling append later pages until the last, and errors, empty pages and a lost network show
 * their texts. The loader serves a queue of prepared pages and errors in order, whatever page
 * number it is asked for.
 */
package com.zenlenix.base

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zenlenix.R
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonListOnLoadListenerTest {

    /**
     * A minimal adapter that shows each string row in a TextView.
     */
    class Adapter(context: Context) : BaseListViewAdapter<String>(context) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?) = TextView(mContext).apply { text = getItem(position) }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val adapter = Adapter(context)
    private val pages = ArrayDeque<Any>()
    private val layout = LayoutInflater.from(context).inflate(R.layout.layout_common_list, FrameLayout(context), false) as ViewGroup
    /**
     * A Throwable entry becomes a failed Observable and anything else a one-item one; taking from
     * an empty queue would throw.
     */
    private val listener = CommonListOnLoadListener<Adapter, Page<String>>(adapter, layout) { _ ->
        when (val next = pages.removeFirst()) {
            is Throwable -> Observable.error<Page<String>>(next)
            else -> Observable.just(next)
        }
    }

    /**
     * last is the number of the last page: with 3, loading the third page ends the paging.
     */
    private fun page(last: Int, vararg rows: String) = Page<String>().apply { list = rows.toList(); setLast(last) }

    /**
     * mFootView is private, so it is read by reflection.
     */
    private fun footer() = (CommonListOnLoadListener::class.java.getDeclaredField("mFootView").apply { isAccessible = true }.get(listener) as TextView).text.toString()

    @Test
    fun pagesReplaceThenAppendUntilTheLast() {
        adapter.setList(listOf("old"))
        pages.addAll(listOf(page(3, "a", "b"), page(3, "c"), page(3, "d"), page(3, "e")))
        listener.refresh()
        assertEquals(listOf("a", "b"), adapter.list)
        assertEquals(false, listener.isLastPage)
        listener.onLoadMore()
        listener.onLoadMore()
        assertEquals(listOf("a", "b", "c", "d"), adapter.list)
        assertEquals(true, listener.isLastPage)
        assertEquals("一   已经没有啦   一", footer())
        // After the end, a refresh starts at page 1 again and pageNo moves on to 2.
        listener.refresh()
        assertEquals(listOf("e"), adapter.list)
        assertEquals(2, listener.pageNo)
    }

    @Test
    fun scrollingToTheEndLoadsALaterPageAgainAfterItFailed() {
        pages.addAll(listOf(page(3, "a"), RuntimeException("down"), page(3, "b")))
        listener.refresh()
        // Reports every row as visible from the first, then an idle scroll state, which the
        // listener treats as reaching the end.
        val scrollToTheEnd = {
            val rows = listener.mListView.adapter.count
            listener.onScroll(listener.mListView, 0, rows, rows)
            listener.onScrollStateChanged(listener.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        }
        scrollToTheEnd()
        assertEquals("加载失败", footer())
        assertEquals(listOf("a"), adapter.list)
        // The failed load is tried again on the next scroll and appends b.
        scrollToTheEnd()
        assertEquals(listOf("a", "b"), adapter.list)
    }

    @Test
    fun emptyErrorRetryAndNoNetworkStates() {
        pages.addAll(listOf(page(1), RuntimeException("boom"), page(1, "a")))
        listener.refresh()
        // An empty first page shows the status layout with its empty text in place of the list.
        assertEquals(View.VISIBLE, listener.layoutLoadingStatus.visibility)
        assertEquals("暂无数据", listener.txtTips.text.toString())
        assertEquals(View.GONE, listener.mListView.visibility)

        listener.refresh()
        assertEquals("遇到了错误，请重试", listener.txtTips.text.toString())
        assertEquals(View.VISIBLE, listener.txtRetryBtn.visibility)
        assertEquals("加载失败", footer())
        // A failed refresh leaves pageNo at 1.
        assertEquals(1, listener.pageNo)

        listener.txtRetryBtn.performClick()
        assertEquals(listOf("a"), adapter.list)
        assertEquals(View.GONE, listener.layoutLoadingStatus.visibility)
        assertEquals(View.VISIBLE, listener.mListView.visibility)

        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // With no active network and the queue spent, the list still holds a, so no page was
        // fetched.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        listener.refresh()
        assertEquals("没有网络，数据失联中", listener.txtTips.text.toString())
        assertEquals(listOf("a"), adapter.list)
    }
}
