// Stand-in for Brigadier (Mojang's command library): holds the command tree, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    /**
     * The root is a literal node with an empty name, whereas Brigadier uses a separate
     * RootCommandNode.
     */
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> end = walk(root, new StringReader(input, 0), source, arguments);
        if (end == root || end.getCommand() == null) {
            throw unknown(input, input.length());
        }
        return end.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    /** What the source's client is offered for the last word of the input; nothing when the words before it do not parse. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Takes the raw line and source where Brigadier takes ParseResults, and completes only the
        // word after the last space.
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        List<String> offered = new ArrayList<>();
        try {
            CommandNode<S> node = start == 0 ? root : walk(root, new StringReader(input.substring(0, start - 1), 0), source, arguments);
            CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
            CommandContext<S> context = new CommandContext<>(source, input, arguments);
            for (CommandNode<S> child : from.getChildren()) {
                if (child.canUse(source)) {
                    offered.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            offered.clear();
        }
        offered.sort(null);
        return CompletableFuture.completedFuture(new Suggestions(offered));
    }

    /** Follows the input down the tree, trying each usable child in turn; returns the node where it ends. */
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            return node;
        }
        if (node != root && reader.getString().charAt(reader.getCursor()) != ' ') {
            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor());
        }
        int start = node == root ? reader.getCursor() : reader.getCursor() + 1;
        CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
        CommandSyntaxException error = null;
        // The first usable child that parses wins, in the order added. Brigadier tries only a
        // literal matching the next word, or else ranks all parses, preferring one that reads the
        // whole input without error.
        for (CommandNode<S> child : from.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader.getString(), start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (child.parse(childReader, childArguments)) {
                    CommandNode<S> end = walk(child, childReader, source, childArguments);
                    arguments.putAll(childArguments);
                    return end;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error != null ? error : unknown(reader.getString(), start);
    }

    private static CommandSyntaxException unknown(String input, int position) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error at position " + position + ": " + input.substring(0, position) + "<--[HERE]");
    }
}
