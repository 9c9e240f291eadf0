// Stand-in for the camera library's camera2 UseCaseConfigFactory: the camera's default config per use-case class.
package camerainternal;

import usecase.UseCaseConfigFactory;

public class Camera2UseCaseConfigFactory extends UseCaseConfigFactory {
}
