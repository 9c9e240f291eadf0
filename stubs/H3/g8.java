// Stand-in for a camera-library type that E0_2's kind-12 constructor creates and keeps.
package H3;

public class g8 {
}
