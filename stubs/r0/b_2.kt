// Stand-in for a renamed credential controller: holds the callback it was made with.
package r0

import k0.c_2

class b_2(private val callback: c_2) {
    fun d(): c_2 = callback
}
