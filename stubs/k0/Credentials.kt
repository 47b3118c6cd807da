// Stand-ins for renamed credential types: the callback of a request and its response.
package k0

interface c_2 {
    fun onResult(response: j)

    fun n(error: Any?)
}

class j
