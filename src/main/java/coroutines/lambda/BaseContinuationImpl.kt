/*
 * Gives suspend-lambda continuation classes a shared base that keeps an optional completion
 * continuation and prints as "Continuation at" followed by the runtime class name.
 */
package coroutines.lambda

import kotlin.coroutines.Continuation

// Base of the continuations of suspend lambdas: holds the continuation to resume when done.
abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) {
    override fun toString(): String = "Continuation at " + javaClass.name
}

// Base of the continuations of lambdas whose arity and toString remain open.
abstract class ContinuationImpl(completion: Continuation<Any?>?) : BaseContinuationImpl(completion)
