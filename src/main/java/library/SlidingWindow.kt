/*
 * Throws IllegalArgumentException unless both size and step are positive; when they are equal, the
 * message names only size.
 */
package library

fun requireSizeAndStep(size: Int, step: Int) {
    require(size > 0 && step > 0) {
        if (size == step) "size $size must be greater than zero." else "Both size $size and step $step must be greater than zero."
    }
}
