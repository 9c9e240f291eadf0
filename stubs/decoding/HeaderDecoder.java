// Stand-in for media3's ObuParser.SequenceHeader (only checked for null).
package decoding;

public class HeaderDecoder {
}
