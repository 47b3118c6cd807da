// Stand-in for androidx credentials' Play services provider: reports failures to the callback.
package androidx.credentials.playservices

import k0.c_2
import kotlin.jvm.internal.Ref

class CredentialProviderPlayServicesImpl {
    companion object {
        fun `$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(callback: c_2, e: Exception) {
            callback.n(e)
        }

        fun `$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(callback: c_2, ref: Ref.ObjectRef<*>) {
            callback.n(ref.element)
        }
    }
}
