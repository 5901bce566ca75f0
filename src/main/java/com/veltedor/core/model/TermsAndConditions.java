/*
 * Supplies the terms-and-conditions page address as one constant string for every call.
 */
package com.veltedor.core.model;

import android.content.Context;

public class TermsAndConditions {

    public String getTermsAndConditionsUrl(Context context) {
        return "https://www.wellbeing-app.example/privacy-and-terms";
    }
}
