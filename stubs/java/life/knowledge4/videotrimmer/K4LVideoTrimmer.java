// Stand-in for the K4LVideoTrimmer library (life.knowledge4:k4l-video-trimmer).
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Shows the chosen video's name with "Cancel" and "Save" buttons. No video can be decoded here, so
 * "Save" copies the whole source file into the destination directory and reports the copy's Uri.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final TextView mInfoView;
    private final Button mSaveButton;
    private final Button mCancelButton;
    private OnTrimVideoListener mListener;
    private String mDestinationPath;
    private Uri mSource;
    private int mMaxDuration;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInfoView = new TextView(context);
        mInfoView.setGravity(Gravity.CENTER);
        addView(mInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        mCancelButton = new Button(context);
        mCancelButton.setText("Cancel");
        mSaveButton = new Button(context);
        mSaveButton.setText("Save");
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mSaveButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancelAction();
                }
            }
        });
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        updateInfo();
    }

    /** The longest allowed result in seconds (shown only: the copy is never shortened). */
    public void setMaxDuration(int seconds) {
        mMaxDuration = seconds;
        updateInfo();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mListener = listener;
    }

    public void setDestinationPath(String path) {
        mDestinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        mSource = uri;
        updateInfo();
    }

    /** Stops the trimmer: its buttons no longer react. */
    public void destroy() {
        // Only disables the buttons: no background trim is ever running here, so the library's
        // cancelling of its tasks has no counterpart.
        mSaveButton.setEnabled(false);
        mCancelButton.setEnabled(false);
    }

    private void updateInfo() {
        String name = mSource == null ? "" : String.valueOf(mSource.getLastPathSegment());
        mInfoView.setText(mMaxDuration > 0 ? name + " (max " + mMaxDuration + " s)" : name);
    }

    private void save() {
        if (mListener == null) {
            return;
        }
        mListener.onTrimStarted();
        if (mSource == null || mSource.toString().isEmpty()) {
            mListener.onError("No video selected");
            return;
        }
        File dir = mDestinationPath != null ? new File(mDestinationPath) : getContext().getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            mListener.onError("Cannot create " + dir);
            return;
        }
        String name = mSource.getLastPathSegment();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".mp4";
        File target = new File(dir, "trimmed_" + System.currentTimeMillis() + extension);
        // The copy runs on the thread that handled the click, normally the main thread, where the
        // library trims in a background task.
        try (InputStream in = openSource(); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("Cannot open " + mSource);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            target.delete();
            mListener.onError(String.valueOf(e.getMessage()));
            return;
        }
        mListener.getResult(Uri.fromFile(target));
    }

    private InputStream openSource() throws IOException {
        String scheme = mSource.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return new FileInputStream(mSource.getPath());
        }
        return getContext().getContentResolver().openInputStream(mSource);
    }
}
