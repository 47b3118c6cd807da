// Stand-in for RevenueCat's dispatcher: runs the commands it is given.
package com.revenuecat.purchases.common

class Dispatcher {
    companion object {
        fun a(command: Runnable, dispatcher: Dispatcher) {
            command.run()
        }
    }
}
