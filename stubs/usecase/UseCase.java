// Stand-in for the camera library's UseCase: current config, attached stream spec; mergeConfigs merges default, own and extended options.
package usecase;

import camerainternal.CameraInfoInternal;
import capture.StreamSpec;


public class UseCase {
    public UseCaseConfig currentConfig;
    public StreamSpec attachedStreamSpec;

    public UseCase(UseCaseConfig currentConfig) {
        this.currentConfig = currentConfig;
    }

    /**
     * Camera goes unused here, unlike CameraX's onMergeConfig.
     */
    public UseCaseConfig mergeConfigs(CameraInfoInternal camera, UseCaseConfig extended, UseCaseConfig defaults) {
        UseCaseConfig merged = new UseCaseConfig();
        for (UseCaseConfig config : new UseCaseConfig[] {defaults, currentConfig, extended}) {
            if (config != null) {
                merged.options().putAll(config.options());
            }
        }
        return merged;
    }
}
