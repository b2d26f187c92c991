// Stand-in for Minecraft: offers the candidates that start with the word being typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        candidates.filter(candidate -> candidate.toLowerCase().startsWith(remaining)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
