package coroutines.lambda

import kotlin.coroutines.Continuation

// Base of the continuations of suspend lambdas: holds the continuation to resume when done.
abstract class g_2(val completion: Continuation<Any?>?) {
    override fun toString(): String = "Continuation at " + javaClass.name
}

// Base of the continuations of lambdas whose arity and toString remain open.
abstract class c_2(completion: Continuation<Any?>?) : g_2(completion)
