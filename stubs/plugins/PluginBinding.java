// Stand-in for the plugin binding handed to the measurement plugin; nothing reads it.
package plugins;

public class PluginBinding {
}
