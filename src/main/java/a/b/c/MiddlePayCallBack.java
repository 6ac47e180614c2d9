package a.b.c;

/**
 * Implemented by the game: true when the payment succeeded.
 */
public interface MiddlePayCallBack {
    /**
     * Also false when the price is missing or the spending limit is reached.
     */
    void PayResult(boolean isSuccess);
}
