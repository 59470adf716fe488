package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for Fresco (drawee), loading through Universal Image Loader: an ImageView (centre-crop, optional aspect ratio) that hands the picture of its
 * controller to ImageLoader and tells the controller's listener when it is set.
 */
public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;
    private float aspectRatio;

    public SimpleDraweeView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public GenericDraweeHierarchy getHierarchy() {
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchy();
        }
        return hierarchy;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height always follows the measured width, so 300 wide at ratio 1.5 gives 200 high;
        // Fresco can also derive the width from a fixed height.
        if (aspectRatio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    public void setController(DraweeController draweeController) {
        // A controller that is not an AbstractDraweeController, or null, throws here, whereas
        // Fresco's view takes any DraweeController.
        AbstractDraweeController controller = (AbstractDraweeController) draweeController;
        final ControllerListener listener = controller.getControllerListener();
        // Listener callbacks get the URI text as their id, "null" when there is no URI, where
        // Fresco passes the controller's own id.
        final String id = String.valueOf(controller.getUri());
        if (listener != null) {
            listener.onSubmit(id, null);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(getHierarchy().getPlaceholderImage())
                .showImageForEmptyUri(getHierarchy().getPlaceholderImage())
                .showImageOnFail(getHierarchy().getPlaceholderImage())
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(controller.getUri() == null ? null : id, this, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                        if (listener != null) {
                            listener.onFinalImageSet(id, new ImageInfo() {
                                public int getWidth() {
                                    return bitmap.getWidth();
                                }

                                public int getHeight() {
                                    return bitmap.getHeight();
                                }
                            }, null);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onFailure(id, failReason.getCause());
                        }
                    }
                });
    }
}
