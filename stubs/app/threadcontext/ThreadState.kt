// Stand-in for kotlinx.coroutines' private internal ThreadState (kotlinx/coroutines/internal/ThreadContext.kt):
// the old values and the elements that app/threadcontext's updateThreadContext swapped in, in fold order.
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var index = 0
}
