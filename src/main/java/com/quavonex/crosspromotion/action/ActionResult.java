package com.quavonex.crosspromotion.action;

/**
 * What a face asks for after handling a data item of a path it doesn't know.
 */
public enum ActionResult {
    /**
     * The one result a face can give for an unknown path.
     */
    NO_ACTION
}
