package com.pingan.component.data.MicroExpress;

/**
 * Scores collected by micro-expression detection for one practice record. The hit methods count
 * one detected expression each; calculateSocre turns the counts into the scores.
 */
public interface IExpressionScore {

    /**
     * Read the scores after calculateSocre, which turns the hit counts into them.
     */
    int getServiceScore();

    int getQualityScore();

    int getConfidenceScore();

    int getAffinityScore();

    int getIndifferenceScore();

    int getDignifiedScore();

    int getTensionScore();

    int getInfectionScore();

    int getInsipidScore();

    int getAngryScore();

    void hitConfidence();

    void hitAffinitye();

    void hitIndifference();

    void hitDignified();

    void hitTension();

    void hitInsipid();

    void hitAngry();

    void calculateSocre();

    /**
     * Id of the practice record these scores belong to.
     */
    String getIdMlnItrainQuesbankRecord();

    void setIdMlnItrainQuesbankRecord(String idMlnItrainQuesbankRecord);
}
