// Stand-in for Minecraft: a set of permissions. The sets are nested by level, from none to all.
package net.minecraft.server.permissions;

public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = () -> 0;
    PermissionSet ALL_PERMISSIONS = () -> 5;

    /** The place of this set in the nesting: 0 for none, 1 to 4 for the op levels, 5 for all. */
    int rank();

    /** The smallest set that holds both. */
    default PermissionSet union(PermissionSet other) {
        return other.rank() > rank() ? other : this;
    }

    /** The set of an op level, 0 to 4. */
    static PermissionSet forLevel(int level) {
        return level <= 0 ? NO_PERMISSIONS : LevelBasedPermissionSet.values()[Math.min(level, 4) - 1];
    }
}
