// Stand-in for Mojang Brigadier's CommandSyntaxException: a parse or command error, with where in the input it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** input and cursor, when given, add a second line: the input up to cursor, then {@code <--[HERE]}. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() { return rawMessage; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return rawMessage;
        return rawMessage + "\n" + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
