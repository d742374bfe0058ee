/*
 * Contract for expression detection on a TextureView: registering a view together with a score
 * object, starting and stopping detection, unregistering, and creating the score object. File
 * helpers set, delete and locate a file by name or record id. EMPTY, kept when no implementation
 * loads, refuses registration by returning false and hands out a scorer whose every score is 0 and
 * whose record id is null.
 */
package com.pingan.component;

import android.content.Context;
import android.view.TextureView;

import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.component.event.ComponentEvent;

public interface MicroExpressionComponent extends IComponent {

    MicroExpressionComponent EMPTY = new MicroExpressionComponent() {

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }

        @Override
        public void startDetect() {

        }

        @Override
        public void stopDetect() {

        }

        @Override
        public boolean register(TextureView textureView, IExpressionScore expressionScore) {
            return false;
        }

        @Override
        public void unregister() {

        }

        @Override
        public IExpressionScore creatExpressionScore() {
            // A new scorer per call; its hit methods and calculateSocre do nothing, so all ten
            // score getters stay 0 however many hits are recorded.
            return new IExpressionScore() {
                @Override
                public int getServiceScore() {
                    return 0;
                }

                @Override
                public int getQualityScore() {
                    return 0;
                }

                @Override
                public int getConfidenceScore() {
                    return 0;
                }

                @Override
                public int getAffinityScore() {
                    return 0;
                }

                @Override
                public int getIndifferenceScore() {
                    return 0;
                }

                @Override
                public int getDignifiedScore() {
                    return 0;
                }

                @Override
                public int getTensionScore() {
                    return 0;
                }

                @Override
                public int getInfectionScore() {
                    return 0;
                }

                @Override
                public int getInsipidScore() {
                    return 0;
                }

                @Override
                public int getAngryScore() {
                    return 0;
                }

                @Override
                public void hitConfidence() {

                }

                @Override
                public void hitAffinitye() {

                }

                @Override
                public void hitIndifference() {

                }

                @Override
                public void hitDignified() {

                }

                @Override
                public void hitTension() {

                }

                @Override
                public void hitInsipid() {

                }

                @Override
                public void hitAngry() {

                }

                @Override
                public void calculateSocre() {

                }

                @Override
                public String getIdMlnItrainQuesbankRecord() {
                    // Null, not an empty string, and the setter below discards its argument, so
                    // this value never changes.
                    return null;
                }

                @Override
                public void setIdMlnItrainQuesbankRecord(String idMlnItrainQuesbankRecord) {

                }
            };
        }

        @Override
        public void setFileNameForReg(String idMlnItrainQuesbankRecord) {

        }

        @Override
        public void deleteFile(Context context, String fileName) {

        }

        @Override
        public String getFilePath(Context context, String fileName) {
            // Returns null rather than a path; using the result without a check would throw
            // NullPointerException.
            return null;
        }
    };

    void startDetect();

    void stopDetect();

    boolean register(TextureView textureView, IExpressionScore expressionScore);

    void unregister();

    /**
     * Supplies an IExpressionScore, the same type register takes as its second argument.
     */
    IExpressionScore creatExpressionScore();

    /**
     * Takes a record id, the same kind of value the scorer's setIdMlnItrainQuesbankRecord
     * receives.
     */
    void setFileNameForReg(String idMlnItrainQuesbankRecord);

    void deleteFile(Context context, String fileName);

    String getFilePath(Context context, String fileName);
}
