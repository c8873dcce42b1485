package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for DCloud's uni-app runtime: the JS callback that the runtime hands to a module method.
 */
public interface UniJSCallback {

    void invoke(Object data);
}
