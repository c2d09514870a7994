/*
 * Hands out the Apache Commons Collections transformer that turns any input into its
 * String.valueOf form.
 */
package library;

import org.apache.commons.collections4.functors.StringValueTransformer;

public class StringTransformers {

    public static <T> Transformer<T, String> stringTransformer() {
        return  StringValueTransformer.stringValueTransformer();
    }
}
