// Stand-in for a renamed credential controller: holds the callback it was made with.
package t0

import k0.c_2

class b_2(private val callback: c_2) {
    fun e(): c_2 = callback
}
