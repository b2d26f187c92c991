/*
 * Holds every user-facing message template that Gson reads from and writes to
 * message_formatting.json. Each @SerializedName gives the JSON key for a record component, so the
 * key stays fixed even if the component is renamed. Most messages are a MessageEntry with a chat
 * form and an actionbar form, and related messages are grouped in small nested records.
 * createDefault builds the full set that is used when the file is missing or cannot be read.
 */
package me.andy.ecomobs.config;

import com.google.gson.annotations.SerializedName;

/**
 * Component order matters because createDefault passes its arguments by position, so adding or
 * moving a component means changing that constructor call to match. The three pagination
 * components each hold a single String rather than a chat/actionbar pair.
 */
public record MessageFormattingData(
        @SerializedName("reload_success") MessageEntry reload_success,
        @SerializedName("permission_denied") MessageEntry permission_denied,
        @SerializedName("error_player_not_found") MessageEntry error_player_not_found,
        @SerializedName("payout_success") PayoutSuccessMessages payout_success,
        @SerializedName("messages_mode_status") MessageEntry messages_mode_status,
        @SerializedName("messages_mode_set") MessageEntry messages_mode_set,
        @SerializedName("multiplier_status") MessageEntry multiplier_status,
        @SerializedName("multiplier_set") MessageEntry multiplier_set,
        @SerializedName("non_fixed_payout") NonFixedMessages non_fixed_payout,
        @SerializedName("mob_payout_get") MobPayoutGetMessages mob_payout_get,
        @SerializedName("mob_payout_set") MessageEntry mob_payout_set,
        @SerializedName("mob_payout_toggle_set") MessageEntry mob_payout_toggle_set,
        @SerializedName("error_invalid_message_mode") MessageEntry error_invalid_message_mode,
        @SerializedName("error_negative_value") MessageEntry error_negative_value,
        @SerializedName("error_invalid_payout_action") MessageEntry error_invalid_payout_action,
        @SerializedName("error_unsupported_payout_action") MessageEntry error_unsupported_payout_action,
        @SerializedName("pagination_header") String paginationHeader,
        @SerializedName("pagination_footer") String paginationFooter,
        @SerializedName("pagination_empty") String paginationEmpty

) {
    // Chooses a ModConfig.MessagesMode for each payout kind; it is not a component of the outer
    // record, so it is not read from message_formatting.json through this type.
    public record PayoutMessageSettings(
            ModConfig.MessagesMode kill,
            ModConfig.MessagesMode breed,
            ModConfig.MessagesMode tame
    ) {
        /**
         * All three kinds default to ACTIONBAR.
         */
        public static PayoutMessageSettings createDefault() {
            return new PayoutMessageSettings(
                    ModConfig.MessagesMode.ACTIONBAR,
                    ModConfig.MessagesMode.ACTIONBAR,
                    ModConfig.MessagesMode.ACTIONBAR
            );
        }
    }
    // One message in two forms: a longer chat line and a shorter actionbar line.
    public record MessageEntry(String chat, String actionbar) {
    }

    // Components are declared in the order kill, tame, breed, and the defaults follow that order,
    // so the tame text comes second.
    public record PayoutSuccessMessages(MessageEntry kill, MessageEntry tame, MessageEntry breed) {
    }

    // A header showing the payout mode, then one line per payout size tier; each tier template
    // ends in %.2f%%, which under String.format prints a two-decimal number followed by a literal
    // percent sign.
    public record NonFixedMessages(
            MessageEntry header,
            MessageEntry single_digit,
            MessageEntry double_digit,
            MessageEntry triple_digit,
            MessageEntry quadruple_digit
    ) {
    }

    // Lines for showing one mob's payouts: a header, one line per action and an enabled line.
    // Unlike NonFixedMessages, its keys carry explicit @SerializedName values that equal the
    // component names.
    public record MobPayoutGetMessages(
            @SerializedName("header") MessageEntry header,
            @SerializedName("kill_entry") MessageEntry kill_entry,
            @SerializedName("breed_entry") MessageEntry breed_entry,
            @SerializedName("tame_entry") MessageEntry tame_entry,
            @SerializedName("enabled_status") MessageEntry enabled_status
    ) {
    }

    // Builds a new object on each call. Templates mix named placeholders such as %mob_id%, %value%
    // and %type% with format specifiers such as %.2f, %s and %%, which String.format turns into a
    // two-decimal number, a string and a literal percent sign.
    public static MessageFormattingData createDefault() {
        return new MessageFormattingData(
                new MessageEntry("&aEcoMobs configs have been reloaded.", "&aConfigs Reloaded"),
                new MessageEntry("&cYou do not have permission to use this command.", "&cPermission Denied"),
                new MessageEntry("&cPlayer '&e%player%&c' not found.", "&cPlayer Not Found"),
                new PayoutSuccessMessages(
                        new MessageEntry("&aYou received &e%value% &afor Killing the &e%mob_id%&a.", "&e+%value% &a(Kill)"),
                        new MessageEntry("&aYou received &e%value% &afor Taming the &e%mob_id%&a.", "&e+%value% &a(Tame)"),
                        new MessageEntry("&aYou received &e%value% &afor Breeding the &e%mob_id%&a.", "&e+%value% &a(Breed)")
                ),
                new MessageEntry("&7EcoMobs messages mode is currently set to: &a%mode%", "&aMessages Mode: &e%mode%"),
                new MessageEntry("&aEcoMobs messages mode successfully set to: &a%mode%", "&aMode Set: &e%mode%"),
                new MessageEntry("&7%type% Payouts: &aEnabled: %enabled%&7, Multiplier: &a%.2f", "&a%type%: &e%.2f &7(Enabled: %enabled%)"),
                new MessageEntry("&a%type% %action% successfully set to: &e%s", "&a%type% %action% Set: &e%s"),

                new NonFixedMessages(
                        new MessageEntry("&aGlobal Payout Mode is: &e%mode%", "&aPayout Mode: &e%mode%"),
                        new MessageEntry("&3Single Digit (<$10): &e%.2f%%", "&3< $10: &e%.2f%%"),
                        new MessageEntry("&3Double Digit (<$100): &e%.2f%%", "&3< $100: &e%.2f%%"),
                        new MessageEntry("&3Triple Digit (<$1000): &e%.2f%%", "&3< $1000: &e%.2f%%"),
                        new MessageEntry("&3Quadruple Digit (>$1000): &e%.2f%%", "&3> $1000: &e%.2f%%")
                ),

                new MobPayoutGetMessages(
                        new MessageEntry("&aPayouts for &e%mob_id%&a:", "&a%mob_id% Payouts Status"),
                        new MessageEntry("&3Kill: &e%.2f", "&3Kill: &e%.2f"),
                        new MessageEntry("&3Breed: &e%.2f", "&3Breed: &e%.2f"),
                        new MessageEntry("&3Tame: &e%.2f", "&3Tame: &e%.2f"),
                        new MessageEntry("&3Enabled: &e%enabled%", "&3Enabled: &e%enabled%")
                ),
                new MessageEntry("&aPayout &e%action%&a for &e%mob_id%&a set to &e%.2f&a.", "&a%mob_id% %action% Set: &e%.2f"),
                new MessageEntry("&aPayout for &e%mob_id%&a successfully set to &e%status%&a.", "&a%mob_id% Enabled Set: &e%status%"),
                new MessageEntry("&cInvalid mode '%mode%'. Valid modes are: %valid_modes%", "&cInvalid Mode: &e%mode%"),
                new MessageEntry("&cPrice/Value must be 0.0 or higher.", "&cValue must be ≥ 0.0"),
                new MessageEntry("&cInvalid action for entity '%mob_id%'. " +
                        "Use 'kill', 'breed', 'tame', 'true', or 'false'.", "&cInvalid Action for %mob_id%"),
                new MessageEntry("&cMob '%mob_id%' does not support '%action%' payouts. Use 'kill'.", "&c%mob_id% doesn't support %action%"),
                "&#ADD8E6--- Page &#90EE90%page%&#ADD8E6/&#90EE90%total_page% &#ADD8E6---",
                "&#ADD8E6------------------------------------",
                "&cThere are no items to display."
        );
    }
}
