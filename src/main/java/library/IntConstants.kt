/*
 * Holds the integers one through five in private fields, exposed only through getter functions.
 */
package library

object IntConstants {
    private val ONE = 1
    private val TWO = 2
    private val THREE = 3
    private val FOUR = 4
    private val FIVE = 5

    fun getThree(): Int {
        return THREE
    }

    fun getFive(): Int {
        return FIVE
    }

    fun getFour(): Int {
        return FOUR
    }

    fun getOne(): Int {
        return ONE
    }

    fun getTwo(): Int {
        return TWO
    }
}
