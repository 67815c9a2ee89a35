package com.melnovio.cherosdk.bluetooth;

/**
 * A device-information read task of ChBtReadTask.
 */
public class CrReadValueConfig {
}
