/*
 * One-method callback that hands a list row's position back.
 */
package app.consent;

/**
 * Receives the position of the list row the user acted on.
 */
public interface ResultCallback {
    void onResult(int position);
}
