// Stand-in for the emoji library's glyph checker.
package emoji;

public interface GlyphChecker {
}
