package com.tuya.smart.speech.bean;

/**
 * A row of the command list: type 1 the listening prompt, 2 the recognized text, 3 a reply.
 */
public class CommandMsgBean {
    private final String commandMsg;
    private final int type;

    public CommandMsgBean(String commandMsg, int type) {
        this.commandMsg = commandMsg;
        this.type = type;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public int getType() {
        return type;
    }
}
