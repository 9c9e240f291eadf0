// Stand-in for the dex reader's exception with a formatted message.
package binaryformat;

public class MalformedDataException extends RuntimeException {
    public MalformedDataException(Throwable cause, String format, Object... args) {
        super(String.format(format, args), cause);
    }
}
