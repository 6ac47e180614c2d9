package a.b.c;

/**
 * Implemented by the game: the rewarded video's outcome.
 */
public interface MiddleADCallBack {
    /**
     * False when the video fails to show; true once it rewards.
     */
    void ADreward(boolean isReward);
}
