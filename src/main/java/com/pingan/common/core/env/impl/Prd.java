package com.pingan.common.core.env.impl;

/**
 * The prd environment; its values come from assets/env/prd.properties.
 */
public class Prd extends AssetEnv {

    public Prd() {
        super("prd");
    }

    /**
     * Declared here because EnvConfig only calls methods this class declares itself.
     */
    public void putValues() {
        putEveryValue();
    }
}
