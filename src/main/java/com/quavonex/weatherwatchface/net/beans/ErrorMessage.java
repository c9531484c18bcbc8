/*
 * Holds a message and a help text, exposed only through two getters.
 */
package com.quavonex.weatherwatchface.net.beans;

public class ErrorMessage {
    private String message;
    private String helpMessage;

    public String getMessage() {
        return message;
    }

    public String getHelpMessage() {
        return helpMessage;
    }
}
