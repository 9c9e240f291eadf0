/*
 * Routes many unrelated callback roles through one class, picked by the integer kind and backed by
 * two untyped slots, value and owner. Each constructor fixes kind and fills the slots, and each
 * method casts them back to the types its role expects, so a method only works on an instance
 * built by the matching constructor. Trigger-URI registration results pass through onSuccess and
 * onFailure into recordUriSource, which persists a bundle. Other roles resolve camera stream
 * specs, query a use-case attach map, handle crash-report and settings tasks, answer share method
 * calls, feed an event sink, check emoji glyphs and wrap flows.
 */
package app.bridge

import androidx.lifecycle.ViewModelStore
import tasks.Tasks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.KClass
import H3.g8
import processing.TargetUtils
import camerainternal.Threads
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.Pair
import android.util.Range
import android.util.SparseArray
import android.view.KeyEvent
import android.widget.EditText
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import dev.fluttercommunity.plus.share.Share
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import dev.steenbakker.mobile_scanner.MobileScannerPermissions
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import org.json.JSONObject
import analytics.MeasurementFlags
import analytics.TriggerUriRegistrar
import analytics.LogArgument
import analytics.TriggerUriHost
import analytics.TriggerUri
import analytics.DelayedTask
import analytics.MeasurementHost
import M3.v1

/**
 * Implements several callback interfaces plus Flow, so one instance can be registered as any of
 * them; for the interfaces whose methods switch on kind, each unmatched kind falls into that
 * method's else branch.
 */
class MultiCallback : tasks.SuccessContinuation, crashreport.StackTraceTrimmingStrategy, futures.FutureCallback, channels.MethodCallHandler, events.EventStreamHandler, Flow<Any?> {
    // Selects which of the combined behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Primary payload for the active role, for example the strategy array for kind 16, the byte
     * buffer for kind 5, the camera id for kind 6, or the event sink set by startMonitoring.
     */
    @JvmField
    var value: Any? = null

    /**
     * Secondary object for the active role, for example the trigger registrar, the
     * DataOutputStream that writes into value, or the use-case attach map keyed by id.
     */
    @JvmField
    var owner: Any? = null

    /**
     * flag is not read, and value and owner stay null until a caller assigns them through the
     * public fields.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * owner is cleared explicitly, so only value carries state for this role.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        owner = null
    }

    constructor(owner: Any?, value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.owner = owner
    }

    /**
     * Same slots as the three-argument constructor but with value first; flag is not read.
     */
    constructor(value: Any?, owner: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.value = value
        this.owner = owner
    }

    /**
     * Sets kind 12 and stores the given node in value, then calls Threads.checkMainThread only
     * after every field is assigned.
     */
    constructor(resolver: processing.SurfaceProcessorNode) {
        kind = 12
        owner = g8()
        value = resolver
        Threads.checkMainThread()
    }

    /**
     * Only owner is set; value stays null for kind 23.
     */
    constructor(source: v1) {
        kind = 23
        owner = source
    }

    /**
     * owner starts at -1 in an AtomicLong, and value is a telemetry client built with the
     * "mlkit:vision" log source and default API settings.
     */
    constructor(context: Context) {
        kind = 11
        owner = AtomicLong(-1L)
        val options = telemetry.TelemetryLoggingOptions("mlkit:vision")
        value = telemetry.TelemetryLoggingClient(context, telemetry.TelemetryLoggingClient.API, options, telemetry.ApiSettings.DEFAULT)
    }

    /**
     * Registers this instance as the channel's stream handler, so the channel's listen and cancel
     * reach startMonitoring and onCancel; value stays null until a listener arrives.
     */
    constructor(binaryMessenger: messaging.Messenger) {
        kind = 25
        val eventChannel = channels.EventChannel(binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/event")
        owner = eventChannel
        eventChannel.setStreamHandler(this)
    }

    /**
     * Stores the share handler and the result listener that onMethodCall reads back.
     */
    constructor(handler: Share, manager: app.platform.ShareResultListener) {
        kind = 19
        value = handler
        owner = manager
    }

    /**
     * For kind 5, value is a buffer with 512 bytes of initial capacity and owner is a
     * DataOutputStream writing into it, which encode reuses. For kind 14 the slots hold two quirk
     * lookups. Any other kind gets two fresh AtomicIntegers at zero.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                val stream = ByteArrayOutputStream(512)
                value = stream
                owner = DataOutputStream(stream)
            }
            14 -> {
                value = corequirks.CoreQuirkRegistry.quirks.getQuirk(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                owner = corequirks.CoreQuirkRegistry.quirks.getQuirk(PreviewGreenTintQuirk::class.java)
            }
            else -> {
                value = AtomicInteger()
                owner = AtomicInteger()
            }
        }
    }

    /**
     * Kind 16 keeps the caller's strategies and adds a MiddleOutFallbackStrategy(7) that
     * getTrimmedStackTrace uses as a last resort.
     */
    constructor(strategies: Array<crashreport.StackTraceTrimmingStrategy>) {
        kind = 16
        value = strategies
        owner = crashreport.MiddleOutFallbackStrategy(7)
    }

    /**
     * The store argument is not kept; only the factory and the extras go into the slots.
     */
    constructor(store: ViewModelStore, factory: androidx.lifecycle.ViewModelFactory, extras: androidx.lifecycle.CreationExtras) {
        kind = 15
        value = factory
        owner = extras
    }

    /**
     * owner is an insertion-ordered map from use-case id to attach info, so every getter below
     * walks use cases in the order they were first added.
     */
    constructor(cameraId: String) {
        kind = 6
        owner = LinkedHashMap<Any?, Any?>()
        value = cameraId
    }

    /**
     * Kind 28 keeps the start action in value and the upstream flow in owner, which collect reads
     * back.
     */
    constructor(action: suspend FlowCollector<Any?>.() -> Unit, flow: Flow<Any?>) {
        kind = 28
        value = action
        owner = flow
    }

    /**
     * The metadata loader is not kept; owner holds the glyph checker that hasGlyph casts back.
     */
    constructor(config: emoji.EmojiCompatConfig, metadataLoader: emoji.MetadataRepoLoader, glyphChecker: emoji.DefaultGlyphChecker) {
        kind = 4
        value = config
        owner = glyphChecker
    }

    /**
     * Attaches an emoji text watcher, then installs one process-wide editable factory using
     * double-checked locking. The watcher class lookup runs at most once, inside the lock, and the
     * factory is published even when that lookup throws.
     */
    constructor(editText: EditText) {
        kind = 7
        value = editText
        val watcher = emoji.EmojiTextWatcher(editText)
        owner = watcher
        editText.addTextChangedListener(watcher)
        if (emoji.EmojiEditableFactory.instance == null) {
            synchronized(emoji.EmojiEditableFactory.INSTANCE_LOCK) {
                if (emoji.EmojiEditableFactory.instance == null) {
                    val factory = emoji.EmojiEditableFactory()
                    try {
                        emoji.EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, emoji.EmojiEditableFactory::class.java.classLoader)
                    } catch (t: Throwable) {
                        // the watcher class is optional
                    }
                    emoji.EmojiEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(emoji.EmojiEditableFactory.instance)
    }

    /**
     * Arrays of 1024 frames or fewer come back unchanged. Otherwise the first supplied strategy
     * runs, and the middle-out fallback runs only if its result still exceeds 1024. Example: 1500
     * frames trimmed to 1100 by the strategy go through the fallback; trimmed to 900, they are
     * returned as is.
     */
    override fun getTrimmedStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        var current = stackTrace
        val sources = value as Array<crashreport.StackTraceTrimmingStrategy>
        var index = 0
        // index < 1 bounds the loop, so at most the first entry of the strategy array is
        // consulted.
        while (index < 1 && current.size > 1024) {
            current = sources[index].getTrimmedStackTrace(stackTrace)
            index++
        }
        if (current.size > 1024) {
            current = (owner as crashreport.MiddleOutFallbackStrategy).getTrimmedStackTrace(current)
        }
        return current
    }

    /**
     * Kind 0 sorts a failed trigger registration into three outcomes, and every other kind logs a
     * failed downstream surface request under a node tag.
     */
    override fun onFailure(exception: Throwable) {
        when (kind) {
            0 -> {
                val request = value as TriggerUri
                val scheduler = owner as TriggerUriRegistrar
                scheduler.checkOnWorker()
                scheduler.registering = false
                val host = scheduler.host as TriggerUriHost
                val config = host.config
                val logger = host.logger
                // Category 2, retry with backoff, is the default, and it is kept whenever the
                // classify flag is off or the exception has no message.
                var category = 2
                if (config.getBoolean(null, MeasurementFlags.CLASSIFY_TRIGGER_ERRORS)) {
                    val message = exception.message
                    scheduler.backgroundRestricted = false
                    if (message != null) {
                        // Illegal-state errors, garbage-collection messages and
                        // ServiceUnavailableException count as app-state errors (category 1), and
                        // a "Background" message also marks the scheduler as
                        // background-restricted.
                        val isAppStateError = exception is IllegalStateException || message.contains("garbage collected") || exception.javaClass.simpleName == "ServiceUnavailableException"
                        if (isAppStateError) {
                            if (message.contains("Background")) {
                                scheduler.backgroundRestricted = true
                            }
                            category = 1
                        } else if (exception is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                            category = 3
                        }
                    }
                }
                // The branch index is category minus one: 0 requeues at once with the delay reset,
                // 1 backs off, and anything else drops the URI.
                when (category - 1) {
                    0 -> {
                        MeasurementHost.requireLogger(logger)
                        logger.warn.logValues(LogArgument.of(host.getIdentity().getAppId()), LogArgument.of(exception.toString()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable")
                        scheduler.retryDelaySeconds = 1
                        // The request is requeued but registerNext is not called here, so the next
                        // registration attempt depends on other calls.
                        scheduler.getQueue().add(request)
                    }
                    1 -> {
                        scheduler.getQueue().add(request)
                        // Once the doubled delay exceeds the configured cap, it resets to 1 and no
                        // retry is scheduled. Example: if the cap were 8, retries would be
                        // scheduled after 1, 2, 4 and 8 seconds, and the next failure would find
                        // 16 and reset.
                        if (scheduler.retryDelaySeconds > (MeasurementFlags.MAX_TRIGGER_RETRY_DELAY.get(null) as Int)) {
                            scheduler.retryDelaySeconds = 1
                            MeasurementHost.requireLogger(logger)
                            logger.warn.logValues(LogArgument.of(host.getIdentity().getAppId()), LogArgument.of(exception.toString()), "registerTriggerAsync failed. May try later. App ID, throwable")
                        } else {
                            MeasurementHost.requireLogger(logger)
                            logger.warn.logValues("registerTriggerAsync failed. App ID, delay in seconds, throwable", LogArgument.of(host.getIdentity().getAppId()), LogArgument.of(scheduler.retryDelaySeconds.toString()), LogArgument.of(exception.toString()))
                            val delay = scheduler.retryDelaySeconds
                            var retryTask = scheduler.retryTask
                            // The retry task is created once on first use and reused for every
                            // later delay.
                            if (retryTask == null) {
                                retryTask = DelayedTask(scheduler, host, 1)
                                scheduler.retryTask = retryTask
                            }
                            // The delay is in seconds and schedule takes milliseconds, hence the
                            // factor of 1000, and the doubling happens only after scheduling.
                            retryTask.schedule(delay * 1000L)
                            val currentDelay = scheduler.retryDelaySeconds
                            scheduler.retryDelaySeconds = currentDelay + currentDelay
                        }
                    }
                    else -> {
                        MeasurementHost.requireLogger(logger)
                        logger.error.logValues(LogArgument.of(host.getIdentity().getAppId()), exception, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                        // Before dropping the URI, recordUriSource() records its source and timestamp so the
                        // stored list stays complete.
                        recordUriSource()
                        scheduler.retryDelaySeconds = 1
                        scheduler.registerNext()
                    }
                }
            }
            18 -> {
                val target = (value as processing.SurfaceEdge).targets
                // Targets value 2 with a CancellationException is logged at debug level, and every
                // other failure is logged as a warning with the readable target name and the
                // exception.
                if (target == 2 && exception is CancellationException) {
                    logging.CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    logging.CameraLog.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetUtils.getHumanReadableName(target), exception)
                }
            }
            else -> {
                val target = (value as processing.SurfaceEdge).targets
                if (target == 2 && exception is CancellationException) {
                    logging.CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    logging.CameraLog.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetUtils.getHumanReadableName(target), exception)
                }
            }
        }
    }

    /**
     * Builds one stream spec per use case: attached use cases keep their current spec unless the
     * surface-combination solver returns a new one, and new use cases get the solver's suggestion.
     * owner must be a DeviceSurfaceManager and value a Camera2UseCaseConfigFactory. Example: with
     * no new use cases, the result holds only the attached specs and a maximum frame rate of
     * Int.MAX_VALUE.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSuggestedStreamSpecs(
        cameraMode: Int,
        cameraInfoInternal: camerainternal.CameraInfoInternal,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        cameraConfig: camerainternal.CameraConfig,
        targetFrameRate: Range<*>,
        isStrict: Boolean
    ): capture.StreamSpecQueryResult {
        val surfaceConfigs = ArrayList<Any?>()
        val cameraId = cameraInfoInternal.getCameraId()
        val attachedStreamSpecs: MutableMap<Any?, Any?> = LinkedHashMap()
        val attachedConfigToUseCase: MutableMap<Any?, Any?> = LinkedHashMap()
        // Each attached use case must already have a stream spec, and its camera id must be in the
        // manager's combination table, or IllegalArgumentException is thrown.
        for (item in attachedUseCases) {
            val useCase = item as usecase.UseCase
            val streamSpec = useCase.attachedStreamSpec
                ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            val supportedCombinations = checkNotNull(owner as camerainternal.DeviceSurfaceManager?)
            val imageFormat = useCase.currentConfig.getInputFormat()
            val resolution = useCase.attachedStreamSpec?.resolution
                ?: throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            val streamUseCase = useCase.currentConfig.getStreamUseCase()
            val combination = supportedCombinations.surfaceCombinations[cameraId] as camerainternal.SupportedSurfaceCombination?
            require(combination != null) { "No such camera id in supported combination list: $cameraId" }
            val capability = combination!!.getSurfaceSizeDefinition(imageFormat)
            val surfaceConfig = capture.SurfaceConfig.transformSurfaceConfig(imageFormat, resolution, capability, cameraMode, capture.ConfigSource.CAPTURE_SESSION_TABLES, streamUseCase)
            val attachedFormat = useCase.currentConfig.getInputFormat()
            val attachedSize = useCase.attachedStreamSpec?.resolution!!
            val dynamicRange = streamSpec.dynamicRange
            val captureTypes = streamsharing.StreamSharingCase.getCaptureTypes(useCase)
            val implementationOptions = streamSpec.implementationOptions
            val sessionType = useCase.currentConfig.retrieveOption(usecase.UseCaseConfig.OPTION_SESSION_TYPE, 0) as Int
            val frameRate = requireNotNull(useCase.currentConfig.retrieveOption(usecase.UseCaseConfig.OPTION_TARGET_FRAME_RATE, capture.StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED) as Range<*>?)
            val zslDisabled = useCase.currentConfig.retrieveOption(usecase.UseCaseConfig.OPTION_IS_STRICT_FRAME_RATE_REQUIRED, false) as Boolean
            val attachedSurface = capture.AttachedSurfaceInfo(surfaceConfig, attachedFormat, attachedSize, dynamicRange, captureTypes, implementationOptions, sessionType, frameRate, zslDisabled)
            surfaceConfigs.add(attachedSurface)
            // This map lets solver output keyed by attached surface be traced back to its use case
            // further down.
            attachedConfigToUseCase[attachedSurface] = useCase
            attachedStreamSpecs[useCase] = streamSpec
        }
        val pair = Pair(attachedStreamSpecs, attachedConfigToUseCase)
        val attachedSurfaceToUseCase = pair.second
        // The cameraConfig lookup falls back to usecase.UseCaseConfigFactory.EMPTY when no value is set.
        val newConfigs = usecase.UseCaseConfigUtil.getConfigs(newUseCases, cameraConfig.retrieveOption(camerainternal.CameraConfig.OPTION_USECASE_CONFIG_FACTORY, usecase.UseCaseConfigFactory.EMPTY) as usecase.UseCaseConfigFactory, value as camerainternal.Camera2UseCaseConfigFactory, targetFrameRate) as Map<Any?, Any?>
        val newCameraId = cameraInfoInternal.getCameraId()
        val suggestedStreamSpecs: MutableMap<Any?, Any?> = LinkedHashMap()
        val maxSupportedFrameRate: Int
        if (!newUseCases.isEmpty()) {
            val configToUseCase = LinkedHashMap<Any?, Any?>()
            val configToSupportedSizes = LinkedHashMap<Any?, Any?>()
            var sensorRect: Rect? = null
            // A NullPointerException from getSensorRect is tolerated, and the size resolver then
            // gets a null sensor size.
            try {
                sensorRect = cameraInfoInternal.getSensorRect()
            } catch (e: NullPointerException) {
                // the sensor rect is optional
            }
            val sensorSize = if (sensorRect != null) imaging.TransformUtils.rectToSize(sensorRect) else null
            val resolver = processing.SurfaceProcessorNode(cameraInfoInternal, sensorSize)
            var isPreviewStabilizationOn = false
            for (item in newUseCases) {
                val useCase = item as usecase.UseCase
                val config = requireNotNull(newConfigs[useCase]) as usecase.ConfigPair
                val merged = useCase.mergeConfigs(cameraInfoInternal, config.extendedConfig, config.cameraDefaultConfig)
                configToUseCase[merged] = useCase
                configToSupportedSizes[merged] = resolver.getSortedSupportedOutputSizes(merged)
                // The flag is reassigned on every display or stream-sharing use case, so the last
                // such use case in iteration order decides it.
                if (useCase is usecase.DisplayOutput || useCase is streamsharing.StreamSharingCase) {
                    isPreviewStabilizationOn = merged.getPreviewStabilizationMode() == 2
                }
            }
            val supportedCombinations = checkNotNull(owner as camerainternal.DeviceSurfaceManager?)
            val attachedSurfaces = ArrayList(attachedSurfaceToUseCase.keys)
            var hasSpecialUseCase = false
            // The flag is set when any new use case has video capture; the loop stops at the first
            // match.
            for (item in newUseCases) {
                if (usecase.UseCaseConfigUtil.hasVideoCapture(item as usecase.UseCase)) {
                    hasSpecialUseCase = true
                    break
                }
            }
            require(configToSupportedSizes.isNotEmpty()) { "No new use cases to be bound." }
            val combination = supportedCombinations.surfaceCombinations[newCameraId] as camerainternal.SupportedSurfaceCombination?
            require(combination != null) { "No such camera id in supported combination list: $newCameraId" }
            // Passes the attached surfaces in insertion order alongside the merged configs with
            // their sorted candidate sizes.
            val result = combination!!.getSuggestedStreamSpecifications(cameraMode, attachedSurfaces, configToSupportedSizes, isPreviewStabilizationOn, hasSpecialUseCase, isStrict)
            val newSpecs = result.useCaseStreamSpecs
            val attachedSpecs = result.attachedSurfaceStreamSpecs
            maxSupportedFrameRate = result.maxSupportedFrameRate
            for (entry in configToUseCase.entries) {
                val useCase = entry.value
                suggestedStreamSpecs[useCase] = requireNotNull(newSpecs[entry.key])
            }
            // Solver entries for attached surfaces replace the current spec only when that surface
            // came from this call's attached list.
            for (entry in attachedSpecs.entries) {
                if (attachedSurfaceToUseCase.containsKey(entry.key)) {
                    val useCase = requireNotNull(attachedSurfaceToUseCase[entry.key])
                    suggestedStreamSpecs[useCase] = entry.value
                }
            }
        } else {
            maxSupportedFrameRate = Int.MAX_VALUE
        }
        // Attached specs go in first and suggestions are laid over them, so a use case with both
        // ends up with the suggestion.
        val allStreamSpecs = LinkedHashMap(pair.first)
        allStreamSpecs.putAll(suggestedStreamSpecs)
        return capture.StreamSpecQueryResult(maxSupportedFrameRate, allStreamSpecs)
    }

    /**
     * Kind 0 ends a successful registration by clearing the in-progress flag, recording the
     * source, resetting backoff and moving to the next URI. The other kinds hand the surface
     * output to a processor.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val scheduler = owner as TriggerUriRegistrar
                scheduler.registering = false
                recordUriSource()
                scheduler.retryDelaySeconds = 1
                scheduler.registerNext()
            }
            18 -> {
                val image = result as processing.SurfaceOutput
                val session = (owner as processing.SurfaceProcessorNode).processor as processing.DefaultSurfaceProcessor
                // Once the processor is released, the output is closed at once instead of being
                // queued.
                if (session.released.get()) {
                    image.close()
                } else {
                    val task = dispatch.HandOffRunnable(session, image, 14)
                    // executeSafely receives, as its second argument, a runnable that closes the
                    // same output.
                    session.executeSafely(task, dispatch.CloseRunnable(image, 13))
                }
            }
            else -> {
                val image = result as processing.SurfaceOutput
                val session = (owner as Share).target as processing.DualSurfaceProcessor
                if (session.released.get()) {
                    image.close()
                } else {
                    val task = dispatch.HandOffRunnable(session, image, 18)
                    session.executeSafely(task, dispatch.CloseRunnable(image, 13))
                }
            }
        }
    }

    /**
     * value names the marker file and owner is the file store whose root directory holds it. An
     * IOException is logged, not thrown, and createNewFile leaves an existing marker as it is.
     */
    fun createMarker() {
        val markerName = this.value as String
        try {
            val fileStore = this.owner as crashfiles.FileStore
            File(fileStore.rootDir, markerName).createNewFile()
        } catch (e: IOException) {
            android.util.Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", e)
        }
    }

    /**
     * Layout: scheme bytes, a zero byte, value bytes, a zero byte, an 8-byte duration, an 8-byte
     * id, then the raw message data. Example: scheme "ab", value "c" and 3 data bytes give
     * 2+1+1+1+8+8+3 = 24 bytes. writeBytes keeps only the low byte of each char.
     */
    fun encode(event: decoding.EventMessage): ByteArray {
        val output = owner as DataOutputStream
        val stream = value as ByteArrayOutputStream
        // The buffer is shared between calls, so it is reset first; toByteArray returns a new
        // array, which the caller may keep after the next call.
        stream.reset()
        try {
            output.writeBytes(event.schemeIdUri)
            output.writeByte(0)
            output.writeBytes(event.value)
            output.writeByte(0)
            output.writeLong(event.durationMs)
            output.writeLong(event.id)
            output.write(event.messageData)
            output.flush()
            return stream.toByteArray()
        } catch (e: IOException) {
            // IOException is wrapped as an unchecked exception, so callers of encode() need not declare
            // it.
            throw RuntimeException(e)
        }
    }

    /**
     * Collects session configs in map insertion order and logs the chosen ids together with the
     * camera id held in value.
     */
    fun getActiveAndAttachedBuilder(): capture.ValidatingBuilder {
        val attachState = capture.ValidatingBuilder()
        val activeAndAttachIds = ArrayList<String>()
        for (entry in (owner as LinkedHashMap<String, usecase.UseCaseAttachInfo>).entries) {
            val state = entry.value
            // Only use cases that are both attached and active are included; getAttachedBuilder() needs just
            // attached.
            if (state.active && state.attached) {
                val id = entry.key
                attachState.add(state.sessionConfig)
                activeAndAttachIds.add(id)
            }
        }
        logging.CameraLog.debug("UseCaseAttachState", "Active and attached use case: $activeAndAttachIds for camera: ${value as String}")
        return attachState
    }

    fun getAttachedBuilder(): capture.ValidatingBuilder {
        val attachState = capture.ValidatingBuilder()
        val attachIds = ArrayList<String>()
        for (entry in (owner as LinkedHashMap<String, usecase.UseCaseAttachInfo>).entries) {
            val state = entry.value
            if (state.attached) {
                attachState.add(state.sessionConfig)
                attachIds.add(entry.key)
            }
        }
        logging.CameraLog.debug("UseCaseAttachState", "All use case: $attachIds for camera: ${value as String}")
        return attachState
    }

    override fun startMonitoring(sink: events.EventEmitter) {
        value = sink
    }

    /**
     * Copies into a fresh list before wrapping, so later map changes do not show in the returned
     * collection.
     */
    fun getAttachedSessionConfigs(): Collection<Any?> {
        val sessionConfigs = ArrayList<Any?>()
        for (entry in (owner as LinkedHashMap<Any?, usecase.UseCaseAttachInfo>).entries) {
            if (entry.value.attached) {
                sessionConfigs.add(entry.value.sessionConfig)
            }
        }
        return Collections.unmodifiableCollection(sessionConfigs)
    }

    fun getAttachedUseCaseConfigs(): Collection<Any?> {
        val useCaseConfigs = ArrayList<Any?>()
        for (entry in (owner as LinkedHashMap<Any?, usecase.UseCaseAttachInfo>).entries) {
            if (entry.value.attached) {
                useCaseConfigs.add(entry.value.useCaseConfig)
            }
        }
        return Collections.unmodifiableCollection(useCaseConfigs)
    }

    fun getViewModel(modelClass: KClass<*>, key: String): androidx.lifecycle.ViewModel {
        throw NullPointerException()
    }

    /**
     * Caches the answer in metadata.hasGlyph: 0 means unchecked, 2 means present and 1 means
     * absent, so the paint is asked at most once per metadata entry.
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, metadata: emoji.EmojiMetadata): Boolean {
        if (metadata.hasGlyph == 0) {
            val checker = owner as emoji.GlyphChecker
            val item = metadata.getMetadataItem()
            val offset = item.offset(8)
            if (offset != 0) {
                item.buffer.getShort(offset + item.position)
            }
            val glyphChecker = checker as emoji.DefaultGlyphChecker
            // Each thread reuses its own StringBuilder, cleared before use and filled with the
            // chars from start up to end. Example: start 3 and end 5 copy chars 3 and 4.
            @Suppress("UNCHECKED_CAST")
            val builderHolder = emoji.DefaultGlyphChecker.STRING_BUILDER as ThreadLocal<StringBuilder?>
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val codePoints = builderHolder.get() as StringBuilder
            codePoints.setLength(0)
            var index = start
            while (index < end) {
                codePoints.append(text[index])
                index++
            }
            val hasGlyph = glyphChecker.textPaint.hasGlyph(codePoints.toString())
            metadata.hasGlyph = if (hasGlyph) 2 else 1
        }
        return metadata.hasGlyph == 2
    }

    /**
     * Unknown ids return false instead of throwing.
     */
    fun isUseCaseAttached(useCaseId: String): Boolean {
        val states = owner as LinkedHashMap<String, usecase.UseCaseAttachInfo>
        return if (states.containsKey(useCaseId)) {
            states[useCaseId]!!.attached
        } else {
            false
        }
    }

    /**
     * Clears the ongoing flag and the listener before forwarding the result, so the forwarded
     * handler finds the permission state already reset.
     */
    fun onResult(result: String?) {
        val state = this.value as MobileScannerPermissions
        state.ongoing = false
        state.listener = null
        (this.owner as app.bridge.MultiHandler).onResult(result)
    }

    /**
     * Drops the sink stored by startMonitoring.
     */
    override fun onCancel() {
        value = null
    }

    /**
     * Non-map arguments throw before any listener state changes. After that, the incoming result
     * becomes the listener's pending callback, and any earlier callback still held is answered
     * with the unavailable string before being replaced.
     */
    override fun onMethodCall(call: channels.MethodCall, result: channels.Result) {
        val handler = value as Share
        val manager = owner as app.platform.ShareResultListener
        if (call.arguments !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        }
        val guard = manager.handled
        // The fast path applies only when handled is true; it flips the flag to false.
        if (guard.compareAndSet(true, false)) {
            SharePlusPendingIntent.result = ""
            guard.set(false)
            manager.pendingCallback = result
        } else {
            val pending = manager.pendingCallback
            pending?.success("dev.fluttercommunity.plus/share/unavailable")
            SharePlusPendingIntent.result = ""
            guard.set(false)
            manager.pendingCallback = result
        }
        // A missing "text", "uri" or "paths" argument throws inside the try and turns into an
        // error reply, as does any exception from the share handler.
        try {
            when (call.method) {
                "share" -> {
                    val text = call.argument<String>("text") as String
                    val subject = call.argument<String>("subject")
                    handler.share(text, subject)
                }
                "shareUri" -> {
                    val uri = call.argument<String>("uri") as String
                    handler.share(uri, null)
                }
                "shareFiles" -> {
                    val paths = call.argument<Any>("paths") ?: throw NullPointerException()
                    val list = paths as List<*>
                    val mimeTypes = call.argument<List<*>>("mimeTypes")
                    val text = call.argument<String>("text")
                    val subject = call.argument<String>("subject")
                    handler.shareFiles(list, mimeTypes, text, subject)
                }
                else -> {
                    result.notImplemented()
                }
            }
        } catch (e: Throwable) {
            // On failure, handled is set back to true and the pending callback is cleared before
            // the error is returned.
            guard.set(true)
            manager.pendingCallback = null
            val message = e.message
            result.error("Share failed", message, e)
        }
    }

    /**
     * Each call posts to the main looper through a new Handler, so events reach the runnable on
     * the main thread in posting order.
     */
    fun publishEvent(values: Map<*, *>) {
        Handler(Looper.getMainLooper()).post(dispatch.HandOffRunnable(this, values, 19))
    }

    /**
     * Kind 1 receives whether cached crash reports should be sent. Any other kind fetches settings
     * on the network executor and blocks on the result.
     */
    override fun then(result: Any?): tasks.PendingTask {
        when (kind) {
            1 -> {
                val send = result as Boolean
                val controller = owner as crashreport.CrashController
                val task: tasks.PendingTask
                // On false, deletes the app-exception marker files and every file in the regular,
                // priority and native report directories. It then resolves unsentReportsHandled
                // and returns an already completed task.
                if (!send) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }
                    val fileStore = controller.fileStore
                    val filter = crashreport.CrashController.APP_EXCEPTION_MARKER_FILTER
                    for (file in crashfiles.FileStore.safeArrayToList(fileStore.rootDir.listFiles(filter))) {
                        file.delete()
                    }
                    val reportStore = controller.reportingCoordinator.persistence.fileStore
                    crashfiles.ReportPersistence.deleteFiles(crashfiles.FileStore.safeArrayToList(reportStore.reportsDir.listFiles()))
                    crashfiles.ReportPersistence.deleteFiles(crashfiles.FileStore.safeArrayToList(reportStore.priorityReportsDir.listFiles()))
                    crashfiles.ReportPersistence.deleteFiles(crashfiles.FileStore.safeArrayToList(reportStore.nativeReportsDir.listFiles()))
                    controller.unsentReportsHandled.trySetResult(null)
                    task = Tasks.forResult(null)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }
                    val dataCollection = controller.dataCollection
                    if (!send) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    // On true, marks data collection as explicitly approved, then chains a
                    // settings step onto the task in value using the common worker executor.
                    dataCollection.explicitlyApproved.trySetResult(null)
                    task = (value as tasks.PendingTask).onSuccessTask(controller.worker.commonExecutor, crashsettings.SettingsParser(this, 1))
                }
                return task
            }
            else -> {
                val settingsController = owner as crashsettings.SettingsController
                // Future.get blocks the calling thread, and a failure in the fetch surfaces as an
                // ExecutionException thrown from here.
                val settingsJson = (value as crashtasks.Workers).networkQueue.executor.submit(crashsettings.SettingsFetch(this, 1)).get() as JSONObject?
                var writer: FileWriter? = null
                // A null response skips caching and state updates, and an already completed task
                // is returned.
                if (settingsJson != null) {
                    val settings = settingsController.parser.parseSettingsJson(settingsJson)
                    val cache = settingsController.cache
                    val expiresAt = settings.expiresAtMillis
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
                    }
                    try {
                        // expires_at is added before writing, so the cached file carries the
                        // expiry. Write failures are logged, and the writer is closed in every
                        // case.
                        settingsJson.put("expires_at", expiresAt)
                        writer = FileWriter(cache.target as File)
                        writer.write(settingsJson.toString())
                        writer.flush()
                    } catch (e: Exception) {
                        Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
                    } finally {
                        crashreport.IoUtils.closeOrLog(writer, "Failed to close settings writer.")
                    }
                    crashsettings.SettingsController.logSettings(settingsJson, "Loaded settings: ")
                    val instanceId = settingsController.request.instanceId
                    val editor = settingsController.context
                        .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                    editor.putString("existing_instance_identifier", instanceId)
                    editor.apply()
                    // The settings are stored before the task is completed, so anything waiting on
                    // the task can already read them.
                    settingsController.settings.set(settings)
                    settingsController.settingsTask.get().trySetResult(settings)
                }
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Ignores ids not already in the map. The replacement entry copies the old attached and active
     * flags, so an update never changes attachment.
     */
    fun updateUseCase(useCaseId: String, sessionConfig: capture.SessionConfig, useCaseConfig: usecase.UseCaseConfig, streamSpec: capture.StreamSpec?, captureTypes: List<*>?) {
        val states = owner as LinkedHashMap<String, usecase.UseCaseAttachInfo>
        if (!states.containsKey(useCaseId)) {
            return
        }
        val state = usecase.UseCaseAttachInfo(sessionConfig, useCaseConfig, streamSpec, captureTypes)
        val existingState = states[useCaseId]!!
        state.attached = existingState.attached
        state.active = existingState.active
        states[useCaseId] = state
    }

    /**
     * Adds or updates this URI's source with its timestamp in the stored registrations, then
     * writes every entry back as two parallel arrays. Example: entries 3→100 and 7→200 are saved
     * as uriSources [3, 7] and uriTimestamps [100, 200].
     */
    fun recordUriSource() {
        val host = (owner as TriggerUriRegistrar).host as TriggerUriHost
        var prefs = host.state
        MeasurementHost.requireState(prefs)
        @Suppress("UNCHECKED_CAST")
        val store = prefs.getUriRegistrations()

        val rec = value as TriggerUri
        store.put(rec.source, rec.timestampMillis)

        // The state is fetched and checked again before the write.
        prefs = host.state
        MeasurementHost.requireState(prefs)

        val keys = IntArray(store.size())
        val values = LongArray(store.size())
        // Index i fills both arrays, so each key stays paired with its timestamp.
        for (i in 0 until store.size()) {
            keys[i] = store.keyAt(i)
            values[i] = store.valueAt(i)
        }

        val payload = Bundle()
        payload.putIntArray("uriSources", keys)
        payload.putLongArray("uriTimestamps", values)
        prefs.uriRegistrations.set(payload)
    }

    /**
     * For kinds other than 28 the slots swap roles: value holds the upstream flow and owner holds
     * the error action.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            28 -> {
                // run the start action on a checked collector, then collect the upstream flow
                // The start action always finishes its collector in finally, even when it throws,
                // before the upstream flow is collected.
                (owner as Flow<Any?>).onStart(value as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
            else -> {
                // collect the upstream flow and hand any failure to the error action
                // The error action runs only when upstream collection ended with a throwable;
                // otherwise the flow just completes.
                (value as Flow<Any?>).catch(owner as suspend FlowCollector<Any?>.(Throwable) -> Unit).collect(collector)
            }
        }
    }

    companion object {
        @JvmStatic
        fun delete(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, emoji.EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
