/*
 * Turns raw strings with & colour codes, {hover} tokens and <action:type,value> tokens into chat
 * Components. parseSingleLine scans a line with one regex and buffers plain text. It flushes that
 * text as a literal segment, in the style then in effect, whenever a style or action token
 * appears. The last non-blank flushed segment becomes the target that later hover and click tokens
 * attach to. Hover text is parsed recursively with hover and click tokens switched off, and
 * formatLines applies the parser to each line on its own.
 */
package me.andy.ecomobs.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andy.ecomobs.EcoMobs;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * A utility class to parse raw string messages into
 * formatted Minecraft Text components.
 */
public class MessageFormatter {

    /**
     * The first alternative that matches at a position wins. The last group takes runs free of
     * '&', '{' and '<', or a single such character, so every character lands in some group. For
     * example, "&z" is not a code: its '&' is kept as text and "z" joins the following text. Hover
     * content ends at the first '}', so braces do not nest, and a '{' with no closing brace stays
     * plain text.
     */
    private static final Pattern TOKENIZER_PATTERN = Pattern.compile(
            "(?:&#([0-9a-fA-F]{6}))" + // Group 1: Hex color
                    "|(?:&([0-9a-fk-orA-FK-OR]))" + // Group 2: Legacy code
                    "|(\\{(.*?)\\})" +               // Group 3 & 4: Hover text (full token and content)
                    "|(<action:(\\w+),([^>]*?)>)" +  // Group 5, 6, & 7: Action (full token, type, value)
                    "|([^&{<]+|[&{<])"               // Group 8: Plain text, or a lone '&', '{' or '<' that starts no token
    );

    /**
     * Prepends "http://" to a URL string if it does not already have an
     * http, https or ftp scheme.
     * @param url The user-provided URL string.
     * @return A URL string with a scheme.
     */
    private static String ensureUrlScheme(String url) {
        if (url == null) {
            return "";
        }
        String trimmedUrl = url.trim();
        // Check if the URL already starts with a common scheme.
        if (trimmedUrl.matches("(?i)^(https?|ftp)://.*")) {
            return trimmedUrl;
        }
        // If not, assume it needs http:// and prepend it.
        return "http://" + trimmedUrl;
    }

    /**
     * Formats a list of raw string lines into a list of Component objects.
     */
    public static List<Component> formatLines(List<String> rawLines, @Nullable ServerPlayer player, @Nullable MinecraftServer server) {
        // A null list gives an empty list. Each line starts from an empty style, so formatting
        // never carries from one line to the next.
        List<Component> formattedTexts = new ArrayList<>();
        if (rawLines == null) return formattedTexts;

        for (String rawLine : rawLines) {
            formattedTexts.add(parseSingleLine(rawLine, player, server, false));
        }
        return formattedTexts;
    }

    /**
     * Appends the buffered text as a literal in the given style, then empties the buffer. It
     * returns the segment only if it holds non-whitespace, so a run of spaces before a token does
     * not steal the click or hover target. It returns null when nothing was buffered.
     */
    private static MutableComponent commitAndGetSegment(MutableComponent baseComponent, StringBuilder pendingPlainText, Style currentStyle) {
        if (pendingPlainText.length() > 0) {
            String segmentText = pendingPlainText.toString();
            MutableComponent segment = Component.literal(segmentText).setStyle(currentStyle);
            baseComponent.append(segment);
            pendingPlainText.setLength(0);

            if (!segmentText.trim().isEmpty()) {
                return segment;
            }
        }
        return null;
    }

    public static MutableComponent parseSingleLine(String rawLine, @Nullable ServerPlayer player, @Nullable MinecraftServer server, boolean isParsingForHoverText) {
        MutableComponent baseComponent = Component.literal("");
        // Null or empty input gives an empty literal with no children.
        if (rawLine == null || rawLine.isEmpty()) return baseComponent;

        Matcher matcher = TOKENIZER_PATTERN.matcher(rawLine);
        // Style is immutable. Each with-call returns a new Style, so segments already committed
        // keep the style they were built with.
        Style currentStyle = Style.EMPTY;
        MutableComponent activeInteractiveTarget = null;
        StringBuilder pendingPlainText = new StringBuilder();

        while (matcher.find()) {
            String hexColor = matcher.group(1);
            String legacyFormat = matcher.group(2);
            String hoverContent = matcher.group(4);
            String actionType = matcher.group(6);
            String actionValue = matcher.group(7);
            String plainText = matcher.group(8);

            final boolean isStyleToken = hexColor != null || legacyFormat != null;
            final boolean isActionToken = hoverContent != null || (actionType != null && actionValue != null);

            // Example: "&aHi&bYo" flushes "Hi" in green, then "Yo" in aqua. With
            // "Click{tip}<action:run_command,/x>", both tokens attach to "Click", because the
            // second flush yields nothing and the target is kept. A style token clears the target,
            // so in "Hi&a{tip}" the hover is dropped.
            if (isStyleToken || isActionToken) {
                MutableComponent committedSegment = commitAndGetSegment(baseComponent, pendingPlainText, currentStyle);
                if (isActionToken) {
                    if (committedSegment != null) {
                        activeInteractiveTarget = committedSegment;
                    }
                } else {
                    activeInteractiveTarget = null;
                }
            }

            if (hexColor != null) {
                try {
                    // parseColor returns a result that getOrThrow turns into an exception on
                    // failure. The exception is logged and the style is left unchanged.
                    currentStyle = currentStyle.withColor(TextColor.parseColor("#" + hexColor).getOrThrow());
                } catch (Exception e) {
                    EcoMobs.LOGGER.warn("Invalid hex color code: {}", hexColor, e);
                }
            } else if (legacyFormat != null) {
                // Lower-casing makes "&L" act like "&l".
                char code = legacyFormat.toLowerCase().charAt(0);
                if (code == 'r') {
                    // Reset style, the next token defines the new style segment.
                    currentStyle = Style.EMPTY;
                } else {
                    ChatFormatting mcFormatting = ChatFormatting.getByCode(code);
                    if (mcFormatting != null) {
                        currentStyle = applyMinecraftFormatting(currentStyle, mcFormatting);
                    }
                }
            } else if (hoverContent != null) {
                // Hover tokens inside hover text are ignored, so hovers never nest. A second hover
                // on the same target replaces the first.
                if (isParsingForHoverText || activeInteractiveTarget == null) continue;
                Component parsedHover = parseSingleLine(hoverContent, player, server, true);
                activeInteractiveTarget.setStyle(activeInteractiveTarget.getStyle().withHoverEvent(new HoverEvent.ShowText(parsedHover)));
            } else if (actionType != null && actionValue != null) {
                if (isParsingForHoverText || activeInteractiveTarget == null) continue;

                String finalActionValue = actionValue.trim();
                // Example: "/msg %player% hi" becomes "/msg " plus the player's name plus " hi".
                // Without a player, the placeholder stays as written.
                if (finalActionValue.contains("%player%") && player != null) {
                    finalActionValue = finalActionValue.replace("%player%", player.getName().getString());
                }

                // An unknown action type gives null and leaves the target's style untouched.
                ClickEvent ce = createClickEvent(actionType, finalActionValue);
                if (ce != null) {
                    activeInteractiveTarget.setStyle(activeInteractiveTarget.getStyle().withClickEvent(ce));
                }
            } else if (plainText != null) {
                pendingPlainText.append(plainText);
            }
        }

        // The final flush keeps any text after the last token. Its return value is not needed
        // here.
        commitAndGetSegment(baseComponent, pendingPlainText, currentStyle);
        return baseComponent;
    }

    private static ClickEvent createClickEvent(String actionType, String value) {
        // Action types match case-insensitively, so "RUN_COMMAND" works like "run_command".
        String lowerActionType = actionType.toLowerCase().trim();
        try {
            return switch (lowerActionType) {
                case "run_command" -> new ClickEvent.RunCommand(value);
                case "suggest_command" -> new ClickEvent.SuggestCommand(value);
                // Only open_url rewrites its value, through ensureUrlScheme. It is also the only
                // case that can throw URISyntaxException, for example on a value containing a
                // space.
                case "open_url" -> new ClickEvent.OpenUrl(new URI(ensureUrlScheme(value)));
                case "copy_to_clipboard" -> new ClickEvent.CopyToClipboard(value);
                default -> null;
            };
        } catch (URISyntaxException e) {
            EcoMobs.LOGGER.warn("Error creating ClickEvent for URL '{}': {}", value, e.getMessage());
            // Return null if URL is invalid to prevent crashing and allow graceful fallback.
            return null;
        }
    }

    private static Style applyMinecraftFormatting(Style style, ChatFormatting formatting) {
        // A colour code swaps only the colour and keeps bold, italic and similar flags, which
        // build up: "&l&cX" renders bold red.
        if (formatting.isColor()) return style.withColor(formatting);
        return switch (formatting) {
            case BOLD -> style.withBold(true);
            case ITALIC -> style.withItalic(true);
            case UNDERLINE -> style.withUnderlined(true);
            case STRIKETHROUGH -> style.withStrikethrough(true);
            case OBFUSCATED -> style.withObfuscated(true);
            default -> style;
        };
    }
}
