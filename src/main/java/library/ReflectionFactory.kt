/*
 * Default factory that maps Java classes and generated reference objects to the types used
 * elsewhere. Classes are wrapped in ClassWrapper or ReflectedClass, while each function and
 * property reference is returned as the same object, typed as the matching interface. Every method
 * is open, so a subclass can override any mapping.
 */
package library

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

open class ReflectionFactory {
    open fun createKotlinClass(javaClass: Class<*>): ManagedResource = ClassWrapper(javaClass)

    /**
     * The internal name is passed to ReflectedClass together with the class.
     */
    open fun createKotlinClass(javaClass: Class<*>, internalName: String): ResourceHandle =
        ReflectedClass(javaClass, internalName)

    /**
     * This mapping and the property mappings below are identities: the argument itself is
     * returned.
     */
    open fun function(f: FunctionReference): FunctionModifiers = f

    open fun property0(p: PropertyReference0): DelegatedProperty = p

    open fun property1(p: PropertyReference1): DelegatedProperty1 = p

    open fun property2(p: PropertyReference2): DelegatedProperty2 = p

    open fun mutableProperty0(p: MutablePropertyReference0): MutableValueProperty = p

    open fun mutableProperty1(p: MutablePropertyReference1): MutableDelegatedProperty1 = p

    open fun mutableProperty2(p: MutablePropertyReference2): MutableDelegatedProperty2 = p
    /**
     * Returns the name of the lambda's first generic interface, without the "kotlin.jvm.functions." prefix.
     */
    open fun renderLambdaToString(lambda: Lambda<*>): String = lambdaName(lambda)


    open fun lambdaName(function: FunctionWithArity): String {
        // Only the first generic interface is read. A two-argument lambda gives
        // "kotlin.jvm.functions.Function2<...>", which becomes "Function2<...>". A class with no
        // generic interfaces makes the [0] access throw ArrayIndexOutOfBoundsException.
        val base = function.javaClass.genericInterfaces[0].toString()
        return base.removePrefix("kotlin.jvm.functions.")
    }
}
