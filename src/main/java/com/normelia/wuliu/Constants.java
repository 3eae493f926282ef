/*
 * Declares an empty, final constants class with no members.
 */
package com.normelia.wuliu;

public final class Constants {
}
