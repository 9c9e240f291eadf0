// Stand-in for a measurement-library type only held by E0_2's kind-23 constructor.
package M3;

public class v1 {
}
