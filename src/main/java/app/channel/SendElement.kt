/*
 * Represents a sender waiting in a channel queue, holding the element being sent and the suspended
 * sender's continuation. Delivery takes two steps: tryResumeSend claims the continuation, then
 * completeResumeSend resumes it. If the channel is closed instead, resumeSendClosed fails the
 * sender with the close's send exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channel

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.assert
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

internal open class SendElement<E>(
    override val pollResult: E,
    @JvmField val cont: CancellableContinuation<Unit>
) : Send() {
    override fun resumeSendClosed(closed: Closed<*>) = cont.resumeWithException(closed.sendException)
    override fun tryResumeSend(otherOp: PrepareOp?): Symbol? {
        // A null from tryResume means the continuation was already resumed or cancelled, so the
        // send is reported as not taken.
        val token = cont.tryResume(Unit, otherOp?.desc)
            ?: return null
        assert { token === RESUME_TOKEN } // the only other possible result
        // A pending list prepare operation is finished only after the continuation has been
        // claimed.
        otherOp?.finishPrepare()
        return RESUME_TOKEN
    }
    /**
     * Valid only after tryResumeSend returned RESUME_TOKEN for this element.
     */
    override fun completeResumeSend() = cont.completeResume(RESUME_TOKEN)
    override fun toString(): String = "$classSimpleName@$hexAddress($pollResult)"
}
