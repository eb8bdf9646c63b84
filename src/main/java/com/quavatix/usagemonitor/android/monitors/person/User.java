/*
 * A family member of the panel account, as listed in the userFamilyMembers setting.
 */
package com.quavatix.usagemonitor.android.monitors.person;

public class User {
    private final String id;
    private final String name;
    private final int avatarId;
    private final boolean canBeMonitored;
    private boolean currentlyActive;

    public User(String id, String name, int avatarId, boolean canBeMonitored, boolean currentlyActive) {
        this.id = id;
        this.name = name;
        this.avatarId = avatarId;
        this.canBeMonitored = canBeMonitored;
        this.currentlyActive = currentlyActive;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getAvatarId() { return avatarId; }
    public boolean getCanBeMonitored() { return canBeMonitored; }
    public boolean isCurrentlyActive() { return currentlyActive; }
    public void setCurrentlyActive(boolean currentlyActive) { this.currentlyActive = currentlyActive; }
}
