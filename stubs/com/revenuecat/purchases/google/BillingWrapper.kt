// Stand-in for RevenueCat's Google billing wrapper: hands itself and errors on to their listeners.
package com.revenuecat.purchases.google

import com.revenuecat.purchases.PurchasesError

class BillingWrapper {
    companion object {
        fun d(listener: h2.j, wrapper: BillingWrapper) {
            listener.a(wrapper)
        }

        fun e(callback: j7.k_2, error: PurchasesError) {
            callback.a(error)
        }
    }
}
