// Stand-in for a renamed value type.
package t7

class d_2
