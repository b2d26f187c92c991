/*
 * Groups the settings file's data into immutable records, one nested record per concern: regular
 * spawner, baby animal and trial spawner payouts, and randomised payout percentages. Each record
 * has its own createDefault, and the top-level factory builds its defaults from them.
 */
package me.andy.ecomobs.config;

/**
 * Class for the data structure of the exclusive, complex settings file.
 */
public record SettingsData(
    ModConfig.MessagesMode messagesMode,
    MobSpawnerSettings mobSpawnerSettings,
    AnimalBabySettings animalBabySettings,
    TrialSpawnerSettings trialSpawnerSettings,
    NonFixedPayoutConfig nonFixedPayoutConfig,
    int payoutStackingWindowMs,
    MessageFormattingData.PayoutMessageSettings payoutMessageSettings
) {

    /**
     * Every nested section comes from its own createDefault, so a default changed there also
     * changes here; 2500 is the payout stacking window in milliseconds.
     */
    public static SettingsData createDefault() {
        return new SettingsData(
            ModConfig.MessagesMode.BOTH,
            MobSpawnerSettings.createDefault(),
            AnimalBabySettings.createDefault(),
            TrialSpawnerSettings.createDefault(),
            NonFixedPayoutConfig.createDefault(),
            2500,
            MessageFormattingData.PayoutMessageSettings.createDefault()
        );
    }

    /**
     * Class for the regular mob spawner modes.
     */
    public record MobSpawnerSettings(boolean payoutEnabled, double multiplier) {
        public static MobSpawnerSettings createDefault() {
            // Regular spawner payouts start disabled; as a multiplier, 0.25 would turn a payout of
            // 10 into 2.5.
            return new MobSpawnerSettings(false, 0.25);
        }
    }

    /**
     * Class for the baby animals settings.
     */
    public record AnimalBabySettings(boolean payoutEnabled, double multiplier) {
        public static AnimalBabySettings createDefault() {
            return new AnimalBabySettings(false, 0.25);
        }
    }

    /**
     * Class for the trial spawner modes.
     */
    public record TrialSpawnerSettings(boolean payoutEnabled, double multiplier) {
        public static TrialSpawnerSettings createDefault() {
            // Unlike the regular spawner and baby animal defaults, trial spawner payouts start
            // enabled, and 0.5 halves an amount.
            return new TrialSpawnerSettings(true, 0.5);
        }
    }

    /**
     * Class for the random/non-fixed mode settings.
     */
    public record NonFixedPayoutConfig(
        ModConfig.PayoutMode mode,
        double singleDigitPercentage,
        double doubleDigitPercentage,
        double tripleDigitPercentage,
        double quadrupleDigitPercentage
    ) {
        public static NonFixedPayoutConfig createDefault() {
            // The four percentages run from the single-digit tier to the quadruple-digit tier,
            // each a tenth of the one before.
            return new NonFixedPayoutConfig(ModConfig.PayoutMode.FIXED, 20.0, 2.0, 0.2, 0.02);
        }
    }
}
