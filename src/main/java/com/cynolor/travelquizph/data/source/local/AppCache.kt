/*
 * CRUD contract the DL classes implement over one table each, with single rows looked up by an Int
 * id.
 */
package com.cynolor.travelquizph.data.source.local

interface AppCache<T> {
    fun get(id: Int): T
    fun getAll(): List<T>
    fun getLast(): T
    fun save(data: T)
    fun saveAll(dataList: List<T>)
    fun remove(data: T)
    fun clear()
    fun isEmpty(): Boolean
}
