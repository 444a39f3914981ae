// Stand-in for brigadier (see README): a tree of literal and argument nodes. Input is split
// on spaces; each word goes to a visible literal of that name, else to a visible argument.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * register returns nothing here, while brigadier's own register returns the built
     * LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (child.requirement.test(source) && child instanceof LiteralArgumentBuilder<?> literal
                        && literal.literal.equals(word)) {
                    next = child;
                    break;
                }
            }
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (next == null && child.requirement.test(source)
                        && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    // A failed parse ends the whole command with its message, without trying the
                    // node's other arguments.
                    arguments.put(argument.name, argument.type.parse(word));
                    next = child;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
