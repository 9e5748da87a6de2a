/*
 * Fails the calling coroutine with the given exception, resumed from a task on
 * Dispatchers.Default.
 */
package app.network.ext

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Throws an exception in a suspend function
 *
 */
internal suspend fun suspendAndThrow(exception: Exception): Unit = suspendCoroutineUninterceptedOrReturn {
    Dispatchers.Default.dispatch(it.context, Runnable {
        it.intercepted().resumeWithException(exception)
    })

    // Returning COROUTINE_SUSPENDED makes the caller wait for that dispatched resume.
    COROUTINE_SUSPENDED
}
