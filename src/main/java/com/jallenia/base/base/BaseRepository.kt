package com.jallenia.base.base

import java.lang.reflect.ParameterizedType

/**
 * Base of the repositories. [mDao] is created from the type argument D on first use; a repository
 * used raw (`BaseRepository<*>`) gets a plain [BaseDao].
 */
open class BaseRepository<D : BaseDao> {

    @Suppress("UNCHECKED_CAST")
    protected val mDao: D by lazy {
        val type = javaClass.genericSuperclass
        val daoClass = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>
        (daoClass ?: BaseDao::class.java).getDeclaredConstructor().newInstance() as D
    }
}
