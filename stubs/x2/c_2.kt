// Stand-in for a renamed logger: writes warnings to Android's log.
package x2

import android.util.Log

object c_2 {
    fun o(message: String) {
        Log.w("x2", message)
    }
}
