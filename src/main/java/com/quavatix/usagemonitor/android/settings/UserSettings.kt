/*
 * Mirrors a JSON list of users, read from the PassiveSettings key "userFamilyMembers", into this
 * settings store as flat keys: "numUsers", an indexed "id<i>" for each position, and per-id
 * "name", "avatarId", "collectsData" and "currentlyActive" entries. The shared instance fills its
 * defaults, registers as a PassiveSettings observer and loads the current list, so later changes
 * to that key reload the users through onSettingsChanged. getUsers rebuilds User objects from
 * those keys. setUserActive and loadUsersJson write through an editor, commit, and then send a
 * local broadcast so listeners can react.
 */
package com.quavatix.usagemonitor.android.settings

import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.monitors.person.User
import com.quavatix.usagemonitor.android.receivers.BroadcastRegistrar
import org.json.JSONArray

class UserSettings(subdir: String) : SettingsStore(subdir), SettingsObserver {

    companion object {
        val shared: UserSettings

        /**
         * The observer is added before the first load, so any change to "userFamilyMembers" after
         * this point also reaches loadUsersJson.
         */
        init {
            shared = UserSettings("UserSettings")
            shared.createDefaults(false)
            PassiveSettings.addObserver(shared)
            shared.loadUsersJson(PassiveSettings.getString("userFamilyMembers"))
        }
    }

    override fun onSettingsChanged(keysAffected: Set<String>) {
        if (keysAffected.contains("userFamilyMembers")) {
            loadUsersJson(PassiveSettings.getString("userFamilyMembers"))
        }
    }

    /**
     * Positions whose id or name is missing are skipped. Passing both flags returns every stored
     * user, and passing neither returns an empty list.
     */
    public fun getUsers(activeUsers: Boolean, inactiveUsers: Boolean): ArrayList<User> {
        val users = ArrayList<User>()
        val numUsers = persistentStore.getInt("numUsers")
        for (i in 0 until numUsers) {
            val id = persistentStore.getString("id$i") ?: continue
            val name = persistentStore.getString("name$id") ?: continue
            val avatarId = persistentStore.getInt("avatarId$id")
            val collectsData = persistentStore.getBoolean("collectsData$id")
            val currentlyActive = persistentStore.getBoolean("currentlyActive$id")
            val user = User(id, name, avatarId, collectsData, currentlyActive)
            if (user.isCurrentlyActive && activeUsers)
                users.add(user)
            else if (!user.isCurrentlyActive && inactiveUsers)
                users.add(user)
        }
        return users
    }

    /**
     * The User object passed in is always updated and the broadcast is always sent, even when its
     * id matches no stored position and nothing is written.
     */
    public fun setUserActive(user: User, active: Boolean) {
        user.isCurrentlyActive = active
        val numUsers = persistentStore.getInt("numUsers")
        for (i in 0 until numUsers) {
            val id = persistentStore.getString("id$i")
            if (id == user.id) {
                val editor = getEditor()
                editor.set("currentlyActive$id", active)
                editor.commit()
                break
            }
        }

        val intent = Intent("ACTION_USER_CHANGE")
        intent.putExtra("EXTRA_USER_CHANGE_USER_ID", user.id)
        // The state extra is 0 for active and 1 for inactive, so setUserActive(u, true) sends 0.
        intent.putExtra("EXTRA_USER_CHANGE_STATE", if (active) 0 else 1)
        intent.putExtra("EXTRA_USER_CAN_MONITOR", user.canBeMonitored)
        val localBroadcastManager = LocalBroadcastManager.getInstance(ContextProvider.getApplicationContext())
        localBroadcastManager.sendBroadcast(intent)
    }

    override fun createDefaults(clearFirst: Boolean) {
        val defaults = SettingsDefaults(this.persistentStore)
        if (clearFirst) {
            defaults.clear()
        }
        defaults.populate()
    }

    public fun loadUsersJson(usersJson: String?) {
        try {
            // A null or empty string yields an empty array, which stores "numUsers" as 0 and sends
            // the update broadcast for an empty list.
            val usersArray = if (TextUtils.isEmpty(usersJson)) JSONArray() else JSONArray(usersJson)
            // Active ids are collected from the old list so their flags carry over; for example,
            // old active {"a"} and new JSON [b, a] leave a active and b inactive.
            val activeUsersIds = HashSet<String>()
            val numUsers = persistentStore.getInt("numUsers")
            for (i in 0 until numUsers) {
                val id = persistentStore.getString("id$i")
                if (id != null && persistentStore.getBoolean("currentlyActive$id")) {
                    activeUsersIds.add(id)
                }
            }
            resetToDefaults()
            val editor = UMSettingsEditor(this, persistentStore)
            editor.set("numUsers", usersArray.length())

            var isAnotherUserActive = false
            val length = usersArray.length()
            for (i in 0 until length) {
                val user = usersArray.getJSONObject(i)
                val id = user.getString("id")
                val isCollectsData = user.getBoolean("collectsData")
                editor.set("id$i", id)
                editor.set("name$id", user.getString("name"))
                editor.set("avatarId$id", user.getInt("avatarId"))
                editor.set("collectsData$id", isCollectsData)
                editor.set("currentlyActive$id", activeUsersIds.contains(id))
                if (activeUsersIds.contains(id)) {
                    isAnotherUserActive = true
                }
            }

            // one user must be active
            if (usersArray.length() > 0 && !isAnotherUserActive) {
                // Example: with new JSON [x, y] and neither previously active, x, the first entry,
                // becomes the active user.
                editor.set("currentlyActive${usersArray.getJSONObject(0).getString("id")}", true)
            }

            // A missing or mistyped field in any entry throws before this commit, and control
            // jumps to the catch, skipping the commit, the registration and the broadcast.
            editor.commit()
            val applicationContext = ContextProvider.getApplicationContext()
            val broadcastRegistrar = BroadcastRegistrar
            // BroadcastRegistrar is registered again after every successful load.
            broadcastRegistrar.registerReceivers(applicationContext)

            val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
            localBroadcastManager.sendBroadcast(Intent("ACTION_USER_LIST_UPDATED"))

        } catch (e: Exception) {
            // Failures are only printed, and nothing is rethrown to the caller.
            e.printStackTrace()
        }

    }

    /**
     * Left empty, so this store posts no change events of its own.
     */
    override fun postSettingsChangedEvent(keysAffected: Set<String>) { }
}
