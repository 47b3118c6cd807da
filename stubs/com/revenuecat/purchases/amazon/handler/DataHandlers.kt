// Stand-ins for RevenueCat's Amazon data handlers: each keeps the request ids it still waits on.
package com.revenuecat.purchases.amazon.handler

import com.amazon.device.iap.model.RequestId

class ProductDataHandler {
    val waiting = mutableSetOf<RequestId>()

    companion object {
        // The request timed out: stop waiting for it.
        fun a(handler: ProductDataHandler, requestId: RequestId) {
            handler.waiting.remove(requestId)
        }
    }
}

class UserDataHandler {
    val waiting = mutableSetOf<RequestId>()

    companion object {
        // The request timed out: stop waiting for it.
        fun a(handler: UserDataHandler, requestId: RequestId) {
            handler.waiting.remove(requestId)
        }
    }
}
