package com.bridador.rch.Entity;

/**
 * The result of signing up for a job (recruit/sign); no member is read.
 */
public class EnrollEntity {
}
