package com.app.videocompress;

/**
 * Holder of the compression's background work; VideoCompressUtil makes one before it compresses.
 */
public class RxjavaUtils<T> {
}
