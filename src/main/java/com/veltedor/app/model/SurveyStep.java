/*
 * Builds a survey step whose id and step type follow from a pre or post survey flag.
 */
package com.veltedor.app.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SurveyStep extends Step {

    public static final int SURVEY_TYPE_PRE = 0;
    public static final int SURVEY_TYPE_POST = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SurveyType {
    }

    public SurveyStep(@SurveyType int surveyType) {

        // Pre-survey steps use id/type 10, post-survey steps use id/type 15
        if (surveyType == SURVEY_TYPE_PRE) {
            setId(10L);
            setTypeId(Step.STEP_TYPE_PRE_SURVEY);
        } else {
            setId(15L);
            setTypeId(Step.STEP_TYPE_POST_SURVEY);
        }
    }
}
