// Stand-in for a camera-library type that MultiCallback's kind-12 constructor creates and keeps.
package H3;

public class g8 {
}
