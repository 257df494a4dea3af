/*
 * Declares an empty class with no fields or methods.
 */
package com.bridador.rch.activity;

public class EmployeeJobIntentionAdapter{
}
