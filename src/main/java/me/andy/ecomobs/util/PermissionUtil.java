package me.andy.ecomobs.util;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionSet;

/**
 * A utility class for handling permission checks with support for the
 * fabric-permissions-api.
 */
public class PermissionUtil {

    private static Boolean isPermissionsApiLoaded = null;
    // This flag tracks if the permission API has failed at runtime.
    private static boolean hasPermissionApiFailed = false;

    private static boolean checkPermissionsApiLoaded() {
        if (isPermissionsApiLoaded == null) {
            isPermissionsApiLoaded = FabricLoader.getInstance().isModLoaded("fabric-permissions-api-v0");
        }
        return isPermissionsApiLoaded;
    }

    /**
     * Checks if a command source has a specific permission.
     **/
    public static boolean checkPermission(CommandSourceStack source, String permissionNode, int defaultOpLevel) {
        // If the permissions API is available and hasn't failed yet, try to use it.
        if (checkPermissionsApiLoaded() && !hasPermissionApiFailed) {
            try {
                return Permissions.check(source, permissionNode, defaultOpLevel);
            } catch (Throwable e) {
                // If the lookup fails, disable API usage.
                hasPermissionApiFailed = true;
            }
        }
        // Fallback to vanilla Op levels if the API is disabled, fails, or isn't loaded.
        return checkOpLevelFallback(source, defaultOpLevel);
    }

    private static boolean checkOpLevelFallback(CommandSourceStack source, int requiredLevel) {
        PermissionSet requiredPermissionSet = switch (requiredLevel) {
            case 0 -> PermissionSet.NO_PERMISSIONS;
            case 1 -> LevelBasedPermissionSet.MODERATOR;
            case 2 -> LevelBasedPermissionSet.GAMEMASTER;
            case 3 -> LevelBasedPermissionSet.ADMIN;
            case 4 -> LevelBasedPermissionSet.OWNER;
            default -> PermissionSet.NO_PERMISSIONS; // Undefined levels use the same set as level 0
        };

        // The check passes when merging the required set into the source's
        // permissions leaves the source's permissions unchanged.
        return source.permissions().equals(source.permissions().union(requiredPermissionSet));
    }
}
