// Stand-in for a renamed listener that gets a value.
package s7

import t7.d_2

interface k_2 {
    fun B(value: d_2)
}
