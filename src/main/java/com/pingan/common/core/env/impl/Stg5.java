package com.pingan.common.core.env.impl;

/**
 * The stg5 environment; its values come from assets/env/stg5.properties.
 */
public class Stg5 extends AssetEnv {

    public Stg5() {
        super("stg5");
    }

    /**
     * Declared here because EnvConfig only calls methods this class declares itself.
     */
    public void putValues() {
        putEveryValue();
    }
}
