/*
 * Contract for a component that builds a T from a Context and names the initializer classes it
 * depends on.
 */
package library;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> getDependencies();
}
