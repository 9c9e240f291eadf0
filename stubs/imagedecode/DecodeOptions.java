// Stand-in for the metadata Flutter's image decoder passes with the bytes; the default decoder reads none of it.
package imagedecode;

public class DecodeOptions {
}
