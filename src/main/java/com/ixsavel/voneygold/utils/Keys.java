package com.ixsavel.voneygold.utils;

/**
 * Marker interface implemented by the screens that talk to the server.
 */
public interface Keys {
}
