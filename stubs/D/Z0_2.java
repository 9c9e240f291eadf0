// Stand-in for the camera library's UseCaseConfigFactory: the config it was given for a use case's class, null when none (a is the empty one).
package D;

import java.util.HashMap;
import java.util.Map;

public class Z0_2 {
    public static final Z0_2 a = new Z0_2();
    public final Map<Class<?>, W0_2> configs = new HashMap<>();

    public W0_2 c(Object useCase) {
        return configs.get(useCase.getClass());
    }
}
