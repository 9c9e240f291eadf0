// Stand-in for the emoji library's glyph checker.
package B0;

public interface g_2 {
}
