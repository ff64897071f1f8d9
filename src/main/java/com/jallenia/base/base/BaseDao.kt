package com.jallenia.base.base

/**
 * Base of the repositories' data sources. A repository creates its DAO from its type argument, so
 * every DAO keeps a no-arg constructor.
 */
open class BaseDao
