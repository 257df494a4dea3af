/*
 * Declares an empty type with no fields or methods.
 */
package com.bridador.rch.Entity;

public class LoginEntity {
}
