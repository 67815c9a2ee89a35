package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Latest detection state of the algorithm
 */
public class ChEcgDetectionResult implements ChNoProguard {
}
