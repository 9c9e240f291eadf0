// Stand-in for the camera library's camera2 UseCaseConfigFactory: the camera's default config per use-case class.
package q;

public class I_2 extends D.Z0_2 {
}
