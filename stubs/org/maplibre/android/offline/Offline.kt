// Stand-ins for MapLibre's offline manager and regions, each bound to a file source.
package org.maplibre.android.offline

import org.maplibre.android.storage.FileSource

class OfflineManager(val a: FileSource) {
    interface FileSourceCallback {
        fun onSuccess()
    }
}

class OfflineRegion(val b: FileSource) {
    var isReleased = false
        private set

    fun finalize() {
        isReleased = true
    }

    /**
     * Lacks MapLibre's third method, mapboxTileCountLimitExceeded(limit).
     */
    interface OfflineRegionObserver {
        fun onError(error: OfflineRegionError)

        fun onStatusChanged(status: OfflineRegionStatus)
    }
}

class OfflineRegionError

class OfflineRegionStatus
