@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channel

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * The close token of a channel, with its cause.
 */
internal class Closed<E>(@JvmField val closeCause: Throwable?) : LockFreeLinkedListNode() {
    val sendException: Throwable
        get() = closeCause ?: ClosedSendChannelException("Channel was closed")
}
