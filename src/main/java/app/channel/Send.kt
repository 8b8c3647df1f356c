@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * A sender waiting in a channel's queue with the element it offers.
 */
internal abstract class Send : LockFreeLinkedListNode() {
    abstract val pollResult: Any?

    /**
     * Returns the resume token, or null when the sender can no longer be resumed.
     */
    abstract fun tryResumeSend(otherOp: PrepareOp?): Symbol?

    abstract fun completeResumeSend()

    abstract fun resumeSendClosed(closed: Closed<*>)

    /**
     * Hands the element that never got delivered to the channel's handler; none by default.
     */
    open fun callUndeliveredElement() {}

    /**
     * Takes this sender out of the queue; false when another party removed it first.
     */
    open fun tryResume(): Boolean = remove()
}
