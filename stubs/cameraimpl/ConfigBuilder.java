// Stand-in for the camera library's UseCaseConfig.Builder: its mutable config and the use-case config built from it.
package cameraimpl;

public interface ConfigBuilder {
    ReadableConfig getConfig();

    UseCaseSettings buildUseCaseSettings();
}
