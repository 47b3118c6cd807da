// Stand-in for RevenueCat's purchases error.
package com.revenuecat.purchases

/**
 * Unlike RevenueCat's PurchasesError, this stub holds no error code or message.
 */
class PurchasesError
