/*
 * Exposes the application's shared coroutine scope under the core package.
 */
package core;

import T2.App;

import kotlinx.coroutines.CoroutineScope;

public final class AppScope {
    public static final CoroutineScope scope = App.scope;
}
