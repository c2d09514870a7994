package library;

/**
 * Ids of the data-binding variables of the bound layouts.
 */
public class BR {
    /**
     * Id 0 stands for every variable of a binding at once.
     */
    public static final int _all = 0;
    public static final int person = 1;
}
