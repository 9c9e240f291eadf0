// The name E0_2.kt uses for share_plus's success manager: the app's ShareResultListener.
package L5

typealias d_2 = app.platform.ShareResultListener
