/*
 * Package-private enum with three constants, usable only inside this package.
 */
package com.bridador.rch.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
