package com.garvelix.mvvm.base

import java.lang.reflect.ParameterizedType

/**
 * The first class among the type arguments of this class's generic superclasses that is a
 * subclass of [bound], e.g. the binding class of `QuizActivity : GameCommonActivity<ActivityMainBinding, ...>`.
 */
internal fun Class<*>.typeArgument(bound: Class<*>): Class<*> {
    var cls: Class<*>? = this
    while (cls != null) {
        val type = cls.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.firstOrNull { it is Class<*> && bound.isAssignableFrom(it) }?.let { return it as Class<*> }
        }
        cls = cls.superclass
    }
    throw IllegalStateException("$name has no type argument of ${bound.name}")
}
