/*
 * A checked exception whose only content is its message string.
 */
package cn.raltenex.live.exception;

/**
 * A failure handed to ResultListener.onFailure.
 */
public class DemoException extends Exception {

    public DemoException(String message) {
        super(message);
    }
}
