// Stand-in for MapLibre's map snapshot: the rendered bitmap and what is to be drawn on it.
package org.maplibre.android.snapshotter

import android.graphics.Bitmap

class MapSnapshot(
    val bitmap: Bitmap,
    val attributions: Array<String>,
    val isShowLogo: Boolean,
    val isShowAttribution: Boolean,
)
