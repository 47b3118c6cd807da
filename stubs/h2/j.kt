// Stand-in for a renamed billing listener: gets the billing wrapper.
package h2

import com.revenuecat.purchases.google.BillingWrapper

interface j {
    fun a(wrapper: BillingWrapper)
}
