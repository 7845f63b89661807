/*
 * Looks up a method by name and parameter types on an object's class or its superclasses, makes it
 * accessible, and calls no-argument methods reflectively, even private ones.
 */
package com.galvarel.app.base.baselib.utils

import java.lang.reflect.Method

/**
 * 反射调用某个方法，
 * 用来在外部调用某个对象(如activity)里面的某个private方法；
 */
class InvokeUtil {
    companion object {
        @Throws(NoSuchMethodException::class)
        fun findMethod(
            instance: Any,
            name: String,
            vararg parameterTypes: Class<*>
        ): Method {
            // Passing a Class starts the search at that class itself rather than at
            // java.lang.Class.
            var clazz: Class<*>? = if (instance is Class<*>) instance else instance.javaClass
            while (clazz != null) {
                try {
                    // getDeclaredMethod sees private methods but only those declared on this exact
                    // class, hence the climb through superclasses.
                    val method: Method = clazz.getDeclaredMethod(name, *parameterTypes)
                    return if (!method.isAccessible) {
                        method.isAccessible = true
                        method
                    } else {
                        method
                    }
                } catch (ignored: NoSuchMethodException) {
                    clazz = clazz.superclass
                }
            }
            throw NoSuchMethodException(
                "Method " +
                        name +
                        " with parameters " +
                        parameterTypes.toList() +
                        " not found in " +
                        instance.javaClass
            )
        }

        /**
         * Calls a no-argument method; instance may be null for static ones, and exceptions thrown
         * inside arrive wrapped in InvocationTargetException.
         */
        fun invoke(instance: Any?, method: Method) {
            method.isAccessible = true
            method.invoke(instance)
        }
    }
}
