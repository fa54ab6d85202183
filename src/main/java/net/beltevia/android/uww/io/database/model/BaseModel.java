/*
 * Common base giving each model a row id, with NO_ID meaning not stored.
 */
package net.beltevia.android.uww.io.database.model;

public class BaseModel {
    public static final int NO_ID = 0;

    public long id;
}
