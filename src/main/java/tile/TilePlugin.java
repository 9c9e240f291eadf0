/*
 * Registers the tile method channel when attached to the engine and routes its calls. toggle,
 * refresh and both package scans run as coroutines on App.scope, and reply posts their outcome
 * back on the main thread. Service start, stop and notification updates answer at once. While
 * attached to an activity, the shared TileService holds that activity, and the two result handlers
 * are registered on its binding. onAttachedToActivity must therefore come before
 * onDetachedFromActivity.
 */
package tile;

import kotlin.jvm.internal.Intrinsics;

import T2.App;

import embedding.ActivityAware;
import embedding.ActivityPluginBinding;
import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import channels.MethodCall;
import channels.MethodCallHandler;
import channels.MethodChannel;
import channels.Result;

import com.follow.fxy.service.CommonService;
import com.follow.fxy.service.VpnService;
import com.follow.fxy.service.models.NotificationParams;

import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import modules.ModuleHost;

// The tile's plugin: the tile channel's calls run the app's TileService, package scans and services; on an activity
// it takes the VPN-consent and notification-permission results.
public final class TilePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    public MethodChannel channel;
    public final TileService service = new TileService(Collections.emptyList(), Collections.emptyList());
    final ActivityResultHandler activityResults = new ActivityResultHandler(service);
    final PermissionResultHandler permissionResults = new PermissionResultHandler(service);
    /**
     * Bound to the main looper so replies from coroutine completions run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onAttachedToActivity; onDetachedFromActivity reads it without a null check.
     */
    ActivityPluginBinding activityBinding;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "flutterPluginBinding");
        channel = new MethodChannel(binding.binaryMessenger, "com.follow.fxy/tile");
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        MethodChannel channel = this.channel;
        if (channel == null) {
            // Detaching before attaching raises the uninitialized-property error rather than a
            // bare NullPointerException.
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
        channel.setMethodCallHandler(null);
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // Cleared again on detach so the service keeps no activity after the binding ends.
        service.activity = binding.activity;
        binding.addActivityResultListener(activityResults);
        binding.addRequestPermissionsResultListener(permissionResults);
    }

    @Override
    public final void onDetachedFromActivity() {
        activityBinding.removeActivityResultListener(activityResults);
        activityBinding.removeRequestPermissionsResultListener(permissionResults);
        service.activity = null;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result rawResult) {
        // Each method runs its job and replies on the main thread; any other method gets notImplemented.
        Intrinsics.checkNotNullParameter(methodCall, "call");
        switch (methodCall.method) {
            case "toggle":
                // The lambda ignores the scope and passes the coroutine's continuation into the
                // suspending TileService call.
                reply(rawResult, (scope, c) -> TileService.toggle(service, (Continuation) c));
                return;
            case "refresh":
                reply(rawResult, (scope, c) -> TileService.refresh(service, (Continuation) c));
                return;
            case "getPackages":
                reply(rawResult, new PackageScanJob(service, null, 1));
                return;
            case "getMatchedPackages":
                // A separate TileService carries this call's prefix lists, so the shared service's
                // empty lists stay untouched.
                TileService scan = new TileService(methodCall.argument("prefixes"), methodCall.argument("excludedPrefixes"));
                reply(rawResult, new PackageScanJob(scan, null, 0));
                return;
            case "startService":
                // Replies true when startService returned a component name and false when it
                // returned null.
                rawResult.success(service.context.startService(new Intent(service.context, CommonService.class)) != null);
                return;
            case "stopService":
                rawResult.success(service.context.stopService(new Intent(service.context, CommonService.class)));
                return;
            case "updateNotification":
                NotificationParams params = new NotificationParams(methodCall.argument("title"), methodCall.argument("content"));
                // Each running host gets the same title and content; with neither running the call
                // still replies success.
                for (ModuleHost host : new ModuleHost[] {VpnService.running, CommonService.running}) {
                    if (host != null) host.updateNotification(params);
                }
                rawResult.success(null);
                return;
            default:
                rawResult.notImplemented();
        }
    }

    void reply(Result result, Function2 job) {
        // async starts at once on App.scope, and its outcome is only read through the completion
        // handler below.
        Deferred deferred = BuildersKt.async(App.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
        // The completion handler may run on whichever thread finished the job, so the reply is
        // reposted to the main handler. A null cause means success, and getCompleted then returns
        // the job's value; a failure becomes an "error" reply carrying the throwable's message.
        deferred.invokeOnCompletion(failure -> {
            handler.post(() -> {
                if (failure == null) result.success(deferred.getCompleted());
                else result.error("error", failure.getMessage(), null);
            });
            return Unit.INSTANCE;
        });
    }
}
