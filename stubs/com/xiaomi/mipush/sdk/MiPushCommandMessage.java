package com.xiaomi.mipush.sdk;

// Stand-in for the unserved Xiaomi push command answer: the command and its arguments (for a
// registration, the first argument is the token).

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {
    private final String mCommand;
    private final List<String> mArguments;

    public MiPushCommandMessage(String command, List<String> arguments) {
        mCommand = command;
        mArguments = arguments == null ? new ArrayList<String>() : new ArrayList<>(arguments);
    }

    public String getCommand() {
        return mCommand;
    }

    public List<String> getCommandArguments() {
        return mArguments;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + mCommand + ", arguments=" + mArguments + "}";
    }
}
