// Stand-in for Mojang brigadier's CommandDispatcher: a command tree that parses and runs one line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> ctx = parse(root, new StringReader(input), source, Map.of());
        // Every failure throws this one message, whether it is an unknown word, an argument that
        // cannot be read or a node without a command; brigadier instead throws distinct built-in
        // errors that carry the cursor position.
        if (ctx == null || ctx.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return ctx.getCommand().run(ctx);
    }

    // Walks the usable children (a literal naming the next word wins over arguments) until the whole input
    // is read; returns null when no path reads it all.
    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        if (!reader.canRead()) return new CommandContext<>(source, args, node.getCommand());
        if (node != root) {
            if (reader.peek() != ' ') return null;
            reader.skip();
        }
        int start = reader.getCursor();
        String rest = reader.getString().substring(start);
        String word = rest.split(" ", 2)[0];
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> candidates = literal != null && literal.getType() == null ? List.of(literal)
                : node.getChildren().stream().filter(c -> c.getType() != null).toList();
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            Map<String, Object> next = new HashMap<>(args);
            reader.setCursor(child.getType() == null ? start + word.length() : start);
            if (child.getType() != null) {
                try {
                    next.put(child.getName(), child.getType().parse(reader));
                } catch (CommandSyntaxException e) {
                    continue;
                }
            }
            CommandContext<S> ctx = parse(child, reader, source, next);
            if (ctx != null) return ctx;
        }
        return null;
    }
}
