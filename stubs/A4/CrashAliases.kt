// Stand-in names E0_2.kt uses for Crashlytics' controller and I/O helpers: the same classes as in crashreport.
package A4

typealias s_2 = crashreport.CrashController
typealias i_2 = crashreport.IoUtils
