// Stand-in for the emoji library's configuration handed to its processor.
package emoji;

public class EmojiCompatConfig {
}
