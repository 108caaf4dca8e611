/*
 * Declares an empty public class that holds no fields and no methods.
 */
package com.seltetix.create.app.v2.youtube;

public class DeveloperKey {
}
