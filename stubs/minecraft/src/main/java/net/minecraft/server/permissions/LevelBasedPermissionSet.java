// Stand-in for Minecraft: the permission sets of op levels 1 to 4.
package net.minecraft.server.permissions;

public enum LevelBasedPermissionSet implements PermissionSet {
    MODERATOR, GAMEMASTER, ADMIN, OWNER;

    @Override
    public int rank() {
        return ordinal() + 1;
    }
}
