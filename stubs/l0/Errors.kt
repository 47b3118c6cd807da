// Stand-ins for renamed credential errors.
package l0

class e_2

class i_2
