/*
 * Coroutine body behind the two package-listing calls, with the mode chosen by index. Any index
 * other than 0 serialises TileService.installedPackages to JSON. Index 0 walks every installed
 * package name and keeps it when the service's regex matches the name, one of its services,
 * activities, receivers or providers, or a class in one of its classes*.dex files. Excluded
 * prefixes and unreadable packages are skipped. So are APKs holding a "firebase-" entry, once the
 * name and component checks fail. The kept names come back as a JSON array. create copies the
 * service and index into a fresh instance for each run.
 */
package tile;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

import kotlinx.coroutines.CoroutineScope;

import T2.App;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.google.gson.Gson;

import org.jf.dexlib2.dexbacked.DexBackedClassDef;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;

public final class PackageScanJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the matched-package scan and any other value the plain package list; create copies
     * it so each run keeps its mode.
     */
    public final int index;
    public final TileService service;

    public PackageScanJob(TileService service, Continuation completion, int index) {
        super(2, completion);
        this.index = index;
        this.service = service;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int index = this.index;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (index) {
            default:
                // Both branches build a fresh instance through create and run it with Unit as the
                // resumed value.
                return ((PackageScanJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((PackageScanJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        switch (this.index) {
            default:
                // Any index other than 0 is copied as 1, which still lands in invokeSuspend's
                // default branch.
                return new PackageScanJob(this.service, continuation, 1);
            case 0:
                return new PackageScanJob(this.service, continuation, 0);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (index) {
            default:
                // throwOnFailure rethrows when the coroutine was resumed with a failure result.
                ResultKt.throwOnFailure(result);
                return new Gson().toJson(TileService.installedPackages(service));
            case 0:
                ResultKt.throwOnFailure(result);
                // packageRegex is a Lazy, so the pattern is built on the first getValue and reused
                // for every package and class checked.
                final Lazy packageRegex = service.packageRegex;
                final List packages = TileService.installedPackages(service);
                // Capacity is set to the package count, since packages is a List and its size is
                // known.
                ArrayList packageNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(packages, 10));
                int packageCount = packages.size();
                int i = 0;
                while (i < packageCount) {
                    packageNames.add(((com.follow.fxy.models.Package) packages.get(i++)).getPackageName());
                }
                ArrayList matched = new ArrayList();
                int nameCount = packageNames.size();
                int nameIndex = 0;
                packageLoop:
                while (nameIndex < nameCount) {
                    final String packageName = (String) packageNames.get(nameIndex++);
                    // getClass on App.scope only forces a null check on it before App.context is
                    // read.
                    App.scope.getClass();
                    Context context = App.context;
                    Intrinsics.checkNotNull(context);
                    PackageManager packageManager = context.getPackageManager();
                    // A null PackageManager skips this package rather than failing the whole scan.
                    if (packageManager == null) {
                        continue;
                    }
                    for (String prefix : (List<String>) service.excludedPrefixes) {
                        // Prefixes match whole dotted segments: "com.example" excludes
                        // "com.example" and "com.example.app" but not "com.examples".
                        if (Intrinsics.areEqual(packageName, prefix) || StringsKt.startsWith(packageName, prefix + ".", false)) {
                            continue packageLoop;
                        }
                    }
                    int sdk = Build.VERSION.SDK_INT;
                    Regex nameRegex = (Regex) packageRegex.getValue();
                    nameRegex.getClass();
                    Intrinsics.checkNotNullParameter(packageName, "input");
                    // A package is kept when its name, one of its components or one of its dex classes
                    // matches the pattern; packages bundling "firebase-" entries are left out.
                    keep:
                    {
                        // A name match skips all package and APK reads and goes straight to
                        // keeping the package.
                        if (!nameRegex.matches(packageName)) {
                            ZipFile zipFile;
                            try {
                                ArrayList<ComponentInfo> components = new ArrayList<>();
                                // API 33 and later use the PackageInfoFlags overload; older
                                // releases use the int overload with the same flag value.
                                PackageInfo packageInfo = sdk >= 33 ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(8207L)) : packageManager.getPackageInfo(packageName, 8207);
                                ServiceInfo[] services = packageInfo.services;
                                if (services != null) {
                                    CollectionsKt.addAll(components, services);
                                }
                                ActivityInfo[] activities = packageInfo.activities;
                                if (activities != null) {
                                    CollectionsKt.addAll(components, activities);
                                }
                                ActivityInfo[] receivers = packageInfo.receivers;
                                if (receivers != null) {
                                    CollectionsKt.addAll(components, receivers);
                                }
                                ProviderInfo[] providers = packageInfo.providers;
                                if (providers != null) {
                                    CollectionsKt.addAll(components, providers);
                                }
                                // The first component whose class name matches keeps the package
                                // without opening its APK.
                                for (ComponentInfo componentInfo : components) {
                                    String name = componentInfo.name;
                                    Intrinsics.checkNotNullExpressionValue(name, "name");
                                    Regex regex = (Regex) packageRegex.getValue();
                                    regex.getClass();
                                    if (regex.matches(name)) {
                                        break keep;
                                    }
                                }
                                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                // Without application info or an APK path the classes cannot be
                                // scanned, so the package is dropped.
                                if (applicationInfo == null) {
                                    continue packageLoop;
                                }
                                String publicSourceDir = applicationInfo.publicSourceDir;
                                if (publicSourceDir == null) {
                                    continue packageLoop;
                                }
                                // Any exception from getPackageInfo or from opening the APK drops
                                // the package.
                                zipFile = new ZipFile(new File(publicSourceDir));
                            } catch (Exception e) {
                                continue packageLoop;
                            }
                            boolean keepPackage = false;
                            try {
                                scan:
                                {
                                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                                    Intrinsics.checkNotNullExpressionValue(entries, "entries(...)");
                                    // The whole APK is checked for "firebase-" entries before any
                                    // dex is parsed; a hit ends the scan with keepPackage false,
                                    // so the package is dropped whatever its classes hold.
                                    while (entries.hasMoreElements()) {
                                        ZipEntry entry = entries.nextElement();
                                        String entryName = entry.getName();
                                        Intrinsics.checkNotNullExpressionValue(entryName, "getName(...)");
                                        if (StringsKt.startsWith(entryName, "firebase-", false)) {
                                            break scan;
                                        }
                                    }
                                    Enumeration<? extends ZipEntry> entries2 = zipFile.entries();
                                    Intrinsics.checkNotNullExpressionValue(entries2, "entries(...)");
                                    while (entries2.hasMoreElements()) {
                                        ZipEntry dexEntry = entries2.nextElement();
                                        String dexEntryName = dexEntry.getName();
                                        Intrinsics.checkNotNullExpressionValue(dexEntryName, "getName(...)");
                                        // Only names like classes.dex or classes2.dex are parsed;
                                        // other names starting with "classes" are passed over.
                                        if (StringsKt.startsWith(dexEntryName, "classes", false)) {
                                            String dexName = dexEntry.getName();
                                            Intrinsics.checkNotNullExpressionValue(dexName, "getName(...)");
                                            if (!dexName.endsWith(".dex")) {
                                                continue;
                                            }
                                            // A dex whose uncompressed size exceeds 15,000,000
                                            // bytes is not parsed and the package is kept
                                            // outright; an unknown size (-1) still gets parsed.
                                            if (dexEntry.getSize() > 15000000L) {
                                                keepPackage = true;
                                                break scan;
                                            }
                                            InputStream inputStream = zipFile.getInputStream(dexEntry);
                                            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");

                                            // Wraps the entry stream in an 8192-byte buffer unless
                                            // it already is a BufferedInputStream.
                                            BufferedInputStream bufferedStream = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192);
                                            DexBackedDexFile dexFile;
                                            try {
                                                // A dex that fails to parse ends the scan with
                                                // keepPackage false, so the package is dropped and
                                                // later dex files are not tried.
                                                dexFile = DexBackedDexFile.fromInputStream(null, bufferedStream);
                                            } catch (Exception e) {
                                                break scan;
                                            }
                                            java.util.Iterator classIterator = dexFile.getClasses().iterator();
                                            while (classIterator.hasNext()) {
                                                DexBackedClassDef classDef = (DexBackedClassDef) classIterator.next();
                                                String type = classDef.getType();
                                                Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
                                                // Turns a type descriptor into a dotted name:
                                                // "Lcom/a/B$C;" becomes "com.a.B.C", so the pattern
                                                // sees nested classes with dots.
                                                String className = StringsKt.replace(StringsKt.replace(type.substring(1, classDef.getType().length() - 1), "/", ".", false), "$", ".", false);
                                                Regex classRegex = (Regex) packageRegex.getValue();
                                                classRegex.getClass();
                                                if (classRegex.matches(className)) {
                                                    keepPackage = true;
                                                    break scan;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable failure) {
                                try {
                                    // The zip is closed with the failure attached. If the failure
                                    // is an Exception, the package is dropped; an Error is
                                    // rethrown past this catch and ends the whole scan.
                                    CloseableKt.closeFinally(zipFile, failure);
                                    throw failure;
                                } catch (Exception e) {
                                    continue packageLoop;
                                }
                            }
                            try {
                                // The zip is closed before the keep decision, so a failing close
                                // drops the package even if it matched.
                                zipFile.close();
                            } catch (Exception e) {
                                continue packageLoop;
                            }
                            if (!keepPackage) {
                                continue packageLoop;
                            }
                        }
                    }
                    // Reached by a name match, a component match, or a scan that set keepPackage.
                    matched.add(packageName);
                }
                // The names keep installedPackages' order.
                return new Gson().toJson(matched);
        }
    }
}
