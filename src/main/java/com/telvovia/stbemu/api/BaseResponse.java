package com.telvovia.stbemu.api;

/**
 * Basic class representing response to server endpoint
 */
public class BaseResponse {
}
