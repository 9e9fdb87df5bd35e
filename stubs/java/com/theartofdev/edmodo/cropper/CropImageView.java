// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Shows an image fitted into the view with a crop window over it (the whole image after loading).
 * Dragging near an edge of the window moves that edge. The "async" calls are posted to the main
 * looper, so they complete on its next turn.
 */
public class CropImageView extends View {

    /** Called when {@link #getCroppedImageAsync()} finishes. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap and the Uri the image was loaded from. */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Uri mOriginalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            mBitmap = bitmap;
            mOriginalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getOriginalUri() {
            return mOriginalUri;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Rect mCropRect = new Rect();
    private final RectF mImageRect = new RectF();
    private Bitmap mBitmap;
    private Uri mImageUri;
    private OnCropImageCompleteListener mListener;
    private int mDraggedEdge = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mShadePaint.setColor(0x88000000);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mListener = listener;
    }

    /** Loads the image through the content resolver; the crop window is reset to the whole image. */
    public void setImageUriAsync(final Uri uri) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // leaves the view empty, like an image that failed to decode
                }
                mImageUri = uri;
                mBitmap = bitmap;
                if (bitmap != null) {
                    // The crop window starts as the whole image, while the real view starts it
                    // inset from the image edges by default.
                    mCropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                } else {
                    mCropRect.setEmpty();
                }
                invalidate();
            }
        });
    }

    /** Crops the loaded image to the crop window and hands the result to the listener. */
    public void getCroppedImageAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBitmap == null || mCropRect.isEmpty()) {
                    return;
                }
                Bitmap cropped = Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top,
                        mCropRect.width(), mCropRect.height());
                // With no listener set, the crop is dropped silently, while the real view throws
                // IllegalArgumentException when none is set.
                if (mListener != null) {
                    mListener.onCropImageComplete(CropImageView.this, new CropResult(cropped, mImageUri));
                }
            }
        });
    }

    private float scale() {
        return mBitmap == null ? 1f : mImageRect.width() / mBitmap.getWidth();
    }

    private void updateImageRect() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || w <= 0 || h <= 0) {
            mImageRect.setEmpty();
            return;
        }
        float s = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        float iw = mBitmap.getWidth() * s;
        float ih = mBitmap.getHeight() * s;
        float left = getPaddingLeft() + (w - iw) / 2f;
        float top = getPaddingTop() + (h - ih) / 2f;
        mImageRect.set(left, top, left + iw, top + ih);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateImageRect();
        if (mBitmap == null || mImageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        float s = scale();
        RectF crop = new RectF(mImageRect.left + mCropRect.left * s, mImageRect.top + mCropRect.top * s,
                mImageRect.left + mCropRect.right * s, mImageRect.top + mCropRect.bottom * s);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, crop.top, mShadePaint);
        canvas.drawRect(mImageRect.left, crop.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
        canvas.drawRect(mImageRect.left, crop.top, crop.left, crop.bottom, mShadePaint);
        canvas.drawRect(crop.right, crop.top, mImageRect.right, crop.bottom, mShadePaint);
        canvas.drawRect(crop, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return false;
        }
        float s = scale();
        // the touch in bitmap coordinates
        int bx = Math.round((event.getX() - mImageRect.left) / s);
        int by = Math.round((event.getY() - mImageRect.top) / s);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggedEdge = nearestEdge(bx, by, 24 * getResources().getDisplayMetrics().density / s);
                return mDraggedEdge >= 0;
            case MotionEvent.ACTION_MOVE:
                moveEdge(bx, by);
                invalidate();
                return true;
            default:
                mDraggedEdge = -1;
                return true;
        }
    }

    /** 0 left, 1 top, 2 right, 3 bottom, or -1 when no edge is within reach. */
    private int nearestEdge(int x, int y, float reach) {
        float[] distances = {Math.abs(x - mCropRect.left), Math.abs(y - mCropRect.top),
                Math.abs(x - mCropRect.right), Math.abs(y - mCropRect.bottom)};
        int best = -1;
        for (int i = 0; i < 4; i++) {
            if (distances[i] <= reach && (best < 0 || distances[i] < distances[best])) {
                best = i;
            }
        }
        return best;
    }

    private void moveEdge(int x, int y) {
        // Edges may close to a 1-pixel crop here, while the real view keeps a minimum crop window
        // size and also lets corners and the whole window be dragged.
        int min = 1;
        switch (mDraggedEdge) {
            case 0:
                mCropRect.left = clamp(x, 0, mCropRect.right - min);
                break;
            case 1:
                mCropRect.top = clamp(y, 0, mCropRect.bottom - min);
                break;
            case 2:
                mCropRect.right = clamp(x, mCropRect.left + min, mBitmap.getWidth());
                break;
            case 3:
                mCropRect.bottom = clamp(y, mCropRect.top + min, mBitmap.getHeight());
                break;
            default:
                break;
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
