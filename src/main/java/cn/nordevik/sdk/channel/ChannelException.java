/*
 * Checked exception that carries a message and, optionally, a cause; SigningBlockReader catches it
 * from ChannelLocator and turns it into a null result.
 */
package cn.nordevik.sdk.channel;

public class ChannelException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChannelException(String message) {
        super(message);
    }

    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }
}
