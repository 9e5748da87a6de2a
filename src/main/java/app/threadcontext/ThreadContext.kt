@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

@JvmField
internal val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

/**
 * Folding from 0, the first element replaces 0 with itself. At the second element the result is no
 * longer an Int, so it counts as 1 and becomes 2. Three elements give 3.
 */
@JvmField
val countFunction = { result: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        (result as? Int ?: 1).let { if (it == 0) element else it + 1 }
    } else {
        result
    }
}

@JvmField
val findElementFunction = { found: ThreadContextElement<Any?>?, element: CoroutineContext.Element ->
    @Suppress("UNCHECKED_CAST")
    found ?: element as? ThreadContextElement<Any?> // Attempt to find something here, otherwise null will be returned
}

@JvmField
val updateStateFunction = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        element as ThreadContextElement<Any?>
        val oldValue = element.updateThreadContext(state.context)
        // The index advances once per element, so values and elements are filled in fold order.
        val i = state.index++
        state.values[i] = oldValue
        state.elements[i] = element
    }
    state
}

/** Swaps [ThreadContextElement]s in the current thread. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return // very fast path when there are no thread context elements
    // slow path otherwise
    if (oldState is ThreadState) {
        // Elements are restored in the reverse of their update order, so each one undoes its
        // change on top of the state the later ones left.
        for (i in oldState.elements.indices.reversed()) {
            val element = oldState.elements[i]!!
            element.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // find the first non-null thread element and restore it
        val element = context.fold(null, findElementFunction) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

/**
 * Folds the [ThreadContextElement] instances of this context: 0 when there are none,
 * the element itself when there is exactly one, otherwise their number.
 */
fun countThreadElements(context: CoroutineContext): Any = context.fold(0, countFunction)!!

/** Updates states of [ThreadContextElement] instances in the current thread according to this context. */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    @Suppress("NAME_SHADOWING")
    val oldState = oldState ?: countThreadElements(context)
    // The fold returns its initial 0 unchanged when nothing matched, so the identity check holds.
    if (oldState === 0) return noThreadElements
    return if (oldState is Int) {
        context.fold(ThreadState(context, oldState), updateStateFunction)
    } else {
        @Suppress("UNCHECKED_CAST")
        (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
