// Stand-in for media3's ObuParser.NotYetImplementedException: a header it cannot read yet.
package decoding;

public class DecodeException extends Exception {
}
