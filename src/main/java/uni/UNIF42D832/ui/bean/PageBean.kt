package uni.UNIF42D832.ui.bean

/**
 * One page of a list; last is true on the final page.
 */
data class PageBean<T>(
    var content: ArrayList<T>,
    var last: Boolean
)
