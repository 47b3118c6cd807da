// Stand-ins for renamed map callbacks.
package y9

interface u_2 {
    fun onError(message: String)
}

interface a0_2 {
    fun onError(message: String)
}

interface l_2 {
    fun onSuccess()
}

interface w_2 {
    fun onSuccess()
}

interface c0_2 {
    fun onDelete()
}
