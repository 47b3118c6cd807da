// Stand-in for a renamed string helper: appends an element, through a transform when one is given.
package android.support.v4.media.session

object a_2 {
    fun c(sb: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
        sb.append(if (transform != null) transform(element) else element.toString())
    }
}
