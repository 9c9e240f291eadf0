// The shrunk name E0_2.kt uses for the merged handler (settings cache kind 10, permission reply): app.bridge.MultiHandler.
package t5

typealias c = app.bridge.MultiHandler
