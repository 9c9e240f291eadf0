// Stand-in for Crashlytics' FileStore under its shrunk name: the same class as crashfiles.FileStore.
package G4

typealias c = crashfiles.FileStore
