package com.pingan.common.core.http.model;

/**
 * Response model carrying one business entity of any type as its body, alongside what ZNResp
 * holds.
 */
public class GenericResp<BusinessEntity> extends ZNResp {
    private BusinessEntity body;

    public BusinessEntity getBody() {
        return body;
    }

    public void setBody(BusinessEntity body) {
        this.body = body;
    }
}
