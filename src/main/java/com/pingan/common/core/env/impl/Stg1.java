package com.pingan.common.core.env.impl;

/**
 * The stg1 environment; its values come from assets/env/stg1.properties.
 */
public class Stg1 extends AssetEnv {

    public Stg1() {
        super("stg1");
    }

    /**
     * Declared here because EnvConfig only calls methods this class declares itself.
     */
    public void putValues() {
        putEveryValue();
    }
}
