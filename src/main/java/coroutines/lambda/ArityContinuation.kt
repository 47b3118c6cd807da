package coroutines.lambda

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Like ArityBaseContinuation, but arity and toString remain open to subclasses.
 */
abstract class ArityContinuation(override val arity: Int, completion: Continuation<Any?>?) :
    ContinuationImpl(completion), FunctionBase<Any?> {

    // Without a completion this instance is only a lambda, so it is rendered as one.
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
