/*
 * Links the fragment's view fields and click handlers to views in its inflated layout, and undoes
 * that link on unbind. The constructor finds each view by id and casts it to the field's type; it
 * fails with the quoted field description if the view is missing or of the wrong type. Five
 * clickable views get DebouncingOnClickListener instances that forward to the fragment's handler
 * methods. unbind, called from the fragment's onDestroyView, nulls every field and detaches every
 * listener, and a second call throws.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.veltedor.app.widget.ProgressButtonView;

public class MeditationSessionAudioFragment_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private MeditationSessionAudioFragment target;

    /**
     * These views are kept so that unbind can remove their listeners after the fragment's fields
     * are nulled.
     */
    private View viewProgressButton;
    private View viewRewind;
    private View viewFastForward;
    private View viewBackgroundMusic;
    private View viewLike;

    @UiThread
    public MeditationSessionAudioFragment_ViewBinding(final MeditationSessionAudioFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception thrown when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.progressButtonView, "field 'mProgressButtonView' and method 'onToggleAudioMedia'");
        target.mProgressButtonView = Utils.castView(view, R.id.progressButtonView, "field 'mProgressButtonView'", ProgressButtonView.class);
        viewProgressButton = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // toggle play and pause twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToggleAudioMedia();
            }
        });

        // The duration text has no click handler, so lookup and cast happen in one step.
        target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.textViewDuration, "field 'mTextViewDuration'", TextView.class);

        view = Utils.findRequiredView(source, R.id.imageButtonRewind, "field 'mImageButtonRewind' and method 'onRewindAudio'");
        target.mImageButtonRewind = Utils.castView(view, R.id.imageButtonRewind, "field 'mImageButtonRewind'", ImageButton.class);
        viewRewind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRewindAudio();
            }
        });

        // Fast-forward is wired here even though the fragment hides this button when it creates
        // its view.
        view = Utils.findRequiredView(source, R.id.imageButtonFastForward, "field 'mImageButtonFastForward' and method 'onFastForwardAudio'");
        target.mImageButtonFastForward = Utils.castView(view, R.id.imageButtonFastForward, "field 'mImageButtonFastForward'", ImageButton.class);
        viewFastForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFastForwardAudio();
            }
        });

        view = Utils.findRequiredView(source, R.id.imageButtonBackgroundMusic, "field 'mImageButtonBackgroundMusic' and method 'onToggleBackgroundMusic'");
        target.mImageButtonBackgroundMusic = Utils.castView(view, R.id.imageButtonBackgroundMusic, "field 'mImageButtonBackgroundMusic'", ImageButton.class);
        viewBackgroundMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToggleBackgroundMusic();
            }
        });

        view = Utils.findRequiredView(source, R.id.imageButtonLike, "field 'mImageButtonLike' and method 'onToggleLike'");
        target.mImageButtonLike = Utils.castView(view, R.id.imageButtonLike, "field 'mImageButtonLike'", ImageButton.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToggleLike();
            }
        });

        // The three Space views have no click handlers and are only looked up for visibility
        // changes.
        target.mSpaceBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.spaceBackgroundMusic, "field 'mSpaceBackgroundMusic'", Space.class);

        target.mSpaceFastForward = Utils.findRequiredViewAsType(source, R.id.spaceFastForward, "field 'mSpaceFastForward'", Space.class);

        target.mSpaceLike = Utils.findRequiredViewAsType(source, R.id.spaceLike, "field 'mSpaceLike'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeditationSessionAudioFragment target = this.target;

        // A second unbind is treated as an error rather than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first, so any later call to unbind hits the check above.
        this.target = null;

        target.mProgressButtonView = null;
        target.mTextViewDuration = null;
        target.mImageButtonRewind = null;
        target.mImageButtonFastForward = null;
        target.mImageButtonBackgroundMusic = null;
        target.mImageButtonLike = null;
        target.mSpaceBackgroundMusic = null;
        target.mSpaceFastForward = null;
        target.mSpaceLike = null;

        // Removing each listener drops the anonymous class that holds the fragment, so the
        // detached views no longer keep it reachable.
        viewProgressButton.setOnClickListener(null);
        viewProgressButton = null;

        viewRewind.setOnClickListener(null);
        viewRewind = null;

        viewFastForward.setOnClickListener(null);
        viewFastForward = null;

        viewBackgroundMusic.setOnClickListener(null);
        viewBackgroundMusic = null;

        viewLike.setOnClickListener(null);
        viewLike = null;
    }
}
