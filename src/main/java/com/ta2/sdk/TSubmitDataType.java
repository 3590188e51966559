/*
 * Kinds of submitted data, each with a fixed numeric id from 0 to 5 that getId returns.
 */
package com.ta2.sdk;

public enum TSubmitDataType {
    EnterServer(0),
    CreateRole(1),
    RoleLevelUp(2),
    RenameRole(3),
    ExitGame(4),
    Other(5);
    private int id;

    TSubmitDataType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
