// Stand-in for MapLibre's logger: writes to Android's log.
package org.maplibre.android.log

import android.util.Log

object Logger {
    fun e(tag: String, message: String) {
        // This stub always logs, whereas MapLibre's Logger skips messages below its set verbosity
        // and can route them to a custom logger.
        Log.e(tag, message)
    }
}
