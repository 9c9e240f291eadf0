// Stand-in for Flutter's ActivityAware: a plugin the engine also attaches to, and detaches from, the host activity.
package embedding;

/**
 * Lacks Flutter's config-change detach and reattach methods.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
