// Stand-in for a Kotlin stdlib multifile-facade part (package-private in the real jar): an empty base class.
package util;

public abstract class UtilBase {}
