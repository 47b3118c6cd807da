// Stand-in for a renamed billing callback: gets the error.
package j7

import com.revenuecat.purchases.PurchasesError

interface k_2 {
    fun a(error: PurchasesError)
}
