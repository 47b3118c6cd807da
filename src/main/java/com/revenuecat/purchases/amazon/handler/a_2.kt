/*
 * Dispatches one numbered deferred task through Runnable, so a single class can carry many small
 * callbacks. The constructor fixes the task number and two untyped objects, and run casts them to
 * the types that task needs and forwards them to the matching handler. Most branches are one
 * forwarding call into billing, credential, offline map or view code. The largest branch finishes
 * a map snapshot: it draws a logo and attribution onto the snapshot bitmap, picks the first layout
 * that fits, encodes the result as PNG and hands the bytes on. The last branch reports a snapshot
 * error instead, and because both snapshot branches clear the snapshotter's d and e, at most one
 * of them acts until those fields are set again.
 */
package com.revenuecat.purchases.amazon.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.TextView

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import app.atlavo.parking.R

import com.amazon.device.iap.model.RequestId
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper

import d.g_2
import d.n_2
import d.y_2

import h2.j

import j7.k_2

import java.io.ByteArrayOutputStream

import k0.c_2

import kotlin.jvm.internal.Ref

import l0.e_2
import l0.i_2

import org.maplibre.android.log.Logger
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineRegionError
import org.maplibre.android.offline.OfflineRegionStatus
import org.maplibre.android.snapshotter.MapSnapshot
import org.maplibre.android.snapshotter.MapSnapshotter

import r0.b_2

import t7.d_2

import y9.a0_2
import y9.c0_2
import y9.l_2
import y9.u_2
import y9.w_2

// Runs one of several deferred tasks, selected by [a], on the objects [c] and [b].
class a_2(
    val c: Any?,
    val a: Int,
    val b: Any?,
) : Runnable {
    /**
     * run may execute any number of times, and each call takes the same branch, since a is a val
     * and no branch writes to this object.
     */
    override fun run() {
        val target: Any? = c
        val argument: Any? = b

        // Each branch casts c and b without checks, so an object of the wrong type throws at run
        // time, as does a null given to a non-nullable cast. Any a outside 0 to 28 falls through
        // to the last branch, which treats c as a MapSnapshotter.
        when (a) {
            0 -> {
                ProductDataHandler.a(target as ProductDataHandler, argument as RequestId)
            }

            1 -> {
                UserDataHandler.a(target as UserDataHandler, argument as RequestId)
            }

            2 -> {
                Dispatcher.a(target as Runnable, argument as Dispatcher)
            }

            3 -> {
                BillingWrapper.d(target as j, argument as BillingWrapper)
            }

            4 -> {
                BillingWrapper.e(target as k_2, argument as PurchasesError)
            }

            5 -> {
                val owner = target as n_2
                val value = argument as y_2
                owner.a.a(g_2(value, owner))
            }

            6 -> {
                val group = target as ViewGroup
                group.endViewTransition(null)
                throw NullPointerException()
            }

            // Both runnables run on the current thread, c first and then b; either may be null and
            // is then skipped.
            7 -> {
                (target as Runnable?)?.run()
                (argument as Runnable?)?.run()
            }

            8 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                    target as c_2,
                    argument as Exception
                )
            }

            9 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                    target as c_2,
                    argument as Ref.ObjectRef<*>
                )
            }

            10 -> {
                (target as c_2).n(argument)
            }

            11 -> {
                (target as c_2).onResult(argument as k0.j)
            }

            12 -> {
                val controller = target as b_2
                val response = argument as k0.j
                controller.d().onResult(response)
            }

            13 -> {
                val controller = target as b_2
                // ref.element is unwrapped here, so the object returned by d() receives the held
                // value and not the Ref holder; case 23 does the same through e().
                val ref = argument as Ref.ObjectRef<*>
                controller.d().n(ref.element)
            }

            14 -> {
                val controller = target as b_2
                val error = argument as e_2
                controller.d().n(error)
            }

            15 -> {
                val callback = target as u_2
                val error = argument as String
                callback.onError(error)
            }

            // Cases 16 to 18 share one order: deactivate is called on the manager's a before the
            // success callback, so the callback runs only after that call returns without
            // throwing.
            16 -> {
                val manager = target as OfflineManager
                val callback = argument as OfflineManager.FileSourceCallback
                manager.a.deactivate()
                callback.onSuccess()
            }

            17 -> {
                val manager = target as OfflineManager
                val listener = argument as l_2
                manager.a.deactivate()
                listener.onSuccess()
            }

            18 -> {
                val manager = target as OfflineManager
                val callback = argument as w_2
                manager.a.deactivate()
                callback.onSuccess()
            }

            // As in the manager cases, deactivate runs first and onDelete follows; finalize is
            // then called directly as the last step, after the callback has returned.
            19 -> {
                val region = target as OfflineRegion
                val callback = argument as c0_2
                region.b.deactivate()
                callback.onDelete()
                region.finalize()
            }

            20 -> {
                // Only the observer may be null, in which case the error is dropped; the error
                // itself is cast as non-null. Case 21 follows the same rule for the status.
                val observer = target as OfflineRegion.OfflineRegionObserver?
                val error = argument as OfflineRegionError
                observer?.onError(error)
            }

            21 -> {
                val observer = target as OfflineRegion.OfflineRegionObserver?
                val status = argument as OfflineRegionStatus
                observer?.onStatusChanged(status)
            }

            22 -> {
                (target as a0_2).onError(argument as String)
            }

            23 -> {
                val controller = target as t0.b_2
                val ref = argument as Ref.ObjectRef<*>
                controller.e().n(ref.element)
            }

            24 -> {
                val controller = target as t0.b_2
                val response = argument as k0.j
                controller.e().onResult(response)
            }

            25 -> {
                val controller = target as t0.b_2
                val error = argument as i_2
                controller.e().n(error)
            }

            26 -> {
                val controller = target as t0.b_2
                val error = argument as e_2
                controller.e().n(error)
            }

            27 -> {
                (target as s7.k_2).B(argument as d_2)
            }

            28 -> {
                val snapshotter = target as MapSnapshotter
                val snapshot = argument as MapSnapshot
                // When d is null the whole branch does nothing: the snapshot is dropped, nothing
                // is drawn or encoded, and e is left as it was.
                if (snapshotter.d != null) {
                    // Draw logo and attribution onto the snapshot, then deliver it as PNG bytes.
                    val bitmap: Bitmap = snapshot.bitmap
                    val canvas = Canvas(bitmap)
                    val context: Context = snapshotter.a
                    // density is truncated to a whole number before the multiply, so at a density
                    // of 2.75 the margin is 2 * 4 = 8 pixels, and at any density below 1.0 it
                    // becomes 0.
                    val margin: Int = context.resources.displayMetrics.density.toInt() * 4
                    // getDrawable is called with a null theme, so the drawable is loaded without
                    // theme attributes.
                    val logoDrawable: Drawable? = context.resources.getDrawable(R.drawable.maplibre_logo_icon, null)
                    val logoBitmap: Bitmap?
                    if (logoDrawable != null) {
                        val intrinsicWidth: Int = logoDrawable.intrinsicWidth
                        val intrinsicHeight: Int = logoDrawable.intrinsicHeight
                        if (logoDrawable is BitmapDrawable) {
                            // This return leaves run entirely, so no logo, no attribution and no
                            // bytes are delivered, and d and e keep their values.
                            if (logoDrawable.bitmap == null) {
                                x2.c_2.o("bitmap is null")
                                return
                            }
                            // A bitmap already at the drawable's intrinsic size is reused as is,
                            // and any other size gets a filtered scaled copy. For example, a 96x96
                            // bitmap with a 48x48 intrinsic size is copied down to 48x48.
                            logoBitmap =
                                if (intrinsicWidth == logoDrawable.bitmap.width &&
                                    intrinsicHeight == logoDrawable.bitmap.height
                                ) {
                                    logoDrawable.bitmap
                                } else {
                                    Bitmap.createScaledBitmap(logoDrawable.bitmap, intrinsicWidth, intrinsicHeight, true)
                                }
                        } else {
                            // Other drawable kinds are rasterised into a new ARGB bitmap at
                            // intrinsic size. Their current bounds are saved first and restored
                            // after drawing, so the drawable keeps its bounds for any other user.
                            val bounds: Rect = logoDrawable.bounds
                            val left = bounds.left
                            val top = bounds.top
                            val right = bounds.right
                            val bottom = bounds.bottom
                            logoBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                            logoDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            logoDrawable.draw(Canvas(logoBitmap))
                            logoDrawable.setBounds(left, top, right, bottom)
                        }
                    } else {
                        logoBitmap = null
                    }
                    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                    // Both ratios are integer divisions converted to float afterwards, so a
                    // 1080-pixel-wide display and a 720-pixel-wide snapshot give 1.0, not 1.5.
                    val widthRatio: Float = (displayMetrics.widthPixels / bitmap.width).toFloat()
                    val heightRatio: Float = (displayMetrics.heightPixels / bitmap.height).toFloat()
                    val scaledWidth: Float = logoBitmap!!.width / widthRatio
                    val scaledHeight: Float = logoBitmap.height / heightRatio
                    // The logo's own size cancels out, leaving 2 / max(widthRatio, heightRatio). A
                    // 1080x1920 display with a 540x960 snapshot gives ratios 2 and 2 and a scale
                    // of 1.0, while a 270x480 snapshot gives 4 and 4 and so 0.5.
                    val scale: Float = Math.min(scaledWidth / logoBitmap.width, scaledHeight / logoBitmap.height) * 2
                    // The scale is held to the range 0.6 to 1.0, so the 0.5 above becomes 0.6 and
                    // anything over 1.0 becomes 1.0.
                    val logoScale = scale.coerceAtMost(1.0f).coerceAtLeast(0.6f)
                    val matrix = Matrix()
                    matrix.postScale(logoScale, logoScale)
                    // The helmet image is scaled by the same matrix as the logo, so both
                    // candidates keep their size ratio whichever one is chosen.
                    val helmetBitmap: Bitmap =
                        BitmapFactory.decodeResource(context.resources, R.drawable.maplibre_logo_helmet, null)
                    val scaledLogo: Bitmap =
                        Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.width, logoBitmap.height, matrix, true)
                    val scaledHelmet: Bitmap =
                        Bitmap.createBitmap(helmetBitmap, 0, 0, helmetBitmap.width, helmetBitmap.height, matrix, true)
                    // The attribution text is built in its full and short forms, so the
                    // candidates can choose either view.
                    val attributionView: TextView = snapshotter.a(snapshot, false, logoScale)
                    val shortAttributionView: TextView = snapshotter.a(snapshot, true, logoScale)
                    val padding = margin.toFloat()
                    // Going by the assignments below, c holds the snapshot bitmap, a the scaled
                    // logo, b the scaled helmet, d and e the full and short attribution views, and
                    // f the margin used as padding. The fit tests in the loop read only these
                    // fields.
                    val attributionLayout = d9.d_2()
                    attributionLayout.c = bitmap
                    attributionLayout.a = scaledLogo
                    attributionLayout.b = scaledHelmet
                    attributionLayout.d = attributionView
                    attributionLayout.e = shortAttributionView
                    attributionLayout.f = padding
                    // The loop below walks these candidates in array order and tests the branch
                    // selected by each one's a, stopping at the first branch that yields a
                    // placement.
                    val positions: Array<d9.c_2> = arrayOf(
                        d9.c_2(0),
                        d9.c_2(1),
                        d9.c_2(5),
                        d9.c_2(6),
                        d9.c_2(2),
                        d9.c_2(4),
                        d9.c_2(3)
                    )
                    val iterator = positions.iterator()
                    var placement: d9.b_2? = null
                    // Take the first layout in the list that fits into the snapshot.
                    while (iterator.hasNext()) {
                        placement = when (iterator.next().a) {
                            0 -> {
                                val textView = attributionLayout.d
                                // A full view with the logo fits when the text width plus three
                                // paddings plus the logo width is at most 80% of the snapshot
                                // width, with the limit in integer math. For a 500-pixel snapshot
                                // the limit is 400, so with f = 8 and a 100-pixel logo the text
                                // may be up to 276 pixels wide.
                                if (textView.measuredWidth + attributionLayout.f +
                                    (2.0f * attributionLayout.f + attributionLayout.a.width.toFloat()) <=
                                    attributionLayout.c.width * 8 / 10
                                ) {
                                    d9.b_2(
                                        attributionLayout.a,
                                        d9.d_2.a(attributionLayout.c, textView, attributionLayout.f),
                                        false
                                    )
                                } else null
                            }
                            1 -> {
                                val textView = attributionLayout.e
                                // This is the same test for the short view, but against the
                                // full snapshot width instead of 80%.
                                if (textView.measuredWidth + attributionLayout.f +
                                    (2.0f * attributionLayout.f + attributionLayout.a.width.toFloat()) <=
                                    attributionLayout.c.width
                                ) {
                                    d9.b_2(
                                        attributionLayout.a,
                                        d9.d_2.a(attributionLayout.c, textView, attributionLayout.f),
                                        true
                                    )
                                } else null
                            }
                            2 -> {
                                val textView = attributionLayout.d
                                // Without any logo only two paddings are added, so with the same
                                // 500-pixel snapshot and f = 8, a full text up to 384 pixels wide
                                // fits.
                                if (textView.measuredWidth.toFloat() + attributionLayout.f + attributionLayout.f <=
                                    attributionLayout.c.width * 8 / 10
                                ) {
                                    d9.b_2(null, d9.d_2.a(attributionLayout.c, textView, attributionLayout.f), false)
                                } else null
                            }
                            3 -> {
                                // This branch never yields null, so reaching it ends the loop with
                                // neither a logo nor an attribution position, which leads to the
                                // log message further down.
                                d9.b_2(null, null, false)
                            }
                            4 -> {
                                val textView = attributionLayout.e
                                if (textView.measuredWidth.toFloat() + attributionLayout.f + attributionLayout.f <=
                                    attributionLayout.c.width
                                ) {
                                    d9.b_2(null, d9.d_2.a(attributionLayout.c, textView, attributionLayout.f), true)
                                } else null
                            }
                            5 -> {
                                val textView = attributionLayout.d
                                // The helmet branches repeat the logo tests using the helmet's
                                // width, so they can succeed where the logo branches failed when
                                // the helmet is narrower.
                                if (textView.measuredWidth + attributionLayout.f +
                                    (2.0f * attributionLayout.f + attributionLayout.b.width.toFloat()) <=
                                    attributionLayout.c.width * 8 / 10
                                ) {
                                    d9.b_2(
                                        attributionLayout.b,
                                        d9.d_2.a(attributionLayout.c, textView, attributionLayout.f),
                                        false
                                    )
                                } else null
                            }
                            else -> {
                                val textView = attributionLayout.e
                                if (textView.measuredWidth + attributionLayout.f +
                                    (2.0f * attributionLayout.f + attributionLayout.b.width.toFloat()) <=
                                    attributionLayout.c.width
                                ) {
                                    d9.b_2(
                                        attributionLayout.b,
                                        d9.d_2.a(attributionLayout.c, textView, attributionLayout.f),
                                        true
                                    )
                                } else null
                            }
                        }
                        // The first non-null placement wins, and later candidates are not tested.
                        if (placement != null) {
                            break
                        }
                    }
                    // g records whether the short view was chosen, so the attribution drawn
                    // below matches the one that was measured.
                    attributionLayout.g = placement!!.c
                    // The logo is drawn only when the snapshot asks for it and the chosen
                    // placement carries a bitmap, so placements from the no-logo branches draw
                    // none.
                    if (snapshot.isShowLogo) {
                        val logo: Bitmap? = placement.a
                        if (logo != null) {
                            // The logo sits at the left padding with its bottom edge one margin
                            // above the bitmap's bottom. For a 600-pixel-high snapshot, a 40-pixel
                            // logo and a margin of 8, its top is at y 552.
                            canvas.drawBitmap(logo, padding, (bitmap.height - logo.height - margin).toFloat(), null)
                        }
                    }
                    if (snapshot.isShowAttribution) {
                        val position: PointF? = placement.b
                        if (position != null) {
                            canvas.save()
                            // save and restore bound the translation, so it applies only to
                            // drawing the chosen view, and the canvas is back in its original
                            // state before encoding.
                            canvas.translate(position.x, position.y)
                            (if (attributionLayout.g) attributionLayout.e else attributionLayout.d).draw(canvas)
                            canvas.restore()
                        } else {
                            // With no attribution position, the text is not drawn; instead the
                            // sources are joined into an error log entry.
                            val width: Int = bitmap.width
                            val height: Int = bitmap.height
                            val attributions = snapshot.attributions
                            val sb = StringBuilder()
                            var count = 0
                            for (attribution in attributions) {
                                // count is raised before the check, so a separator comes before
                                // every entry except the first, and three attributions give two
                                // separators.
                                if (++count > 1) {
                                    sb.append(", ")
                                }
                                android.support.v4.media.session.a_2.c(sb, attribution, null)
                            }
                            Logger.e(
                                "Mbgl-MapSnapshotter",
                                "Could not generate attribution for snapshot size: " + width + " x " + height +
                                    ". You are required to provide your own attribution for the used sources: " +
                                    sb.toString()
                            )
                        }
                    }
                    // This step runs only after drawing, so the delivered bytes include the logo
                    // and attribution chosen above.
                    val readyCallback = snapshotter.d
                    readyCallback.b.z = null
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    readyCallback.a.c(byteArrayOutputStream.toByteArray())
                    // Clearing d and e here means a later error for this snapshotter finds e null
                    // and reports nothing until the fields are set again.
                    snapshotter.d = null
                    snapshotter.e = null
                }
            }

            else -> {
                // This branch reports an error only when e is set; otherwise the message is
                // dropped. When it does report, it clears d and e in the same way as the success
                // path.
                val snapshotter = target as MapSnapshotter
                val error = argument as String
                val errorCallback = snapshotter.e
                if (errorCallback != null) {
                    errorCallback.b.z = null
                    errorCallback.a.b("SNAPSHOT_ERROR", error, null)
                    snapshotter.d = null
                    snapshotter.e = null
                }
            }
        }
    }
}
