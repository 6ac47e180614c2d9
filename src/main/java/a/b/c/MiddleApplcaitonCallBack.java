package a.b.c;

/**
 * Implemented by the game for the application-level init.
 */
public interface MiddleApplcaitonCallBack {
}
