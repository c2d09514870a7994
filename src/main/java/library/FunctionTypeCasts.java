/*
 * Finds the parameter count of a function object and checks casts of an untyped value to a
 * function type of a given arity. castToFunction relies on isFunctionOfArity, which requires a
 * Function and then compares the result of getFunctionArity. A failed check builds a
 * ClassCastException naming the value's class and passes it through sanitizeThrowable, which hands
 * it to Intrinsics with this class's name, before it is thrown.
 */
package library;

public class FunctionTypeCasts {
    public static int getFunctionArity(Object function) {
        // An object that reports its own arity takes precedence over the type tests below, even if
        // it also implements one of those types.
        if (function instanceof FunctionWithArity) {
            return ((FunctionWithArity) function).getArity();
        }

        if (function instanceof Function0) return 0;
        if (function instanceof OneArgFunction) return 1;
        if (function instanceof Function2) return 2;
        if (function instanceof TriFunction) return 3;

        if (function instanceof Function4) return 4;
        if (function instanceof Function5) return 5;
        if (function instanceof SixArgFunction) return 6;
        if (function instanceof Function7) return 7;
        if (function instanceof EightArgFunction) return 8;
        if (function instanceof Function9) return 9;
        if (function instanceof Function10) return 10;
        if (function instanceof ElevenParamFunction) return 11;
        if (function instanceof Function12) return 12;
        if (function instanceof Function13) return 13;
        if (function instanceof Function14) return 14;
        if (function instanceof Function15) return 15;
        if (function instanceof Function16) return 16;
        if (function instanceof Function17) return 17;
        if (function instanceof Function18) return 18;
        if (function instanceof Function19) return 19;
        if (function instanceof Function20) return 20;
        if (function instanceof Function21) return 21;
        if (function instanceof Function22) return 22;
        // -1 means no known arity, so isFunctionOfArity is false for every non-negative arity. For
        // example, a plain Object yields -1.
        return -1;
    }

    public static boolean isFunctionOfArity(Object function, int arity) {
        return function instanceof Function && getFunctionArity(function) == arity;
    }

    private static <T extends Throwable> T sanitizeThrowable(T throwable) {
        return Intrinsics.sanitizeStackTrace(throwable, FunctionTypeCasts.class.getName());
    }

    /**
     * Always throws and never returns. The ClassCastException return type lets callers write throw
     * throwCce(...), as throwClassCastException does.
     */
    public static ClassCastException throwCce(ClassCastException exception) {
        throw sanitizeThrowable(exception);
    }

    public static void throwCastError(Object value, String to) {
        // A null value still produces a message, of the form null cannot be cast to the target
        // type.
        String className = value == null ? "null" : value.getClass().getName();
        throwClassCastException(className + " cannot be cast to " + to);
    }

    public static void throwClassCastException(String message) {
        throw throwCce(new ClassCastException(message));
    }

    public static Object castToFunction(Object function, int arity) {
        // null passes through unchanged whatever the arity. A non-null value whose arity is 2,
        // checked against 3, throws with the message ending in kotlin.jvm.functions.Function3.
        if (function != null && !isFunctionOfArity(function, arity)) {
            throwCastError(function, "kotlin.jvm.functions.Function" + arity);
        }
        return function;
    }
}
