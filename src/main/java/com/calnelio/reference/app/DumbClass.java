/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.calnelio.reference.app;

public class DumbClass{

}
