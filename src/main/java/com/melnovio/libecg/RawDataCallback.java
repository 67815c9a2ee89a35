package com.melnovio.libecg;

/**
 * Receiver of raw data from the algorithm.
 */
public interface RawDataCallback {
}
