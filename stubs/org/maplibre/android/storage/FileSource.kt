// Stand-in for MapLibre's file source: active until deactivated.
package org.maplibre.android.storage

class FileSource {
    var isActive = true
        private set

    fun deactivate() {
        isActive = false
    }
}
