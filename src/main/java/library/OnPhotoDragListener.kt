package library

/** Told how far a previewed photo has been dragged from its place. */
interface OnPhotoDragListener {
    /**
     * Each call gives the horizontal and vertical offset, x first.
     */
    fun onDrag(x: Float, y: Float)
}
