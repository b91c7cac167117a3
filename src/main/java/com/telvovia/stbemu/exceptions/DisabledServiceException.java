/*
 * Concrete unchecked subclass that adds nothing to DisabledServiceBaseException or its template.
 */
package com.telvovia.stbemu.exceptions;

public class DisabledServiceException extends DisabledServiceBaseException{

}
