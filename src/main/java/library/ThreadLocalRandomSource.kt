/*
 * Implements BaseRandom by delegating every call to ThreadLocalRandom.current(), so each thread
 * uses its own generator. Origin is inclusive and bound exclusive. A bound not above origin, or a
 * non-positive single bound, throws IllegalArgumentException.
 */
package library

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Describe:随机的源
 */
class ThreadLocalRandomSource : BaseRandom() {
    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current().nextDouble(bound)
    }

    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextLong(origin: Long, bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(origin, bound)
    }

    override val random: Random
        get() = ThreadLocalRandom.current()
}
