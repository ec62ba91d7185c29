// Stand-in for Mojang Brigadier's CommandDispatcher: parses typed input through the registered command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
    public static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    public static final String TRAILING = "Expected whitespace to end one argument, but found trailing data";

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    private record Reached<S>(ArgumentBuilder<S, ?> node, Map<String, Object> args) {}

    /** Adds the command's tree; a node with the same name as an existing sibling is merged into it. */
    public void register(LiteralArgumentBuilder<S> command) {
        merge(root, command);
    }

    private static <S> void merge(ArgumentBuilder<S, ?> parent, ArgumentBuilder<S, ?> child) {
        for (ArgumentBuilder<S, ?> existing : parent.getChildren()) {
            if (existing.getClass() == child.getClass() && existing.getName().equals(child.getName())) {
                if (child.getCommand() != null) existing.executes(child.getCommand());
                existing.requires(child.getRequirement());
                for (ArgumentBuilder<S, ?> grandChild : child.getChildren()) merge(existing, grandChild);
                return;
            }
        }
        parent.then(child);
    }

    /** Parses the whole input (without a leading slash) and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Reached<S> reached = walk(root, new StringReader(input), new LinkedHashMap<>(), source);
        return reached.node().getCommand().run(new CommandContext<>(source, input, reached.args()));
    }

    /** Completions for the last (partial) word of the input: matching literals and argument suggestions. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier's own method takes a ParseResults and gives a future of Suggestions; this one
        // takes the raw input and source and returns plain strings, matched case-insensitively
        // against the text after the last space.
        Set<String> out = new LinkedHashSet<>();
        collect(root, new StringReader(input), new LinkedHashMap<>(), source, input.lastIndexOf(' ') + 1, out);
        return new ArrayList<>(out);
    }

    // The visible children of a node, literals first, then arguments, each in the order they were added.
    private List<ArgumentBuilder<S, ?>> children(ArgumentBuilder<S, ?> node, S source) {
        return node.getChildren().stream().filter(c -> c.getRequirement().test(source))
                .sorted(Comparator.comparingInt(c -> c instanceof LiteralArgumentBuilder ? 0 : 1)).toList();
    }

    // The reader is just past node; follow the rest of the input down the tree, trying siblings in turn.
    private Reached<S> walk(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> args, S source)
            throws CommandSyntaxException {
        String input = reader.getString();
        if (!reader.canRead()) {
            if (node != root && node.getCommand() != null) return new Reached<>(node, args);
            throw new CommandSyntaxException(UNKNOWN, input, input.length());
        }
        if (node != root) reader.skip(); // the space after the previous word
        int start = reader.getCursor();
        if (!reader.canRead()) throw new CommandSyntaxException(UNKNOWN, input, start);
        CommandSyntaxException best = null;
        for (ArgumentBuilder<S, ?> child : children(node, source)) {
            reader.setCursor(start);
            try {
                Map<String, Object> next = match(child, reader, args);
                if (next != null) return walk(child, reader, next, source);
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        throw best != null ? best : new CommandSyntaxException(UNKNOWN, input, wordEnd(input, start));
    }

    // Matches one child at the reader: null when a literal differs; the arguments so far plus this one's value.
    private Map<String, Object> match(ArgumentBuilder<S, ?> child, StringReader reader, Map<String, Object> args)
            throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor();
        if (child instanceof LiteralArgumentBuilder<?> literal) {
            reader.setCursor(wordEnd(input, start));
            return input.substring(start, reader.getCursor()).equals(literal.getLiteral()) ? args : null;
        }
        RequiredArgumentBuilder<?, ?> argument = (RequiredArgumentBuilder<?, ?>) child;
        Object value;
        try {
            value = argument.getType().parse(reader);
        } catch (CommandSyntaxException e) {
            throw new CommandSyntaxException(e.getRawMessage(), input, wordEnd(input, start));
        }
        if (reader.canRead() && reader.peek() != ' ') {
            throw new CommandSyntaxException(TRAILING, input, wordEnd(input, start));
        }
        Map<String, Object> next = new LinkedHashMap<>(args);
        next.put(argument.getName(), value);
        return next;
    }

    @SuppressWarnings("unchecked")
    private void collect(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> args, S source,
                         int start, Set<String> out) {
        if (node != root) {
            if (!reader.canRead()) return;
            reader.skip();
        }
        int at = reader.getCursor();
        String input = reader.getString();
        String prefix = input.substring(start).toLowerCase();
        for (ArgumentBuilder<S, ?> child : children(node, source)) {
            try {
                if (at < start) {
                    reader.setCursor(at);
                    Map<String, Object> next = match(child, reader, args);
                    if (next != null) collect(child, reader, next, source, start, out);
                } else if (child instanceof LiteralArgumentBuilder<?> literal) {
                    if (literal.getLiteral().toLowerCase().startsWith(prefix)) out.add(literal.getLiteral());
                } else {
                    SuggestionProvider<S> provider = ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider();
                    if (provider == null) continue;
                    for (String s : provider.getSuggestions(new CommandContext<>(source, input, args),
                            new SuggestionsBuilder(input, start)).join().getList()) {
                        if (s.toLowerCase().startsWith(prefix)) out.add(s);
                    }
                }
            } catch (CommandSyntaxException ignored) {
                // a word that does not parse here leads nowhere
            }
        }
    }

    private static int wordEnd(String input, int from) {
        int space = input.indexOf(' ', from);
        return space < 0 ? input.length() : space;
    }
}
