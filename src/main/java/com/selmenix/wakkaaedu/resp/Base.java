/*
 * Empty Serializable base type with no fields or methods of its own.
 */
package com.selmenix.wakkaaedu.resp;

import java.io.Serializable;

public class Base implements Serializable{

}
