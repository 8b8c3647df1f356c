/*
 * Extends SendElement with a handler for an element that was not delivered. The handler gets the
 * element and the sender continuation's context, and it runs after the base tryResume succeeds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channel

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.callUndeliveredElement

internal class UndeliveredSendElement<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : SendElement<E>(pollResult, cont) {
    override fun callUndeliveredElement() {
        onUndeliveredElement.callUndeliveredElement(pollResult, cont.context)
    }

    override fun tryResume(): Boolean {
        // When the base tryResume returns false, the handler is not called.
        if (!super.tryResume()) return false
        callUndeliveredElement()
        return true
    }
}
