package a.b.c;

/**
 * Implemented by the game: the exit result and each lifecycle hook's name.
 */
public interface MiddleOnCallBack {
    void ExitGame(boolean isExit);

    /**
     * Called from each lifecycle hook with that hook's name, e.g. "onPause".
     */
    void FiveOnSet(String name, boolean isSet);
}
