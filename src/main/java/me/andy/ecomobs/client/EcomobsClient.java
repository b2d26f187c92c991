/*
 * Client-side entry point whose initializer does nothing.
 */
package me.andy.ecomobs.client;

import net.fabricmc.api.ClientModInitializer;

public class EcomobsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
