/*
 * Hosts the camera preview as a ViewGroup whose single SurfaceView child shows the activity's
 * Camera, sharing the camera and the display and preview sizes through fields on the activity.
 * Surface callbacks drive the lifecycle: creation binds the camera to the holder, a change picks a
 * preview size, sets orientation and starts the preview, and destruction stops it.
 * chooseOptimalSize picks the supported size whose aspect ratio best matches the display, and
 * onLayout scales the child from that size so the rotated preview covers the view. configureCamera
 * repeats the size and orientation setup outside the surface callbacks.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    public final HoldAloftSearchActivity activity;

    public CameraPreview(HoldAloftSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;

        SurfaceView surfaceView = new SurfaceView(context);

        addView(surfaceView);

        SurfaceHolder holder = surfaceView.getHolder();

        holder.addCallback(this);

        // Older Camera preview surfaces need SURFACE_TYPE_PUSH_BUFFERS.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Compares aspect ratios as integers scaled by 1000 and keeps the first size with the smallest
     * distance to dw/dh, since a tie or a worse ratio is skipped. For a 1920x1080 display the
     * target is 1777; 640x480 gives 1333 (off by 444) and 1920x1080 gives 1777 (off by 0), so
     * 1920x1080 wins. With an empty size list it returns null.
     */
    public final Camera.Size chooseOptimalSize(int dw, int dh) {
        Camera.Parameters params = this.activity.camera.getParameters();

        List<Camera.Size> suggestedSizes = params.getSupportedPreviewSizes();

        Camera.Size optimalSize = null;

        for (Camera.Size size : suggestedSizes) {
            if (optimalSize != null) {
                int candidateRatio = (optimalSize.width * 1000) / optimalSize.height;
                int newRatio = (size.width * 1000) / size.height;
                int desiredRatio = dw * 1000 / dh;

                if (Math.abs(newRatio - desiredRatio) >= Math.abs(candidateRatio - desiredRatio)) {
                    continue;
                }
            }

            optimalSize = size;
        }

        return optimalSize;
    }

    public final void configureCamera() {
        if(this.activity.camera != null) {
            Camera.Parameters parameters = this.activity.camera.getParameters();

            Camera.Size optimalSize = this.chooseOptimalSize(
                    this.activity.displayWidth,
                    this.activity.displayHeight
            );

            parameters.setPreviewSize(optimalSize.width, optimalSize.height);

            // The chosen size is stored on the activity because onLayout scales the child from
            // these fields.
            this.activity.previewWidth = optimalSize.width;
            this.activity.previewHeight = optimalSize.height;

            this.activity.camera.setParameters(parameters);

            final Display display = this.activity.getWindowManager().getDefaultDisplay();

            final int rot = display.getRotation();

            // Maps display rotation 0 to 3 (Surface.ROTATION_0 to ROTATION_270) to a clockwise
            // display orientation in degrees; the Nexus 5X table is offset by 180 degrees from the
            // one used for all other models.
            if (this.activity.cameraRotationEnabled) {
                if (Build.MODEL.equals("Nexus 5X")) {
                    switch(rot) {
                        case 1: this.activity.camera.setDisplayOrientation(180); break;
                        case 2: this.activity.camera.setDisplayOrientation(90); break;
                        case 3: this.activity.camera.setDisplayOrientation(0); break;
                        case 0: this.activity.camera.setDisplayOrientation(270); break;
                    }
                } else {
                    switch(rot) {
                        case 1: this.activity.camera.setDisplayOrientation(0); break;
                        case 2: this.activity.camera.setDisplayOrientation(270); break;
                        case 3: this.activity.camera.setDisplayOrientation(180); break;
                        case 0: this.activity.camera.setDisplayOrientation(90); break;
                    }
                }
            }

            // Asks for a new layout pass so onLayout can rescale the child to the new preview
            // size.
            this.requestLayout();
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out only when the bounds changed and the SurfaceView child exists; the child is
        // anchored at the top-left, so any overflow extends past the right or bottom edge.
        if (changed && this.getChildCount() > 0) {
            final View child = this.getChildAt(0);

            float viewWidth = this.activity.displayWidth;
            float viewHeight = this.activity.displayHeight;

            int previewWidth = this.activity.previewWidth;
            int previewHeight = this.activity.previewHeight;

            // Preview sizes are treated as landscape inside a portrait view, so preview width is
            // matched to view height and preview height to view width. For a 1080x1920 view and a
            // 640x480 preview, ratio is 1920/640 = 3.0 and ratioViewX is 1080/480 = 2.25; 3.0 is
            // kept and the child becomes 1440x1920.
            float ratio = viewHeight / (float)previewWidth;
            float ratioViewX = viewWidth / (float)previewHeight;

            // Use the larger scale so the preview covers the whole view
            if (!(ratio > ratioViewX)) {
                ratio = ratioViewX;
            }

            int scaledChildWidth = (int)((float)previewHeight * ratio);
            int scaledChildHeight = (int)((float)previewWidth * ratio);

            child.layout(0, 0, scaledChildWidth, scaledChildHeight);
        }
    }

    /**
     * Repeats configureCamera's size and orientation setup, then applies the parameters and starts
     * the preview. The w and h arguments are not used; sizing follows the activity's display size.
     * Any exception is swallowed, so a failing step leaves the preview not started.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.activity.camera != null) {
            try {
                Camera.Parameters parameters = this.activity.camera.getParameters();

                Camera.Size optimalSize = this.chooseOptimalSize(this.activity.displayWidth, this.activity.displayHeight);

                parameters.setPreviewSize(optimalSize.width, optimalSize.height);

                this.activity.previewWidth = optimalSize.width;
                this.activity.previewHeight = optimalSize.height;

                this.requestLayout();

                final Display display = this.activity.getWindowManager().getDefaultDisplay();
                int rot = display.getRotation();

                if (this.activity.cameraRotationEnabled) {
                    if (Build.MODEL.equals("Nexus 5X")) {
                        switch(rot) {
                            case 1: this.activity.camera.setDisplayOrientation(180);
                                    break;
                            case 2: this.activity.camera.setDisplayOrientation(90);
                                    break;
                            case 3: this.activity.camera.setDisplayOrientation(0);
                                    break;
                            case 0: this.activity.camera.setDisplayOrientation(270);
                        }
                    } else {
                        switch(rot) {
                            case 1: this.activity.camera.setDisplayOrientation(0);
                                    break;
                            case 2: this.activity.camera.setDisplayOrientation(270);
                                    break;
                            case 3: this.activity.camera.setDisplayOrientation(180);
                                    break;
                            case 0: this.activity.camera.setDisplayOrientation(90);
                        }
                    }
                }

                this.activity.camera.setParameters(parameters);

                this.activity.camera.startPreview();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Attaches the camera to the new surface; surfaceChanged starts the preview afterwards,
        // and an exception from setPreviewDisplay is swallowed.
        try {
            if (this.activity.camera != null) {
                this.activity.camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview before the surface goes away so the camera no longer draws into it.
        if (this.activity.camera != null) {
            this.activity.camera.stopPreview();
        }
    }
}
