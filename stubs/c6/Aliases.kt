// Stand-in names E0_2.kt uses for Flutter's messenger, method call, call handler and result: aliases of the full types.
package c6

typealias f = messaging.Messenger
typealias m_2 = MethodCall
typealias n = MethodCallHandler
typealias o_2 = Result
