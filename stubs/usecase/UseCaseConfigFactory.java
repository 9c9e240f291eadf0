// Stand-in for the camera library's UseCaseConfigFactory: the config it was given for a use case's class, null when none (EMPTY holds none).
package usecase;

import java.util.HashMap;
import java.util.Map;

public class UseCaseConfigFactory {
    public static final UseCaseConfigFactory EMPTY = new UseCaseConfigFactory();
    public final Map<Class<?>, UseCaseConfig> configs = new HashMap<>();

    public UseCaseConfig getConfig(Object useCase) {
        return configs.get(useCase.getClass());
    }
}
