// Stand-in for the camera library's ConfigPair: extended config and camera default config.
package usecase;

public class ConfigPair {
    public final UseCaseConfig extendedConfig, cameraDefaultConfig;

    public ConfigPair(UseCaseConfig extendedConfig, UseCaseConfig cameraDefaultConfig) {
        this.extendedConfig = extendedConfig;
        this.cameraDefaultConfig = cameraDefaultConfig;
    }
}
