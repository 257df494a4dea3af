package com.bridador.rch.Entity;

/**
 * The result of checking an SMS code (register/validatecode); no member is read.
 */
public class ValideCodeEntity {
}
