/*
 * Declares an empty abstract base type with no members.
 */
package cc.quicklogin.common.network;

public abstract class NetworkBase {
}
