/*
 * Lets an implementer start and end an in-progress state and be told when a given fragment has
 * finished.
 */
package com.veltedor.app.activity;

import androidx.fragment.app.Fragment;

public interface ProgressController {

    void beginInProgress();
    void endInProgress();
    void fragmentFinished(Fragment fragment);
}
