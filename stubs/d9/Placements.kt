// Stand-ins for renamed snapshot layout types: placement candidates, placements and the layout.
package d9

import android.graphics.Bitmap
import android.graphics.PointF
import android.widget.TextView

class c_2(val a: Int)

class b_2(val a: Bitmap?, val b: PointF?, val c: Boolean)

class d_2 {
    lateinit var a: Bitmap
    lateinit var b: Bitmap
    lateinit var c: Bitmap
    lateinit var d: TextView
    lateinit var e: TextView
    var f = 0f
    var g = false

    companion object {
        // Top-left corner of the text in the snapshot's bottom-right corner, margin in from both edges.
        fun a(snapshot: Bitmap, text: TextView, margin: Float): PointF =
            PointF(snapshot.width - text.measuredWidth - margin, snapshot.height - text.measuredHeight - margin)
    }
}
