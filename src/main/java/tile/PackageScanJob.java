package tile;

import C6.Function2;

import D6.Intrinsics;

import J6.Regex;

import L6.CoroutineScope;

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

import r6.Lazy;
import r6.Unit;

import u6.Continuation;

import w6.SuspendLambda;

/**
 * Index 0 filters installed packages down to those matching the package pattern; any other index
 * returns every installed package.
 */
public final class PackageScanJob extends SuspendLambda implements Function2 {
    public final int index;
    public final TileService service;

    public PackageScanJob(TileService service, Continuation completion, int index) {
        super(2, completion);
        this.index = index;
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (index) {
            default:
                // Both branches build a fresh job through create so each run gets its own
                // continuation.
                return ((PackageScanJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((PackageScanJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.index) {
            default:
                // Any non-zero index is normalised to 1, which selects the unfiltered list.
                return new PackageScanJob(this.service, continuation, 1);
            case 0:
                return new PackageScanJob(this.service, continuation, 0);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (index) {
            default:
                I3.i_2.b(result);
                return new h5.m_2().d(TileService.installedPackages(service));
            case 0:
                I3.i_2.b(result);
                TileService ts = service;
                final Lazy packageRegex = ts.packageRegex;
                ArrayList installedPackages = TileService.installedPackages(ts);

                final List packages = installedPackages;
                ArrayList arrayList = new ArrayList(s6.j_2.d(packages, 10));
                int size2 = packages.size();
                int i = 0;
                while (i < size2) {
                    arrayList.add(((com.follow.fxy.models.Package) packages.get(i++)).getPackageName());
                }
                ArrayList arrayList2 = new ArrayList();
                int size3 = arrayList.size();
                int i2 = 0;
                // Each package is dropped on any lookup, zip or dex failure, so a single
                // unreadable package never aborts the whole scan.
                packageLoop:
                while (i2 < size3) {
                    final String packageName = (String) arrayList.get(i2++);
                    App.scope.getClass();
                    Context context = App.context;
                    Intrinsics.checkNotNull(context);
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        continue;
                    }
                    // An excluded prefix removes the exact package and its sub-packages: prefix
                    // "a.b" drops "a.b" and "a.b.c" but not "a.bc".
                    for (String prefix : (List<String>) ts.excludedPrefixes) {
                        if (Intrinsics.areEqual(packageName, prefix) || J6.n.f(packageName, prefix + ".")) {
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
                        // The cheap name match runs first; components and dex contents are read
                        // only when the name does not match.
                        if (!nameRegex.nativePattern.matcher(packageName).matches()) {
                            ZipFile zipFile;
                            try {
                                ArrayList<ComponentInfo> components = new ArrayList<>();
                                // API 33 and later require the PackageInfoFlags overload; older
                                // levels take the same flags as an int.
                                PackageInfo packageInfo = sdk >= 33 ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(8207L)) : packageManager.getPackageInfo(packageName, 8207);
                                ServiceInfo[] serviceInfoArr = packageInfo.services;
                                if (serviceInfoArr != null) {
                                    s6.n.e(components, serviceInfoArr);
                                }
                                ActivityInfo[] activityInfoArr = packageInfo.activities;
                                if (activityInfoArr != null) {
                                    s6.n.e(components, activityInfoArr);
                                }
                                ActivityInfo[] activityInfoArr2 = packageInfo.receivers;
                                if (activityInfoArr2 != null) {
                                    s6.n.e(components, activityInfoArr2);
                                }
                                ProviderInfo[] providerInfoArr = packageInfo.providers;
                                if (providerInfoArr != null) {
                                    s6.n.e(components, providerInfoArr);
                                }
                                // A matching component name keeps the package at once without
                                // opening its APK.
                                for (ComponentInfo componentInfo : components) {
                                    String name = componentInfo.name;
                                    Intrinsics.checkNotNullExpressionValue(name, "name");
                                    Regex regex = (Regex) packageRegex.getValue();
                                    regex.getClass();
                                    if (regex.nativePattern.matcher(name).matches()) {
                                        break keep;
                                    }
                                }
                                // With no application info or source path there is no APK to read,
                                // so the package is dropped.
                                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                if (applicationInfo == null) {
                                    continue packageLoop;
                                }
                                String publicSourceDir = applicationInfo.publicSourceDir;
                                if (publicSourceDir == null) {
                                    continue packageLoop;
                                }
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
                                    // This pass runs over every entry before any dex is read, so a
                                    // "firebase-" entry excludes the package even if a class would
                                    // match.
                                    while (entries.hasMoreElements()) {
                                        ZipEntry nextElement2 = entries.nextElement();
                                        String name4 = nextElement2.getName();
                                        Intrinsics.checkNotNullExpressionValue(name4, "getName(...)");
                                        if (J6.n.f(name4, "firebase-")) {
                                            break scan;
                                        }
                                    }
                                    Enumeration<? extends ZipEntry> entries2 = zipFile.entries();
                                    Intrinsics.checkNotNullExpressionValue(entries2, "entries(...)");
                                    while (entries2.hasMoreElements()) {
                                        ZipEntry nextElement = entries2.nextElement();
                                        String name2 = nextElement.getName();
                                        Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                                        if (J6.n.f(name2, "classes")) {
                                            String name3 = nextElement.getName();
                                            Intrinsics.checkNotNullExpressionValue(name3, "getName(...)");
                                            if (!name3.endsWith(".dex")) {
                                                continue;
                                            }
                                            // A dex entry larger than 15,000,000 bytes is kept
                                            // without parsing, which bounds the memory and time
                                            // spent per package.
                                            if (nextElement.getSize() > 15000000L) {
                                                keepPackage = true;
                                                break scan;
                                            }
                                            InputStream inputStream = zipFile.getInputStream(nextElement);
                                            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");

                                            // The dex parser receives a buffered stream, wrapping
                                            // the raw one in an 8192-byte buffer unless it is
                                            // buffered already.
                                            BufferedInputStream bufferedInputStream2 = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192);
                                            F2.h_2 dexFile;
                                            try {
                                                dexFile = F2.h_2.a(bufferedInputStream2);
                                            } catch (Exception e) {
                                                // A dex that fails to parse ends the scan with the
                                                // package not kept.
                                                break scan;
                                            }
                                            I2.d_2 classIterator = new I2.d_2(new F2.d_2(dexFile, 0));
                                            while (classIterator.hasNext()) {
                                                F2.b_2 classDef = (F2.b_2) classIterator.next();
                                                String type = classDef.a();
                                                Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
                                                // A type descriptor such as "Lcom/x/A$B;" becomes
                                                // "com.x.A.B": the leading L and trailing semicolon
                                                // are cut, then slashes and dollars turn into dots.
                                                String desc = J6.n.e(J6.n.e(type.substring(1, classDef.a().length() - 1), "/", "."), "$", ".");
                                                Regex regex2 = (Regex) packageRegex.getValue();
                                                regex2.getClass();
                                                if (regex2.nativePattern.matcher(desc).matches()) {
                                                    keepPackage = true;
                                                    break scan;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                // The zip is closed with the original throwable attached; whatever
                                // happens, the package is skipped.
                                try {
                                    F.j_2.a(zipFile, th);
                                    throw th;
                                } catch (Exception e) {
                                    continue packageLoop;
                                }
                            }
                            // The zip is closed on the normal path; a close failure drops the
                            // package even if it matched.
                            try {
                                zipFile.close();
                            } catch (Exception e) {
                                continue packageLoop;
                            }
                            if (!keepPackage) {
                                continue packageLoop;
                            }
                        }
                    }
                    arrayList2.add(packageName);
                }
                return new h5.m_2().d(arrayList2);
        }
    }
}
