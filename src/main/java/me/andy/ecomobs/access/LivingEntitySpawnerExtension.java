/*
 * Declares per-entity flags recording whether an entity came from a regular spawner or from a
 * trial spawner.
 */
package me.andy.ecomobs.access;

public interface LivingEntitySpawnerExtension {
    boolean ecomobs$isFromRegularSpawner();

    void ecomobs$setFromRegularSpawner(boolean fromSpawner);

    boolean ecomobs$isFromTrialSpawner();

    void ecomobs$setFromTrialSpawner(boolean fromSpawner);

    /**
     * True if either flag is set.
     */
    default boolean ecomobs$isFromAnySpawner() {
        return ecomobs$isFromRegularSpawner() || ecomobs$isFromTrialSpawner();
    }
}
