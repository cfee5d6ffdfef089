package com.obbedex.services.external.hex;

/** Answer of an SMS code request that went out; it carries nothing the button reads. */
public class SmsResult {
}
