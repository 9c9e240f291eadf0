// Stand-in for the measurement library's consent sources, each written as a one-character code.
package analytics;

public enum ConsentSource {
    UNSET('0'), MANIFEST('3'), INITIALIZATION('4'), API('5'), TCF('7');

    private final char code;

    ConsentSource(char code) {
        this.code = code;
    }

    public char getCode() {
        return code;
    }
}
