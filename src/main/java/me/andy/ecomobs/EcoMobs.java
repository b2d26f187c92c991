/*
 * Mod entry point: holds the mod id, shared logger and permission node names, passes permission
 * checks on, and at startup sets up config file paths, loads config, registers commands and hooks
 * up the payout listener.
 */
package me.andy.ecomobs;

import me.andy.ecomobs.command.EcoMobsCommand;
import me.andy.ecomobs.config.MessageFormattingManager;
import me.andy.ecomobs.config.ModConfig;
import me.andy.ecomobs.event.MobPayoutListener;
import me.andy.ecomobs.util.PermissionUtil;

import net.fabricmc.api.ModInitializer;
import net.minecraft.commands.CommandSourceStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcoMobs implements ModInitializer {
	public static final String MOD_ID = "ecomobs";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Permission Nodes
	public static final String PERMISSION_COMMAND_USE = "ecomobs.command.use";
	public static final String PERMISSION_COMMAND_INFO = "ecomobs.command.info";
	public static final String PERMISSION_COMMAND_ADMIN = "ecomobs.command.admin";
	public static final String PERMISSION_COMMAND_RELOAD = "ecomobs.command.reload";

	/**
	 * Passes all three arguments unchanged to PermissionUtil and returns its answer.
	 */
	public static boolean checkPermission(CommandSourceStack source, String permissionNode, int defaultOpLevel) {
		return PermissionUtil.checkPermission(source, permissionNode, defaultOpLevel);
	}

	@Override
	public void onInitialize() {
		LOGGER.info("{} loaded!", MOD_ID);
		// Runs first because it sets the file paths that the load and save methods of
		// MessageFormattingManager open.
		MessageFormattingManager.initialize();
		ModConfig.loadConfig();
		EcoMobsCommand.init();
		MobPayoutListener.register();
	}
}
