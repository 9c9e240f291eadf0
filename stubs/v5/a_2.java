// Stand-in for the emoji library's metadata loader handed to its processor.
package v5;

public class a_2 {
}
