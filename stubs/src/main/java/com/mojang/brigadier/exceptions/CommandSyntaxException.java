// Stand-in for brigadier (see README): a command that cannot run, with the message the player reads.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
