// Stand-in for Mojang brigadier's CommandSyntaxException: a command error with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        // No stack trace is kept here, while brigadier keeps one by default.
        super(message, null, false, false);
    }
}
