package io.dcloud.feature.uniapp.common;

/**
 * Stand-in for DCloud's uni-app runtime: the base class of a native module.
 */
public class UniModule {
}
