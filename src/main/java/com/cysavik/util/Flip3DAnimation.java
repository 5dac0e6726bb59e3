/*
 * Animation that turns a view about the vertical axis through (centerX, centerY) over 400 ms. It
 * also pushes the view back in z, furthest at the halfway point. The Camera is created in
 * initialize, which the framework calls before applyTransformation, and applyTransformation
 * depends on that order.
 */
package com.cysavik.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
    private final float centerY;
    private final float centerX;
    private final boolean forward;
    private Camera camera;

    public Flip3DAnimation(final float centerX, final float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        forward = true;

        setDuration(400);
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        float fromDegrees = 0;
        float toDegrees = 0;
        // forward is only ever set to true, so the sweep always runs from 0 to 180 degrees.
        if (forward) {
            fromDegrees = 0;
            toDegrees = 180f;
        } else if (!forward) {
            fromDegrees = 360f;
            toDegrees = 180f;
        }
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        // Past halfway the angle is shifted back by 180 so the view is not drawn mirrored; e.g. at
        // t = 0.75 the angle 135 becomes -45, and at t = 1 it ends at 0.
        final boolean shouldReversed = interpolatedTime > .5f;
        if (shouldReversed) {
            degrees = degrees - 180;
        }
        // A tent-shaped depth: 0 at t = 0 and t = 1, 155 at t = 0.5, and 77.5 at t = 0.25.
        final float depthZ = 310 * (.5f - Math.abs(interpolatedTime - .5f));

        final Matrix matrix = t.getMatrix();

        // save and restore keep this frame's translate and rotate from piling up on the shared
        // Camera across frames.
        camera.save();
        camera.translate(0, 0, depthZ);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the centre point so the turn happens about (centerX, centerY) rather
        // than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public final void initialize(final int width, final int height, final int parentWidth,
                           final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
