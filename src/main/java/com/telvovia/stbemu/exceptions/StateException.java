/*
 * Unchecked exception with only the implicit constructor, so it carries no message or cause.
 */
package com.telvovia.stbemu.exceptions;

public class StateException extends RuntimeException{

}
