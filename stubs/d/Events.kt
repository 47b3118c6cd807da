// Stand-ins for renamed event types: an owner whose listener gets events of a value and the owner.
package d

class y_2

class g_2(val value: y_2, val owner: n_2)

class n_2(val a: Listener) {
    interface Listener {
        fun a(event: g_2)
    }
}
