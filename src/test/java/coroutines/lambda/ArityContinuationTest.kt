/*
 * Tests that suspend-lambda continuations with a fixed arity report that arity and print like a
 * plain lambda when they have no completion, but as "Continuation at" plus the class name once one
 * is set.
 */
package coroutines.lambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ArityContinuationTest {
    /**
     * Passes arity 2 to match the Function2 it implements, just as OpenLambda passes 1 for
     * Function1.
     */
    private class BaseLambda(completion: Continuation<Any?>?) : ArityBaseContinuation(2, completion), (Any?, Any?) -> Any? {
        override fun invoke(p1: Any?, p2: Any?): Any? = null
    }

    private class OpenLambda(completion: Continuation<Any?>?) : ArityContinuation(1, completion), (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? = null
    }

    /**
     * A completion that does nothing on resume; it is needed only to switch toString to the
     * continuation form.
     */
    private val completion = Continuation<Any?>(EmptyCoroutineContext) {}

    @Test
    fun reportsArityAndRendersAsLambdaOrContinuation() {
        assertEquals(2, BaseLambda(null).arity)
        assertTrue(BaseLambda(null).toString().startsWith("Function2<"))
        assertEquals("Continuation at " + BaseLambda::class.java.name, BaseLambda(completion).toString())

        assertEquals(1, OpenLambda(null).arity)
        assertTrue(OpenLambda(null).toString().startsWith("Function1<"))
        assertEquals("Continuation at " + OpenLambda::class.java.name, OpenLambda(completion).toString())
    }
}
