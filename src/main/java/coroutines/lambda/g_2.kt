package coroutines.lambda

import a7.d_2

// Base of the continuations of suspend lambdas: holds the continuation to resume when done.
abstract class g_2(val completion: d_2<Any?>?) {
    override fun toString(): String = "Continuation at " + javaClass.name
}

// Base of the continuations of lambdas whose arity and toString remain open.
abstract class c_2(completion: d_2<Any?>?) : g_2(completion)
