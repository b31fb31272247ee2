/*
 * Wraps the Room BadgeDao as a process-wide singleton that implements AppCache for badges and adds
 * lookups and updates keyed by region or id. init(context) must be called before getInstance(),
 * which throws otherwise.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context

import com.cynolor.travelquizph.data.Badge

class BadgeDL(context: Context) : AppCache<Badge> {

    private var dao: BadgeDao? = null

    companion object {
        private var instance: BadgeDL? = null
        fun init(context: Context) { instance = BadgeDL(context) }
        fun getInstance(): BadgeDL = instance!!
    }

    init {
        dao = AppDatabase.getInstance(context)!!.badgeDao
    }

    override fun get(id: Int): Badge = dao!!.getBadge(id)
    override fun getAll(): List<Badge> = dao!!.allBadges
    override fun getLast(): Badge = dao!!.lastBadge
    override fun save(data: Badge) { dao!!.saveBadge(data) }
    override fun saveAll(dataList: List<Badge>) { for (data in dataList) dao!!.saveBadge(data) }
    override fun remove(data: Badge) { dao!!.removeBadge(data) }
    override fun clear() { dao!!.clearBadge() }
    override fun isEmpty(): Boolean = dao!!.allBadges.isEmpty()

    fun getByRegionId(regionId: Int): Badge = dao!!.getBadgeByRegionId(regionId)
    /**
     * Sets is_unlock on every badge whose region_id matches, not just one.
     */
    fun updateIsUnlock(isUnlock: Boolean, regionId: Int) { dao!!.updateIsUnlock(isUnlock, regionId) }

    fun update(name: String, image: String, description: String, regionId: Int, id: Int) {
        dao!!.update(name, image, description, regionId, id) }

    /**
     * Writes the same is_unlock column as updateIsUnlock but selects the single badge by its id.
     */
    fun updateSavedStatus(isUnlock: Boolean, id: Int) { dao!!.updateSavedStatus(isUnlock, id) }
}
