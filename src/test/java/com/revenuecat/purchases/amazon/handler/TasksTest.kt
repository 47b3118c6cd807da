/*
 * Robolectric tests for the a_2 task runnable, which is built from a target, a task number and an
 * argument. Each test posts one task to the main looper and drains the looper, so the task has
 * finished before the assertions check what reached the target. Task numbers 0 to 29 cover request
 * timeouts, dispatching, billing and credential callbacks, offline map callbacks and finishing map
 * snapshots. The snapshot tests share a Reply, an Owner and a MapSnapshotter that the field
 * initializers wire into one cycle, and JUnit rebuilds these for every test method.
 */
package com.revenuecat.purchases.amazon.handler

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.amazon.device.iap.model.RequestId
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineRegionError
import org.maplibre.android.offline.OfflineRegionStatus
import org.maplibre.android.snapshotter.MapSnapshot
import org.maplibre.android.snapshotter.MapSnapshotter
import org.maplibre.android.storage.FileSource
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    /**
     * Robolectric's application, used as the Context for the view group test and for the
     * snapshotter.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Wraps the three values in a_2 and posts it to a main-looper Handler. idle() then runs
     * everything queued there on this thread, so the task has run when post returns. An exception
     * the task throws comes out of post, and the view transition test relies on that.
     */
    private fun post(c: Any?, a: Int, b: Any?) {
        Handler(Looper.getMainLooper()).post(a_2(c, a, b))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun timedOutRequestIsNoLongerWaitedOn() {
        // Two separate ids; the stub class defines no equals, so the sets tell them apart by
        // identity.
        val (first, second) = RequestId() to RequestId()
        // Both handlers start out waiting on both ids, so the assertions show that task 0 drops
        // only first from products and task 1 drops only second from users.
        val products = ProductDataHandler().apply { waiting += listOf(first, second) }
        val users = UserDataHandler().apply { waiting += listOf(first, second) }
        post(products, 0, first)
        post(users, 1, second)
        assertEquals(setOf(second), products.waiting)
        assertEquals(setOf(first), users.waiting)
    }

    @Test
    fun dispatcherAndBillingWrapperHandOn() {
        var ran = false
        // Task 2 takes a Runnable target and a Dispatcher argument and is expected to run the
        // Runnable before post returns.
        post(Runnable { ran = true }, 2, Dispatcher())
        assertTrue(ran)

        val wrapper = BillingWrapper()
        var gotWrapper: BillingWrapper? = null
        // Task 3 should hand the wrapper argument to the listener's a, and task 4 should hand the
        // error to the callback; assertSame checks that the very instance arrives.
        post(object : h2.j { override fun a(wrapper: BillingWrapper) { gotWrapper = wrapper } }, 3, wrapper)
        assertSame(wrapper, gotWrapper)

        val error = PurchasesError()
        var gotError: PurchasesError? = null
        post(object : j7.k_2 { override fun a(error: PurchasesError) { gotError = error } }, 4, error)
        assertSame(error, gotError)
    }

    @Test
    fun ownerListenerGetsValueAndOwner() {
        var received: d.g_2? = null
        // Task 5 is expected to give the owner's listener one event carrying both the posted value
        // and the owner itself.
        val owner = d.n_2(object : d.n_2.Listener { override fun a(event: d.g_2) { received = event } })
        val value = d.y_2()
        post(owner, 5, value)
        assertSame(value, received!!.value)
        assertSame(owner, received!!.owner)
    }

    @Test
    fun viewTransitionEndsThenNullPointerException() {
        var ended = false
        // Records endViewTransition calls. Task 6 is posted with a null argument, and the test
        // expects that call to happen before a NullPointerException leaves post.
        val group = object : FrameLayout(context) {
            override fun endViewTransition(view: View?) {
                ended = true
            }
        }
        assertThrows(NullPointerException::class.java) { post(group, 6, null) }
        assertTrue(ended)
    }

    @Test
    fun runnablesRunInOrderAndNullIsSkipped() {
        val order = mutableListOf<String>()
        // Task 7 runs the target, then the argument, skipping whichever is null, so the list shows
        // both the order and that no null is run.
        post(Runnable { order += "first" }, 7, Runnable { order += "second" })
        post(null, 7, Runnable { order += "only second" })
        post(Runnable { order += "only first" }, 7, null)
        assertEquals(listOf("first", "second", "only second", "only first"), order)
    }

    @Test
    fun credentialCallbackGetsEachResultAndError() {
        val results = mutableListOf<Any?>()
        // onResult and n both append to one list, so the final check covers the order and the
        // value given, not which of the two received it.
        val callback = object : k0.c_2 {
            override fun onResult(response: k0.j) { results += response }
            override fun n(error: Any?) { results += error }
        }
        // r0.b_2 and t0.b_2 only keep the callback, so tasks 12 to 14 and 23 to 26 reach the same
        // list through them.
        val playServices = r0.b_2(callback)
        val other = t0.b_2(callback)
        // Wraps a value in a Kotlin Ref.ObjectRef; the tasks given one are expected to pass on its
        // element, not the wrapper.
        fun ref(value: Any) = Ref.ObjectRef<Any>().apply { element = value }
        val handed = listOf(
            Triple(callback, 8, IllegalStateException()),
            Triple(callback, 9, ref("cancelled")),
            Triple(callback, 10, "error"),
            Triple(callback, 11, k0.j()),
            Triple(playServices, 12, k0.j()),
            Triple(playServices, 13, ref("interrupted")),
            Triple(playServices, 14, l0.e_2()),
            Triple(other, 23, ref("no credential")),
            Triple(other, 24, k0.j()),
            Triple(other, 25, l0.i_2()),
            Triple(other, 26, l0.e_2()),
        )
        handed.forEach { (target, task, argument) -> post(target, task, argument) }
        // The expected list is each argument in posting order, with ObjectRef wrappers replaced by
        // their element; for example, ref("cancelled") becomes "cancelled".
        assertEquals(handed.map { (_, _, argument) -> if (argument is Ref.ObjectRef<*>) argument.element else argument }, results)
    }

    @Test
    fun messageReachesOnError() {
        val messages = mutableListOf<String>()
        // Tasks 15 and 22 should pass the message string unchanged to onError.
        post(object : y9.u_2 { override fun onError(message: String) { messages += message } }, 15, "offline")
        post(object : y9.a0_2 { override fun onError(message: String) { messages += message } }, 22, "denied")
        assertEquals(listOf("offline", "denied"), messages)
    }

    @Test
    fun fileSourceIsInactiveBeforeSuccessIsReported() {
        val activeAtSuccess = mutableListOf<Boolean>()
        // Tasks 16 to 18 take an OfflineManager target and a success callback; each callback
        // records whether its file source was still active when onSuccess ran.
        for ((task, callbackOf) in listOf<Pair<Int, (FileSource) -> Any>>(
            16 to { source -> object : OfflineManager.FileSourceCallback { override fun onSuccess() { activeAtSuccess += source.isActive } } },
            17 to { source -> object : y9.l_2 { override fun onSuccess() { activeAtSuccess += source.isActive } } },
            18 to { source -> object : y9.w_2 { override fun onSuccess() { activeAtSuccess += source.isActive } } },
        )) {
            // A fresh FileSource for each task, so one task's deactivation cannot decide the next
            // task's result.
            val source = FileSource()
            post(OfflineManager(source), task, callbackOf(source))
        }
        // All false: each task is expected to deactivate the source before it reports success.
        assertEquals(listOf(false, false, false), activeAtSuccess)
    }

    @Test
    fun regionIsDeletedBeforeItIsReleased() {
        val region = OfflineRegion(FileSource())
        var releasedAtDelete: Boolean? = null
        // Task 19 is expected to call onDelete while the region is not yet released, and to leave
        // it released with an inactive file source afterwards.
        post(region, 19, object : y9.c0_2 { override fun onDelete() { releasedAtDelete = region.isReleased } })
        assertEquals(false, releasedAtDelete)
        assertTrue(region.isReleased)
        assertFalse(region.b.isActive)
    }

    @Test
    fun observerGetsErrorAndStatusAndNullObserverDropsThem() {
        val seen = mutableListOf<Any>()
        val observer = object : OfflineRegion.OfflineRegionObserver {
            override fun onError(error: OfflineRegionError) { seen += error }
            override fun onStatusChanged(status: OfflineRegionStatus) { seen += status }
        }
        val (error, status) = OfflineRegionError() to OfflineRegionStatus()
        // Tasks 20 and 21 forward an error or a status to the observer. With a null observer they
        // are expected to drop the value without throwing, so seen holds only the first two.
        post(observer, 20, error)
        post(observer, 21, status)
        post(null, 20, OfflineRegionError())
        post(null, 21, OfflineRegionStatus())
        assertEquals(listOf(error, status), seen)
    }

    @Test
    fun listenerGetsValue() {
        val value = t7.d_2()
        var received: t7.d_2? = null
        // Task 27 should hand the value to the listener's B.
        post(object : s7.k_2 { override fun B(value: t7.d_2) { received = value } }, 27, value)
        assertSame(value, received)
    }

    /**
     * Collects what the snapshot tasks send: c casts its result to a ByteArray of PNG bytes, and b
     * keeps the code, message and details as a three-element list.
     */
    private class Reply : MapSnapshotter.Reply {
        var png: ByteArray? = null
        var error: List<Any?>? = null
        override fun c(result: Any?) { png = result as ByteArray }
        override fun b(code: String?, message: String?, details: Any?) { error = listOf(code, message, details) }
    }

    private val reply = Reply()
    private val owner = MapSnapshotter.Owner()
    /**
     * d and e hold the same Callback, and owner.z points back at the snapshotter; tasks 28 and 29
     * are expected to null all three after replying.
     */
    private val snapshotter = MapSnapshotter(context).apply {
        d = MapSnapshotter.Callback(reply, owner)
        e = d
        owner.z = this
    }

    /**
     * Builds a white ARGB_8888 bitmap of the given size with attributions "OSM" and "MapLibre" and
     * attribution turned on; the white fill lets drawnIn detect any drawn pixel.
     */
    private fun snapshot(width: Int, height: Int, showLogo: Boolean = true) = MapSnapshot(
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) },
        arrayOf("OSM", "MapLibre"),
        showLogo,
        true,
    )

    private fun assertCallbacksCleared() {
        assertNull(snapshotter.d)
        assertNull(snapshotter.e)
        assertNull(owner.z)
    }

    /**
     * True if any pixel in the half-open box from (left, top) to (right, bottom) is not white; for
     * example, drawnIn(300, 150, 396, 196) scans 96 x 46 pixels.
     */
    private fun Bitmap.drawnIn(left: Int, top: Int, right: Int, bottom: Int) =
        (left until right).any { x -> (top until bottom).any { y -> getPixel(x, y) != Color.WHITE } }

    @Test
    fun snapshotGetsLogoAndAttributionAndIsDeliveredAsPng() {
        // Task 28 takes the snapshotter and a snapshot; the result must decode from PNG at its
        // original 400 x 200 size.
        post(snapshotter, 28, snapshot(400, 200))
        val png = BitmapFactory.decodeByteArray(reply.png, 0, reply.png!!.size)
        assertEquals(400 to 200, png.width to png.height)
        // Icon (48 x 20) at 4 px from the left and the bottom; text at the bottom-right.
        assertEquals(Color.rgb(30, 90, 200), png.getPixel(10, 190))
        // The pixel at (10, 190) above lies in the icon's box, x 4 to 52 and y 176 to 196. The
        // attribution ends 4 px in from the right and bottom (396 = 400 - 4, 196 = 200 - 4), while
        // the middle strip from x 100 to 250 stays blank.
        assertTrue(png.drawnIn(300, 150, 396, 196))
        assertFalse(png.drawnIn(100, 0, 250, 200))
        assertCallbacksCleared()
    }

    @Test
    fun snapshotErrorReachesReplyAndClearsCallbacks() {
        // Task 29 turns a message string into an error reply with the code SNAPSHOT_ERROR and null
        // details.
        post(snapshotter, 29, "render failed")
        assertEquals(listOf("SNAPSHOT_ERROR", "render failed", null), reply.error)
        assertCallbacksCleared()
    }

    @Test
    fun snapshotTooSmallForAnyPlacementIsDeliveredBareAndAttributionsLogged() {
        // Clears earlier log entries so that single() sees only this task's error.
        ShadowLog.clear()
        // A 20 x 20 snapshot leaves no room for a logo or attribution, so the PNG stays all white
        // and the attributions are logged instead, joined by commas.
        post(snapshotter, 28, snapshot(20, 20))
        val png = BitmapFactory.decodeByteArray(reply.png, 0, reply.png!!.size)
        assertFalse(png.drawnIn(0, 0, 20, 20))
        val log = ShadowLog.getLogsForTag("Mbgl-MapSnapshotter").single()
        assertEquals(Log.ERROR, log.type)
        assertEquals(
            "Could not generate attribution for snapshot size: 20 x 20. " +
                "You are required to provide your own attribution for the used sources: OSM, MapLibre",
            log.msg,
        )
    }

    @Test
    fun snapshotWithoutLogoGetsOnlyAttribution() {
        post(snapshotter, 28, snapshot(400, 200, showLogo = false))
        val png = BitmapFactory.decodeByteArray(reply.png, 0, reply.png!!.size)
        // With showLogo false, the bottom-left corner where the icon went stays blank, while the
        // attribution is still drawn.
        assertFalse(png.drawnIn(0, 150, 100, 200))
        assertTrue(png.drawnIn(300, 150, 396, 196))
    }

    @Test
    fun narrowSnapshotGetsHelmetBesideShortAttribution() {
        // 45 px leaves room for the short text and the helmet (12 px at scale 0.6), not the icon.
        post(snapshotter, 28, snapshot(45, 200))
        val png = BitmapFactory.decodeByteArray(reply.png, 0, reply.png!!.size)
        // The orange helmet colour appears at the spot where the blue icon appears in the wide
        // snapshot.
        assertEquals(Color.rgb(230, 120, 20), png.getPixel(10, 190))
    }

    @Test
    fun snapshotTasksWithoutTheirCallbackDeliverNothing() {
        val snapshot = snapshot(400, 200)
        // With d cleared, task 28 is expected to deliver nothing and leave the bitmap unpainted.
        // With d restored but e cleared, task 29 likewise sends no error, and owner.z stays set.
        snapshotter.d = null
        post(snapshotter, 28, snapshot)
        assertFalse(snapshot.bitmap.drawnIn(0, 0, 400, 200))
        snapshotter.d = snapshotter.e
        snapshotter.e = null
        post(snapshotter, 29, "render failed")
        assertNull(reply.png)
        assertNull(reply.error)
        assertSame(snapshotter, owner.z)
    }

    @Test
    fun mismatchedPairThrowsClassCastException() {
        // Target and argument are swapped for task 2, which expects a Runnable target and a
        // Dispatcher argument; run() is called directly, so the exception reaches assertThrows
        // without the looper.
        assertThrows(ClassCastException::class.java) { a_2(Dispatcher(), 2, Runnable {}).run() }
    }
}
