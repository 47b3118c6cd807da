package coroutines.lambda

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * The arity is fixed by the constructor, and toString cannot be overridden further.
 */
abstract class ArityBaseContinuation(final override val arity: Int, completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion), FunctionBase<Any?> {

    // Without a completion this instance is only a lambda, so it is rendered as one.
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
