/*
 * Builds the VPN toggle as a suspending chain: toggle may ask for the notification permission and
 * wait on a CompletableDeferred, runs switchVpn on the IO dispatcher, then calls refresh, which
 * waits in TileController.update and reads the running flag. The activity field must be set for
 * either prompt to appear; without it both prompts are skipped. pendingRequest links toggle's wait
 * to the code that answers the permission result, while prefixes, excludedPrefixes and
 * packageRegex are stored for callers.
 */
package tile;

import T2.App;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.platform.PlatformFactory;

import com.follow.fxy.models.Package;
import com.follow.fxy.service.VpnService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

// The tile's side of the app: the VPN switch, its permission requests and the package-scan inputs.
public final class TileService {
    public final Context context = App.context;
    public final List<String> prefixes;
    public final List<String> excludedPrefixes;
    /**
     * Built on first access by PlatformFactory, not at construction.
     */
    public final Lazy packageRegex = LazyKt.lazy(new PlatformFactory(this, 1));
    public final TileController controller = new TileController(this);
    /**
     * When null, neither the notification permission nor VPN consent is requested.
     */
    public Activity activity;
    /**
     * Once true, needsNotificationPermission returns false without checking the system.
     */
    public boolean permissionGranted;
    /**
     * Set by toggle to a callback that completes the deferred it is awaiting.
     */
    public Cancellable pendingRequest;

    public TileService(List<String> prefixes, List<String> excludedPrefixes) {
        this.prefixes = prefixes;
        this.excludedPrefixes = excludedPrefixes;
    }

    public static ArrayList installedPackages(TileService service) {
        PackageManager pm = service.context.getPackageManager();
        ArrayList<Package> packages = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Without applicationInfo the label falls back to the package name and the system flag
            // is false; e.g. a package com.x with no app info becomes label com.x, not system.
            packages.add(new Package(info.packageName, app == null ? info.packageName : String.valueOf(pm.getApplicationLabel(app)),
                    app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0, info.lastUpdateTime));
        }
        return packages;
    }

    public boolean isRunning() {
        // Only state 1 counts as running.
        return VpnService.state == 1;
    }

    public void startVpn() {
        Intent intent = new Intent(context, VpnService.class);
        // startForegroundService exists only from API 26, so older versions use startService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    // Stops a running VPN, or starts it; without the user's VPN consent it asks for it (result 1001) instead.
    Object switchVpn() {
        if (isRunning()) {
            context.stopService(new Intent(context, VpnService.class));
            // The result tells whether this call started the VPN: false after a stop or while
            // consent is pending.
            return false;
        }
        // prepare returns null when the app already holds VPN consent, otherwise the Intent for
        // the consent screen.
        Intent consent = android.net.VpnService.prepare(context);
        if (consent == null) {
            startVpn();
            return true;
        }
        Activity activity = this.activity;
        if (activity != null) {
            // The consent screen is started on the UI thread and answers under code 1001; with no
            // activity the request is skipped and false returned.
            activity.runOnUiThread(() -> activity.startActivityForResult(consent, 1001));
        }
        return false;
    }

    boolean needsNotificationPermission() {
        // Any failing condition skips the request, including an API level below 33, where
        // POST_NOTIFICATIONS does not exist.
        return !permissionGranted && activity != null && Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
    }

    // Switches the VPN and refreshes the tile. On API 33+ it first asks for the notification permission
    // (result 1002) and waits until PermissionResultHandler cancels the pending request.
    public static Object toggle(TileService service, Continuation continuation) {
        ToggleContinuation c;
        if (continuation instanceof ToggleContinuation && (((ToggleContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ToggleContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ToggleContinuation(service, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label moves to 1 before a possible suspension, so a resumed call continues with
                // the switch; without a permission prompt it falls straight through.
                c.label = 1;
                if (service.needsNotificationPermission()) {
                    CompletableDeferred request = CompletableDeferredKt.CompletableDeferred((Job) null);
                    service.pendingRequest = () -> request.complete(kotlin.Unit.INSTANCE);
                    Activity activity = service.activity;
                    // requestPermissions runs on the UI thread while this coroutine waits on the
                    // deferred; the wait lasts until pendingRequest is invoked.
                    activity.runOnUiThread(() -> activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1002));
                    result = request.await(c);
                    if (result == suspended) {
                        return suspended;
                    }
                }
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                // switchVpn's Boolean is checked for failure and then dropped; the final result
                // comes from refresh.
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> service.switchVpn(), c);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                c.label = 3;
                result = refresh(service, c);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    // Reads the VPN state again through the tile controller; gives true while the VPN runs.
    public static Object refresh(TileService service, Continuation continuation) {
        RefreshContinuation c;
        // Same resume check as in toggle: the top bit of label marks a resumed frame.
        if (continuation instanceof RefreshContinuation && (((RefreshContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (RefreshContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new RefreshContinuation(service, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                result = service.controller.update(c);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // e.g. update giving STATE_ACTIVE (2) yields true; STATE_INACTIVE (1) yields
                // false.
                return (Integer) result == android.service.quicksettings.Tile.STATE_ACTIVE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
