// Stand-in for the AndroidPdfViewer library (com.github.barteksc:android-pdf-viewer).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows which PDF is loaded: its name and page count. Pages are not rendered (there is no PDF
 * engine here); the count comes from PdfRenderer when it works, else from the file's page objects.
 * load() may be called from any thread.
 */
public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /** Collects what to show; {@link #load()} shows it. */
    public class Configurator {
        private final File mFile;

        Configurator(File file) {
            mFile = file;
        }

        /**
         * Reads the file and counts its pages on the calling thread before returning, unlike the
         * library, whose load() decodes the document in the background.
         */
        public void load() {
            show(mFile, countPages(mFile));
        }
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile File mFile;
    private volatile int mPageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, int pageCount) {
        mFile = file;
        mPageCount = pageCount;
        postInvalidate();
    }

    private static int countPages(File file) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int count = renderer.getPageCount();
            if (count > 0) {
                return count;
            }
        } catch (Throwable ignored) {
            // no working renderer here: count the page objects instead
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            Matcher m = PAGE_OBJECT.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        File file = mFile;
        if (file == null) {
            return;
        }
        float x = getPaddingLeft();
        float line = mTextPaint.getTextSize() * 1.4f;
        canvas.drawText("PDF: " + file.getName(), x, getPaddingTop() + line, mTextPaint);
        canvas.drawText(mPageCount + (mPageCount == 1 ? " page" : " pages"), x, getPaddingTop() + 2 * line, mTextPaint);
    }
}
