// Stand-in for the emoji library's metadata loader handed to its processor.
package emoji;

public class MetadataRepoLoader {
}
