// Stand-in for the emoji library's configuration handed to its processor.
package B0;

public class v_2 {
}
