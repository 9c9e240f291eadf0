/*
 * One class wraps a single target object and, depending on which constructor built it, serves as a
 * reader for a cached settings file, a consent-source map, a session helper, a camera image-reader
 * wrapper, a quirk list, a message forwarder or a feature-group resolver. Each method casts target
 * to the type it needs, so it works only on an instance whose constructor stored that type, and
 * any other pairing throws ClassCastException. Only onResult and toString read kind, to choose a
 * branch. The session methods share the host's PersistedState: updateSessionState and
 * checkForegroundSession set a new session as pending and call startSession, which clears the flag
 * and logs the session events. Most interface methods forward straight to the wrapped object, and
 * acquired camera images are rewrapped by toImageProxy.
 */
package app.bridge;

import analytics.AnalyticsLogger;
import analytics.ConsentSource;
import analytics.ConsentType;
import analytics.EventRecorder;
import analytics.ImageInfoRecord;
import analytics.MeasurementHost;
import analytics.PersistedState;
import analytics.SessionTracker;
import analytics.ValuePair;

import org.jf.util.ExceptionWithContext;

import callbacks.StringCallback;

import camerainternal.CameraAccessFailure;
import camerainternal.ImageInfoHolder;
import camerainternal.TargetOptions;

import cameraimpl.CameraInfoSource;
import cameraimpl.CaptureKind;
import cameraimpl.CompatQuirk;
import cameraimpl.ConfigBuilder;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderHandle;
import cameraimpl.MutableOptions;
import cameraimpl.OptionsSnapshot;
import cameraimpl.ReadableConfig;
import cameraimpl.TagBundle;
import cameraimpl.UseCaseSettings;

import kotlin.collections.MapsKt;

import crashfiles.FileStore;

import crashmodel.ExitInfo;

import crashreport.CrashController;
import crashreport.IoUtils;
import crashreport.TaskAwaiter;
import crashreport.TaskContinuation;
import crashreport.UncaughtExceptionTask;

import crashsettings.SettingsProvider;

import crashtasks.TaskQueue;

import dartexec.MessageDispatcher;

import featuregroups.ResolveRequest;

import features.FeatureSet;

import featurespec.GroupableFeature;

import functions.Transform;

import futures.AsyncTransform;
import futures.FutureUtils;

import imagedecode.DecodeListener;
import imagedecode.DecodeOptions;

import imaging.CameraImage;
import imaging.ResizedImage;

import jsonencoding.JsonEncoderConfig;
import jsonencoding.JsonValueWriter;

import listeners.ForwardingImageListener;

import logging.CameraLog;

import messaging.MessageHandler;
import messaging.Messenger;
import messaging.ReplyCallback;
import messaging.TaskQueueOptions;

import methodresults.ResultReply;

import nativefiles.NativeFileProvider;

import nativesession.SessionFileSet;

import pending.PendingResult;

import plugins.PluginBinding;

import preconditions.Guard;

import resolution.ResolutionResult;
import resolution.ResolvedResult;
import resolution.UnsupportedResult;

import streamsharing.StreamSharingCase;
import streamsharing.StreamSharingSettings;

import taskqueues.TaskQueueToken;

import tasks.CompletionSource;
import tasks.PendingTask;
import tasks.SuccessListener;

import validation.FeatureGroupValidator;
import validation.ThreadChecks;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.follow.fxy.core.InvokeInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class MultiHandler implements ImageReaderHandle, AsyncTransform, NativeFileProvider, ConfigBuilder, SuccessListener, Messenger, InvokeInterface {
    // Set once by the constructor. Kind 14 makes toString encode consent sources and kind 19 makes
    // onResult translate permission outcomes; any other value takes the default branch of both
    // switches.
    public final int kind;
    // Only the constructors assign this field. Its runtime type must match the method called, and
    // it stays null for the int constructor with kinds other than 14 and 25.
    public Object target;

    // Stores both arguments without checks, so the caller must pair kind and target consistently.
    public MultiHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The stored object is the application context, not the argument. Both the argument and its
    // application context must be non-null, or Guard rejects them.
    public MultiHandler(Context context) {
        this.kind = 18;
        Guard.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Guard.checkNotNull(applicationContext);
        this.target = applicationContext;
    }

    // Only the host is kept; isSessionLoggable later reads its logger.
    public MultiHandler(PluginBinding binding, MeasurementHost host) {
        this.kind = 16;
        this.target = host;
    }

    // Target must be the settings File made by the FileStore constructor. Returns null both when
    // the file is missing and when reading or JSON parsing fails. The finally block closes the
    // stream, if one was opened, on every path.
    public JSONObject readCachedSettings() {
        boolean loggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        FileInputStream fileInputStream = null;
        JSONObject jsonObject = null;
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) this.target;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                String json = IoUtils.readFully(fileInputStream);
                jsonObject = new JSONObject(json);
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
            // Still null here when the file does not exist.
            return jsonObject;
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            IoUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
    }

    @Override
    public void onSuccess(Object result) {
        CompletionSource source = (CompletionSource) ((MultiHandler) this.target).target;
        source.task.completeEmpty();
    }

    public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable th) {
        // Target is the crash controller. All handling runs under its monitor, so uncaught
        // exceptions from several threads are handled one at a time.
        CrashController controller = (CrashController)target;

        synchronized (controller) {
            String msg = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", msg, null);

            ThreadChecks.checkThread();

            long currentTimeMillis = System.currentTimeMillis();
            TaskQueue queue = controller.worker.commonQueue;
            UncaughtExceptionTask task = new UncaughtExceptionTask(controller, currentTimeMillis, th, thread, settingsProvider);
            PendingTask pendingTask;
            // Reading the old tail and storing the new one happen under the queue lock, so two
            // threads cannot both chain onto the same old tail and lose a task.
            synchronized (queue.lock) {
                pendingTask = queue.tail = queue.tail.chain(queue.executor, new TaskContinuation(task, 1));
            }
            try {
                // Blocks the crashing thread until the appended task finishes. A timeout or any
                // other failure is only logged, and the method then returns normally.
                TaskAwaiter.await(pendingTask);
            } catch (TimeoutException unused) {

                Log.e("FirebaseCrashlytics","Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics",
                        "Error handling uncaught exception", e);
            }

        }
    }

    public void checkForegroundSession() {
        // Must run on the tracker's worker. If the stored session has expired, the new session is
        // always set as pending, but it starts here only when this process has foreground
        // importance.
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorker();
        MeasurementHost host = (MeasurementHost) tracker.host;
        PersistedState state = host.state;
        MeasurementHost.requireState(state);
        boolean expired = state.hasSessionExpired(System.currentTimeMillis());
        if (expired) {
            PersistedState latestState = host.state;
            MeasurementHost.requireState(latestState);
            latestState.newSessionPending.set(true);

            ActivityManager.RunningAppProcessInfo myProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcessInfo);
            // A background process only marks a new session as pending and starts it on its next
            // activity.
            if (myProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AnalyticsLogger logger = host.logger;
                MeasurementHost.requireLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                // startSession takes its own fresh timestamp, which can be slightly later than the
                // one used for the expiry check.
                startSession(System.currentTimeMillis());
            }
        }
    }

    // Maps numeric codes as follows: -30 gives TCF, -20 and 0 both give API, -10 gives MANIFEST
    // and 30 gives INITIALIZATION. Any other code, such as 10 or -5, stores UNSET. The result
    // replaces any earlier source for that type in the EnumMap target.
    public void putConsentSourceFromCode(ConsentType type, int code) {
        ConsentSource source = ConsentSource.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code == 30) {
                            source = ConsentSource.INITIALIZATION;
                        }
                    } else {
                        source = ConsentSource.API;
                    }
                } else {
                    source = ConsentSource.MANIFEST;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) target).put(type, source);
    }

    public Bitmap decodeBitmap(ByteBuffer byteBuffer, DecodeOptions options) {
        ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
        try {
            // Decodes from the buffer through ImageDecoder with a DecodeListener built on this
            // handler. An IOException is logged and becomes null instead of propagating.
            return ImageDecoder.decodeBitmap(source, new DecodeListener(this));
        } catch (IOException exception) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", exception);
            return null;
        }
    }

    @Override
    public void onResult(String result) {
        switch (kind) {
            case 19:
                ResultReply reply = (ResultReply)target;
                // Kind 19 treats the string as a permission outcome: null means granted and
                // replies true, and the denied code replies false. The pending code becomes its
                // own error, and any other text becomes a generic error.
                if (result == null) {
                    reply.success(Boolean.TRUE);
                }
                else if (result.equals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")) {
                    reply.success(Boolean.FALSE);
                }
                else if (result.equals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING")) {
                    reply.error("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "Another request is ongoing and multiple requests cannot be handled at once.", null);
                }
                else {
                    reply.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                return;
            default:
                ((StringCallback) target).onValue(result);
                return;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 14: {
                // Kind 14 encodes consent as a leading "1" followed by one source code for each
                // ConsentType, in enum declaration order. A type with no entry is written with
                // UNSET's code, so the length is always one plus the number of types.
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) target).get(type);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    builder.append(source.getCode());
                }
                return builder.toString();
            }
            default:
                // Kind 20 reaches this branch too, so the exception message in the stream-sharing
                // constructor shows the default class-and-hash form.
                return super.toString();
        }
    }

    // Builds a key-to-value HashMap from the registration entries. When two entries share a key,
    // the one that comes later in the set's iteration order wins.
    public MultiHandler(Set set) {
        this.kind = 0;
        this.target = new HashMap<>();
        Iterator iterator = set.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Registration registration = (Registration) iterator.next();
            ((HashMap) this.target).put(registration.key, registration.value);
        }
    }

    // Copies the given entries into a new EnumMap, so later puts on this handler do not reach the
    // caller's map.
    public MultiHandler(EnumMap enumMap) {
        this.kind = 14;
        this.target = new EnumMap(ConsentType.class);
        ((EnumMap) this.target).putAll(enumMap);
    }

    public MultiHandler(int kind) {
        this.kind = kind;
        // Only kinds 14 and 25 get a target here; for any other kind, target stays null.
        switch (kind) {
            case 14:
                this.target = new EnumMap<>(ConsentType.class);
                return;
            case 25:
                // Access-ordered map, because the third argument is true: each get or put moves
                // that entry to the end, so iteration runs from least to most recently used.
                this.target = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                return;
        }
    }

    public MultiHandler(FileStore fileStore) {
        this.kind = 10;
        // Names the settings JSON inside the store's root directory, which readCachedSettings
        // reads. The file need not exist yet.
        this.target = new File((File) fileStore.rootDir, "com.crashlytics.settings.json");
    }

    public MultiHandler(List list) {
        this.kind = 5;
        // The quirk lookups below cast target to ArrayList, so the elements are copied into a new
        // ArrayList rather than keeping the caller's list.
        List quirks = new ArrayList();
        this.target = quirks;
        quirks.addAll(list);
    }

    public MultiHandler(UUID uuid, int version, byte[] data, UUID[] keyIds) {
        this.kind = 13;
        this.target = uuid;
    }

    public static ArrayList getTransportNames(NetworkCapabilities networkCapabilities) {
        // Static helper whose result always holds at least one name: null capabilities give just
        // "none".
        ArrayList names = new ArrayList();
        if (networkCapabilities == null) {
            names.add("none");
            return names;
        }
        // Without internet capability the network counts as unusable and reports only "none",
        // whatever its transports are.
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            names.add("none");
            return names;
        }
        // Wi-Fi and Wi-Fi Aware both report as "wifi"; a network can match several transports, so
        // the list may hold more than one name.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            names.add("wifi");
        }
        // Names are added in this fixed order, so a VPN over Wi-Fi gives [wifi, vpn].
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            names.add("ethernet");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            names.add("vpn");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            names.add("mobile");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            names.add("bluetooth");
        }
        // Internet capability is already confirmed here, so a network with none of the five listed
        // transports reports "other".
        if (names.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            names.add("other");
        }
        if (names.isEmpty()) {
            names.add("none");
        }
        return names;
    }

    // Tries each candidate first with and then without it, returning the first supported combination.
    public ResolutionResult resolveFeatureGroup(ResolveRequest request, ArrayList candidates, int index,
                                     List chosen) {
        // Base case, reached once every candidate has been either kept or dropped. The request's
        // required features come first, then the chosen ones, in insertion order with duplicates
        // dropped, and the validator decides whether the camera supports that combination.
        if (index >= candidates.size()) {
            Set set = (Set)request.features;
            int chosenCount = chosen.size();
            // mapCapacity sizes the set for the combined count so that filling it does not force a
            // resize.
            LinkedHashSet features = new LinkedHashSet(MapsKt.mapCapacity(set.size() + chosenCount));
            features.addAll(set);
            if (chosen instanceof Collection) {
                features.addAll((Collection<?>) chosen);
            } else {
                for (Object feature : chosen) {
                    features.add(feature);
                }
            }
            CameraLog.debug("DefaultFeatureGroupResolver",
                    "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + ((List) request.useCases));
            CameraInfoSource cameraInfo = (CameraInfoSource) target;
            FeatureSet featureSet = new FeatureSet(features);
            // every entry has to be a groupable feature
            for (Object feature : features) {
                ((GroupableFeature) feature).getClass();
            }
            // An IllegalArgumentException or camera access failure during validation counts as
            // unsupported. The recursion then falls back to dropping candidates instead of
            // failing.
            try {
                FeatureGroupValidator.validate(cameraInfo, request, featureSet);
            } catch (IllegalArgumentException | CameraAccessFailure e) {
                CameraLog.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                return UnsupportedResult.INSTANCE;
            }
            return new ResolvedResult(new FeatureSet(features));
        } else {
            // With candidates [A, B], the choices are tried in the order {A,B}, {A}, {B} and {},
            // each added to request.features. That means up to 2^n validations for n candidates,
            // with earlier candidates given priority.
            int nextIndex = index + 1;
            Object candidate = candidates.get(index);
            // A new list is built for the branch that keeps the candidate, so chosen is never
            // changed and the branch that drops it still sees the original.
            List withCandidate = new ArrayList(chosen.size() + 1);
            withCandidate.addAll(chosen);
            withCandidate.add(candidate);
            ResolutionResult result = resolveFeatureGroup(request, candidates, nextIndex, withCandidate);
            if (result instanceof ResolvedResult) {
                return result;
            }
            // The candidate is dropped only when keeping it yields no supported group. If even the
            // empty choice fails, the deepest call's UnsupportedResult is returned.
            return resolveFeatureGroup(request, candidates, nextIndex, chosen);
        }
    }

    // Little-endian 32-bit value that must not be negative.
    public int readSmallUint(int offset) {
        byte[] bytes = (byte[]) target;
        // The top byte is not masked, so its sign bit becomes bit 31. For example, bytes 01 00 00
        // 00 give 1, while 00 00 00 80 give a negative int, which is rejected with the offset in
        // hex. Four bytes from offset must exist in the array.
        int value = (((bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8)) | ((bytes[offset + 2] & 255) << 16))
                | (bytes[offset + 3] << 24);
        if (value >= 0) {
            return value;
        }
        throw new ExceptionWithContext((Throwable) null, "Encountered small uint that is out of range at offset 0x%x", offset);
    }

    public int readUnsignedShort(int offset) {
        byte[] bytes = (byte[]) target;
        // Both bytes are masked, so the result lies in 0..65535. For example, bytes FF 01 give
        // 0x01FF, which is 511.
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8);
    }

    public boolean isSessionLoggable() {
        // Target must be the MeasurementHost stored by the kind 16 constructor. Checks the
        // logger's own tag at debug level.
        AnalyticsLogger logger = ((MeasurementHost) this.target).logger;
        MeasurementHost.requireLogger(logger);
        return Log.isLoggable(logger.getTag(), Log.DEBUG);
    }

    public void updateSessionState(long timestampMillis) {
        // Runs for each activity timestamp on the worker and needs the tracker to be initialized.
        // The expiry check runs before lastActivity is overwritten with the new timestamp.
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorker();
        tracker.checkInitialized();
        MeasurementHost host = (MeasurementHost) tracker.host;
        PersistedState state = host.state;
        MeasurementHost.requireState(state);
        if (state.hasSessionExpired(timestampMillis)) {
            MeasurementHost.requireState(state);
            state.newSessionPending.set(true);
            // The activity tracker is told about a new session only when expiry is detected here,
            // not for a flag left pending earlier.
            host.getActivityTracker().onNewSession();
        }
        MeasurementHost.requireState(state);
        state.lastActivity.set(timestampMillis);
        // A flag left pending earlier, for example by checkForegroundSession in a background
        // process, is honoured here, so the deferred session starts on this activity.
        if (state.newSessionPending.get()) {
            startSession(timestampMillis);
        }

    }

    public void startSession(long timestampMillis) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorker();
        MeasurementHost host = (MeasurementHost) tracker.host;
        // When the host is disabled nothing happens, and any pending flag stays set.
        if (host.isEnabled()) {
            PersistedState state = host.state;
            MeasurementHost.requireState(state);
            state.lastActivity.set(timestampMillis);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AnalyticsLogger logger = host.logger;
            MeasurementHost.requireLogger(logger);
            logger.verbose.logValue(elapsedRealtime, "Session started, time");
            // Whole seconds of the given timestamp; for example, 123456789 ms gives 123456. This
            // id goes both into the _sid user property and into state.
            long sessionId = timestampMillis / 1000L;
            EventRecorder events = host.events;
            MeasurementHost.requireEvents(events);
            events.setUserProperty(timestampMillis, sessionId, "auto", "_sid");
            MeasurementHost.requireState(state);
            state.sessionId.set(sessionId);
            // Clearing the flag stops updateSessionState from starting another session on the next
            // activity.
            state.newSessionPending.set(false);
            Bundle sessionBundle = new Bundle();
            sessionBundle.putLong("_sid", sessionId);
            MeasurementHost.requireEvents(events);
            events.logEvent(timestampMillis, sessionBundle, "auto", "_s");
            String referrer = state.referrer.get();
            // A stored referrer adds a second _ssr event; TextUtils.isEmpty skips both null and
            // empty text.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                MeasurementHost.requireEvents(events);
                events.logEvent(timestampMillis, referrerBundle, "auto", "_ssr");
            }
        }
    }

    @Override
    public TaskQueueToken openChannel(TaskQueueOptions options) {
        return ((MessageDispatcher) target).openChannel(options);
    }

    @Override
    public void sendMessageWithCallback(String method, MessageHandler handler, TaskQueueToken queue) {
        ((MessageDispatcher) target).sendMessageWithCallback(method, handler, queue);
    }

    @Override
    public void sendBufferWithCallback(String name, ByteBuffer bytes, ReplyCallback callback) {
        ((MessageDispatcher) target).sendBufferWithCallback(name, bytes, callback);
    }

    // The two short forms reuse the full dispatcher calls, passing a null queue or a null
    // callback.
    @Override
    public void sendAsync(String method, MessageHandler handler) {
        ((MessageDispatcher) target).sendMessageWithCallback(method, handler, null);
    }

    @Override
    public void sendBuffer(String name, ByteBuffer bytes) {
        ((MessageDispatcher) target).sendBufferWithCallback(name, bytes, null);
    }

    @Override
    public PendingResult apply(Object object) {
        // Runs the transform on the calling thread and wraps its value in an already completed
        // result. An exception from applyTo is thrown from apply itself, not stored in the result.
        return FutureUtils.immediate(((Transform) target).applyTo(object));
    }

    @Override
    public ReadableConfig getConfig() {
        // Hands out the options object itself, so later changes by either side are seen by both.
        return (MutableOptions) target;
    }

    @Override
    public UseCaseSettings buildUseCaseSettings() {
        // Builds the settings from OptionsSnapshot.from rather than from the options object
        // directly.
        return new StreamSharingSettings(OptionsSnapshot.from((MutableOptions) target));
    }

    @Override
    public File getAppFile() {
        return ((SessionFileSet) target).appFile;
    }

    @Override
    public File getOsFile() {
        return ((SessionFileSet) target).osFile;
    }

    @Override
    public File getDeviceFile() {
        return ((SessionFileSet) target).deviceFile;
    }

    @Override
    public ExitInfo getExitInfo() {
        // nativeCore pairs a minidump file (first) with exit info (second). A missing pair gives
        // null here.
        ValuePair nativeCore = ((SessionFileSet) target).nativeCore;
        if (nativeCore != null) {
            return (ExitInfo) nativeCore.second;
        }
        return null;
    }

    @Override
    public File getMinidumpFile() {
        // Reads the first half of the same pair whose second half getExitInfo returns.
        return (File) ((SessionFileSet) target).nativeCore.first;
    }

    @Override
    public File getSessionFile() {
        return ((SessionFileSet) target).sessionFile;
    }

    @Override
    public File getMetadataFile() {
        return ((SessionFileSet) target).metadataFile;
    }

    @Override
    public CameraImage acquireLatestImage() {
        // The inner reader's image is rewrapped by toImageProxy, and null passes through as null.
        return toImageProxy(((ImageReaderHandle) target).acquireLatestImage());
    }

    @Override
    public CameraImage acquireNextImage() {
        return toImageProxy(((ImageReaderHandle) target).acquireNextImage());
    }

    @Override
    public void close() {
        ((ImageReaderHandle) target).close();
    }

    @Override
    public int getImageFormat() {
        return ((ImageReaderHandle) target).getImageFormat();
    }

    @Override
    public void clearImageListener() {
        ((ImageReaderHandle) target).clearImageListener();
    }

    @Override
    public int getHeight() {
        return ((ImageReaderHandle) target).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderHandle) target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((ImageReaderHandle) target).getWidth();
    }

    @Override
    public int getMaxImages() {
        return ((ImageReaderHandle) target).getMaxImages();
    }

    @Override
    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        ((ImageReaderHandle) target).setImageListener(new ForwardingImageListener(this, listener, 0), executor);
    }

    public void putConsentSource(ConsentType type, ConsentSource source) {
        ((EnumMap) target).put(type, source);
    }

    public boolean hasInstanceOf(Class cls) {
        ArrayList quirks = (ArrayList) target;
        int size = quirks.size();
        int i = 0;
        while (i < size) {
            Object quirk = quirks.get(i);
            i++;
            // Subclasses match too, through isAssignableFrom, unlike getFirstInstanceOf, which
            // needs the exact class.
            if (cls.isAssignableFrom(((CompatQuirk) quirk).getClass())) {
                return true;
            }
        }
        return false;
    }

    public String toJsonString(Object obj) {
        JsonEncoderConfig config = (JsonEncoderConfig)target;
        StringWriter stringWriter = new StringWriter();
        try {
            // Uses the config's object encoders, value encoders, fallback encoder and
            // null-skipping flag. finish and flush must run before the StringWriter is read, so
            // that buffered output reaches it.
            JsonValueWriter valueWriter = new JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            valueWriter.add(obj);
            valueWriter.finish();
            valueWriter.writer.flush();
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }

    public CompatQuirk getFirstInstanceOf(Class<?> cls) {
        ArrayList quirks = (ArrayList) target;
        int size = quirks.size();
        int i = 0;
        while (i < size) {
            Object obj = quirks.get(i);
            i++;
            CompatQuirk quirk = (CompatQuirk) obj;
            // Only an exact class matches, so an instance of a subclass of cls is not returned.
            // Gives null when nothing matches.
            if (quirk.getClass() == cls) {
                return quirk;
            }
        }
        return null;
    }

    public static ResizedImage toImageProxy(CameraImage image) {
        if (image == null) {
            return null;
        }
        // The wrapper's size is the image's own width and height, and its info is a new record
        // holding only the original timestamp and an empty tag bundle.
        return new ResizedImage(image, new Size(image.getWidth(), image.getHeight()), new ImageInfoHolder(new ImageInfoRecord(null, TagBundle.EMPTY, image.getImageInfo().getTimestamp())));
    }

    public ArrayList getInstancesOf(Class<?> cls) {
        ArrayList matches = new ArrayList();
        ArrayList quirks = (ArrayList) target;
        int size = quirks.size();
        for (int i = 0; i < size; i++) {
            CompatQuirk quirk = (CompatQuirk) quirks.get(i);
            // Collects every assignable quirk in list order. Gives an empty list, never null, when
            // none match.
            if (cls.isAssignableFrom(quirk.getClass())) {
                matches.add(quirk);
            }
        }
        return matches;
    }

    // Joins the simple class names with " | ", so quirks of classes A and B give "A | B". A
    // handler with no quirks gives an empty result.
    public static String getSimpleClassNames(MultiHandler handler) {
        ArrayList names = new ArrayList();
        Iterator it = ((ArrayList) handler.target).iterator();
        while (it.hasNext()) {
            names.add(((CompatQuirk) it.next()).getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator nameIterator = names.iterator();
        if (nameIterator.hasNext()) {
            while (true) {
                sb.append((CharSequence) nameIterator.next());
                if (!nameIterator.hasNext()) {
                    break;
                }
                sb.append((CharSequence) " | ");
            }
        }
        return sb.toString();
    }

    public MultiHandler(MutableOptions options) {
        this.kind = 20;
        this.target = options;
        Class cls = (Class) options.retrieveOption(TargetOptions.TARGET_CLASS, null);
        // Accepts options whose target class is unset or already the stream-sharing case, then
        // sets the capture type and target class.
        if (cls == null || cls.equals(StreamSharingCase.class)) {
            options.insertOption(UseCaseSettings.CAPTURE_TYPE, CaptureKind.STREAM_SHARING);
            options.insertOption(TargetOptions.TARGET_CLASS, StreamSharingCase.class);
            // A name is added only when none is set, so an existing name is kept. The generated
            // name is the canonical class name, a dash and a random UUID.
            if (options.retrieveOption(TargetOptions.TARGET_NAME, null) == null) {
                options.insertOption(TargetOptions.TARGET_NAME, StreamSharingCase.class.getCanonicalName() + "-" + UUID.randomUUID());
            }
            return;
        }
        // Any other target class is rejected, after target and kind have already been set on this
        // instance.
        throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
    }
}
