package com.pingan.common.core.env.impl;

/**
 * The beta environment; its values come from assets/env/beta.properties.
 */
public class Beta extends AssetEnv {

    public Beta() {
        super("beta");
    }

    /**
     * Declared here because EnvConfig only calls methods this class declares itself.
     */
    public void putValues() {
        putEveryValue();
    }
}
