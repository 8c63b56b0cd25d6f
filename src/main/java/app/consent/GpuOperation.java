/*
 * Names the save, delete and top-list jobs one database task runs.
 */
package app.consent;

/**
 * Operations GpuDbTask runs; GpuDbTask switches on the ordinal, so the order must stay.
 */
public enum GpuOperation {
    SAVEGPUHISTORY,
    SAVEGPUFAVORITE,
    DELETEGPUHISTORY,
    DELETEGPUFAVORITE,
    GETGPUTOP
}
