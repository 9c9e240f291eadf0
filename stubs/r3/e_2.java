// Stand-in for Play services' API client settings; b is the default.
package r3;

public class e_2 {
    public static final e_2 b = new e_2();
}
