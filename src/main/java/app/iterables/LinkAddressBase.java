/*
 * Adds no members; it only places subclasses under UtilBase.
 */
package app.iterables;

import util.UtilBase;

public abstract class LinkAddressBase extends UtilBase {}
