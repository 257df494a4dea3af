/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.bridador.rch.port;

public class NullEntity {


}
